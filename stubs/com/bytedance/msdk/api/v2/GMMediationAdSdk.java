/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2;

public class GMMediationAdSdk {

    public static boolean configLoadSuccess() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
