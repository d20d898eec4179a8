/*
 * Filters double taps using one shared record of the last tapped view and its time.
 */
package com.lanrelor.publisher.utils;

public class ButtonUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static int lastViewId = -1;

    private static long lastClickTime;

    /**
     * True for a second tap on the same view within MIN_CLICK_INTERVAL ms of the one before.
     */
    public static boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        // For taps on view 7 at 1000 and 1400 ms, the second is fast; a tap on another view resets
        // the record and is never fast.
        boolean fast = viewId == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return fast;
    }
}
