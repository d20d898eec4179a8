/*
 * Stand-in for the AppLog analytics SDK (an analytics service): not the real SDK.
 */
package com.bytedance.applog.game;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
