/*
 * Integer codes 1 to 6 for share channels, each distinct, so one code maps to exactly one channel.
 */
package com.lanrelor.publisher.core.constant;

/**
 * 分享的通道
 */
public class GaiaShareWay {

    public static final int WECHAT_FRIEND = 1;
    public static final int WECHAT_PYQ = 2;
    public static final int QQ_FRIEND = 3;
    public static final int QQ_ZONE = 4;
    public static final int SINA_WB = 5;
    public static final int DY_PUBLISH = 6;

}
