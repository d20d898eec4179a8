/*
 * UnionPay outcome; PayModule's PayResult implements it and forwards the result to the game.
 */
package com.lanrelor.publisher.core.listener.unionpay;

public interface UnionPayListener {

    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
