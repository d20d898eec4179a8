/*
 * Receives the agreement dialog's answer: whether the user authorized.
 */
package com.lanrelor.publisher.account.callback;

public interface AuthorizeCallback {

    void onResult(boolean authorized);
}
