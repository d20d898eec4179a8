/*
 * Passes the game's Handler.Callback to OrionEventHelper, which delivers the account events.
 */
package com.lanrelor.publisher.account.helper;

import android.os.Handler;

import com.lanrelor.publisher.core.helper.OrionEventHelper;

/**
 * The game's callback for the account events; OrionEventHelper delivers them.
 */
public class HandlerHelper {

    public static void setCallback(Handler.Callback callback) {
        OrionEventHelper.setCallback(callback);
    }
}
