/*
 * WeChat pay outcome; PayModule's PayResult implements it and forwards the result to the game.
 */
package com.lanrelor.publisher.core.listener.wx;

public interface WxPayListener {

    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
