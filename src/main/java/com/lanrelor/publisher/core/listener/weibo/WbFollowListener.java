/*
 * Weibo follow outcome: success, or failure with a message.
 */
package com.lanrelor.publisher.core.listener.weibo;

public interface WbFollowListener {

    void onSuccess();

    void onFailed(String msg);
}
