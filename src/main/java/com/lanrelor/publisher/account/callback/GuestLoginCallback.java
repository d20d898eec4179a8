/*
 * Outcome of a guest login check: success, or failure with a message.
 */
package com.lanrelor.publisher.account.callback;

public interface GuestLoginCallback {

    void onSuccess();

    void onFailed(String error);
}
