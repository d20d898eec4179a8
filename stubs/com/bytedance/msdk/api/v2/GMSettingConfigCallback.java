/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {

    void configLoad();
}
