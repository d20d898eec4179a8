/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.config;

/** The media (analytics) ids the host sets before it loads the adapters. */
public class AdConfig {

    private static AdConfig adConfig;

    private final String appId;

    private final String channel;

    private AdConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public static void init(String appId, String channel) {
        adConfig = new AdConfig(appId, channel);
    }

    /** null until the host has set it. */
    public static AdConfig getAdConfig() {
        return adConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
