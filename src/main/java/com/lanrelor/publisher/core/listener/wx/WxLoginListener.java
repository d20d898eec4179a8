package com.lanrelor.publisher.core.listener.wx;

public interface WxLoginListener {

    void onSuccess(String code);

    void onFailed(String msg);
}
