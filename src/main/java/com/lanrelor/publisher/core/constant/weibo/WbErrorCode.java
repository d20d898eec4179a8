package com.lanrelor.publisher.core.constant.weibo;

/**
 * 微博回调错误码
 */
public interface WbErrorCode {
    /**
     * 成功
     */
    int SUCCESS = 0;
    /**
     * 用户取消
     */
    int CANCEL = -1;
    /**
     * 错误
     */
    int ERROR = -2;

}
