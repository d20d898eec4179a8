/*
 * WeChat login callback carrying only the failure message.
 */
package com.lanrelor.publisher.core.listener.wx;

public interface WxLoginListener {

    void onFailed(String msg);
}
