/*
 * Stand-in for the ad mediation SDK (an ad service): not the real SDK.
 */
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * One reward video: it loads at once once the SDK config is there and plays once.
 */
public class GMRewardAd {

    /** How the next show goes: watched to the end, failed, or skipped and closed. */
    public static final int SHOW_REWARD = 0;
    public static final int SHOW_FAIL = 1;
    public static final int SHOW_SKIP = 2;

    /** A test may pick the outcome of the next show; it then goes back to SHOW_REWARD. */
    public static int nextShow = SHOW_REWARD;

    private boolean loaded;

    private boolean used;

    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    /**
     * Answers at once in this stub, with no network request, while the mediation SDK loads the ad
     * and calls back later.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            callback.onRewardVideoLoadFail(error(40001, "config not loaded"));
            return;
        }
        loaded = true;
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }

    public boolean isReady() {
        return loaded && !used;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Plays the listener's events in order: show, video complete, reward verify, close. */
    public void showRewardAd(Activity activity) {
        int outcome = nextShow;
        nextShow = SHOW_REWARD;
        boolean ready = isReady();
        used = true;
        if (!ready || activity == null || outcome == SHOW_FAIL) {
            listener.onRewardedAdShowFail(error(40002, "show failed"));
            return;
        }
        listener.onRewardedAdShow();
        if (outcome == SHOW_SKIP) {
            listener.onSkippedVideo();
        } else {
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
        }
        listener.onRewardedAdClosed();
    }

    public void destroy() {
        used = true;
        listener = null;
    }

    private static AdError error(int code, String message) {
        AdError error = new AdError();
        error.code = code;
        error.message = message;
        return error;
    }
}
