/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {

    void onRewardVideoCached();

    void onRewardVideoLoadFail(AdError adError);

    void onRewardVideoAdLoad();
}
