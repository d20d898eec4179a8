/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {

    public GMRewardAd(Activity activity, String adUnitId) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public boolean isReady() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public void showRewardAd(Activity activity) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public void destroy() {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
