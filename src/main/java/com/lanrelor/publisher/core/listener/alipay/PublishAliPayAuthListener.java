/*
 * Alipay auth outcome: an auth code, or a failure with a user-cancel flag and a reason.
 */
package com.lanrelor.publisher.core.listener.alipay;

public interface PublishAliPayAuthListener {

    void onSuccess(String authCode);

    void onFail(boolean userCancel, String failReason);
}
