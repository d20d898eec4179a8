/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2.slot;

import java.util.Map;

public class GMAdSlotRewardVideo {

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        /**
         * These setters ignore their arguments, so build gives an empty slot; the SDK's builder
         * keeps each setting.
         */
        public Builder setMuted(boolean muted) { return this; }

        public Builder setVolume(float volume) { return this; }

        public Builder setGMAdSlotGDTOption(Object option) { return this; }

        public Builder setGMAdSlotBaiduOption(Object option) { return this; }

        public Builder setCustomData(Map<String, String> customData) { return this; }

        public Builder setRewardName(String rewardName) { return this; }

        public Builder setRewardAmount(int rewardAmount) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setUseSurfaceView(boolean use) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public GMAdSlotRewardVideo build() { return slot; }
    }
}
