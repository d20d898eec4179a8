/*
 * Stand-in for the AppLog analytics SDK (an analytics service): not the real SDK.
 */
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public void setUriConfig(int uriConfig) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public void setImeiEnable(boolean enable) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public void setAutoTrackEnabled(boolean enable) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public void setLogEnable(boolean enable) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
