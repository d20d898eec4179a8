/*
 * Password reset outcome: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener;

public interface PublishResetPwdListener {

    void onSuccess();

    void onFailed(String msg);
}
