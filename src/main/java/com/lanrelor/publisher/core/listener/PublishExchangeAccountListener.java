/*
 * Account exchange outcome: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener;

public interface PublishExchangeAccountListener {

    void onSuccess();

    void onFailed(String msg);
}
