/*
 * Share outcome: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener;

public interface PublishShareListener {

    void onSuccess();

    void onFailed(String msg);
}
