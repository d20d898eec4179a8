/*
 * Logout outcome: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener;

public interface PublishLogoutListener {

    void onSuccess();

    void onFailed(String msg);
}
