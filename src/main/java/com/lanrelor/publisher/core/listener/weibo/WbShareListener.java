/*
 * Weibo share outcome: success, or an error code.
 */
package com.lanrelor.publisher.core.listener.weibo;

public interface WbShareListener {

    void onError(int code);

    void onSuccess();
}
