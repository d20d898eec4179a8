/*
 * Receives a tap on the floating ball, and whether the ball was tucked.
 */
package com.lanrelor.publisher.account.callback;

public interface AuthResultListener {

    void onFloatViewClick(boolean tucked);
}
