/*
 * Stand-in for the AppLog analytics SDK (an analytics service): not the real SDK.
 */
package com.bytedance.applog;

public class InitConfig {

    public final String appId;

    public final String channel;

    public int uriConfig;

    public boolean imeiEnable;

    public boolean autoTrackEnabled;

    public boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setImeiEnable(boolean enable) {
        imeiEnable = enable;
    }

    public void setAutoTrackEnabled(boolean enable) {
        autoTrackEnabled = enable;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }
}
