/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.config;

public class AdConfig {

    public static AdConfig getAdConfig() {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public String getAppId() {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public String getChannel() {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
