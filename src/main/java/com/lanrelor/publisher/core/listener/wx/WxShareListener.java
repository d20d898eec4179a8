/*
 * WeChat share outcome: success, or an error code.
 */
package com.lanrelor.publisher.core.listener.wx;

public interface WxShareListener {

    void onError(int code);

    void onSuccess();
}
