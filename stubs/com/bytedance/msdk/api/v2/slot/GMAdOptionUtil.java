/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {

    public static Builder getGMAdSlotGDTOption() {
        return new Builder();
    }

    public static Builder getGMAdSlotBaiduOption() {
        return new Builder();
    }

    public static class Builder {
        public Object build() {
            return this;
        }
    }
}
