/*
 * Alipay pay outcome; PayModule's PayResult implements it and forwards the result to the game.
 */
package com.lanrelor.publisher.core.listener.alipay;

public interface PublishAliPayPayListener {

    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
