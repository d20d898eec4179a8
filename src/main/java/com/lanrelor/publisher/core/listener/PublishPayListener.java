/*
 * Pay outcome for the game; PayModule forwards every pay SDK's result here.
 */
package com.lanrelor.publisher.core.listener;

public interface PublishPayListener {

    void onSuccess();

    void onCancel();

    void onError(String msg);
}
