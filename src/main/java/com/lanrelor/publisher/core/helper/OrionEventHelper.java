/*
 * setCallback binds a Handler to the main looper. onEvent then wraps each event in a Message whose
 * arg2 is always 0 and queues it, so the callback runs later on the main thread even when the
 * event fires there.
 */
package com.lanrelor.publisher.core.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands the account events to the game's Handler.Callback as Messages on the main thread: what is
 * the event, obj the user, arg1 the logout's exit type.
 */
public class OrionEventHelper {

    public static final int EVENT_LOGIN = 1;
    public static final int EVENT_LOGOUT = 2;
    public static final int EVENT_SWITCH = 3;

    private static Handler handler;

    /**
     * Calling it again replaces the handler, but messages already queued still go to the earlier
     * callback.
     */
    public static void setCallback(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    /** The one delivery routine of the events; nothing is sent before a callback is set. */
    public static void onEvent(int what, int arg1, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }
}
