/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {

    private static boolean configLoaded = false;

    private static List<GMSettingConfigCallback> configCallbacks = new ArrayList<>();

    /** Starts the SDK: its config loads here, and the callbacks waiting for it are told. */
    public static void initialize(Context context) {
        // Config loads at once here, not asynchronously as in the mediation SDK, so waiting
        // callbacks fire during initialize.
        configLoaded = true;
        for (GMSettingConfigCallback callback : new ArrayList<>(configCallbacks)) {
            callback.configLoad();
        }
        configCallbacks.clear();
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        configCallbacks.remove(callback);
    }
}
