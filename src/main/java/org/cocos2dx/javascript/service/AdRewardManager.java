/*
 * Shows rewarded video ads and turns each show into one result for a promise resolver. The
 * constructor calls initListener, which builds a listener that only logs and then starts the first
 * load. loadAdWithCallback loads at once if the mediation config is ready; otherwise it registers
 * mSettingConfigCallback, which loads once the config arrives. showRewardAd stores the resolver,
 * attaches mGMRewardedAdListener and shows the ad. The first of reward, close or show failure
 * hands {success: 0, 2 or 1} to that resolver, clears it and starts loading the next ad. destroy
 * releases the ad and stops later reloads.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.shiyi.xkdmx.Promise;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频管理器
 */
public class AdRewardManager {

    private static final String TAG = "AdRewardManager";
    /**
     * Ad unit passed to loadAd on both load paths, from loadAdWithCallback and from the config
     * callback.
     */
    private String mAdUnitId = "102278435";

    //激励视频
    private GMRewardAd mGMRewardAd;
    private Activity mActivity;

    private boolean mLoadSuccess;
    private boolean mIsLoadedAndShow;

    // 播放结果回调：success 0 = 获得奖励，1 = 展示失败，2 = 关闭
    private GMRewardedAdListener mGMRewardedAdListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (adError == null) {
                return;
            }

            if (mRewardedVideoCallback != null) {
                JSONObject res = new JSONObject();
                res.put("success",1);
                // The resolver is cleared before accept, so any later event from the same show
                // finds null and cannot settle the promise a second time.
                Promise.IResFunc callback = mRewardedVideoCallback;
                mRewardedVideoCallback = null;
                callback.accept(res);

                // Each loadAd call replaces mGMRewardAd with a new instance, so the next
                // showRewardAd can find a ready ad.
                loadAdWithCallback();
            }
        }

        @Override
        public void onRewardClick() {
        }

        @Override
        public void onRewardedAdClosed() {
            // If onRewardVerify already fired, the resolver is null here. For example, reward then
            // close yields only success 0 and starts only one reload.
            if (mRewardedVideoCallback != null) {
                JSONObject res = new JSONObject();
                res.put("success",2);
                Promise.IResFunc callback = mRewardedVideoCallback;
                mRewardedVideoCallback = null;
                callback.accept(res);

                loadAdWithCallback();
            }

        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(TAG,  "onRewardVerify");

            // Reward verification wins over a later close because it clears the resolver first.
            if (mRewardedVideoCallback != null) {
                JSONObject res = new JSONObject();
                res.put("success",0);
                Promise.IResFunc callback = mRewardedVideoCallback;
                mRewardedVideoCallback = null;
                callback.accept(res);

                loadAdWithCallback();
            }

        }

        @Override
        public void onSkippedVideo() {
        }
    };

    /**
     * Set only in showRewardAd and cleared by the first outcome event; null means no show is
     * awaiting a result.
     */
    private Promise.IResFunc mRewardedVideoCallback;

    //直接播放时监听回调
    private GMRewardedAdListener mGMRewardedPlayAgainListener;

    public AdRewardManager(Activity activity) {
        mActivity = activity;

        // Field initializers run before the constructor body, so mSettingConfigCallback and
        // mGMRewardedAdLoadCallback already exist when initListener starts a load.
        initListener();
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * When the config is not ready, the load is deferred until the SDK calls configLoad on the
     * registered callback.
     */
    public void loadAdWithCallback() {


        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(mAdUnitId, 1);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }

    }

    //加载激励视频
    GMRewardedAdLoadCallback mGMRewardedAdLoadCallback = new GMRewardedAdLoadCallback() {
        // All three load events are ignored; readiness is polled through isReady() in showRewardAd
        // instead.
        @Override
        public void onRewardVideoCached() {
        }

        @Override
        public void onRewardVideoLoadFail(AdError adError) {
        }

        @Override
        public void onRewardVideoAdLoad() {
        }


    };

    //设置config
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            // The config callback loads with the same unit id and orientation 1 as the direct
            // path.
            loadAd(mAdUnitId, 1);
        }
    };

    //加载激励视频
    private void loadAd(String codeId, int orientation) {
        //step1:create GMRewardAd
        mGMRewardAd = new GMRewardAd(mActivity, codeId);

        //step2:set custom data
        Map<String, String> customData = new HashMap<>();
        // Per-network extra strings, keyed by network name and attached to the slot through
        // setCustomData.
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");
        customData.put("sigmob", "sigmob custom data");
        customData.put("mintegral", "mintegral custom data");
        customData.put("baidu", "baidu custom data");
        customData.put("gromoreExtra", "gromore serverside verify extra data");

        //step3:create GMAdSlotRewardVideo
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())//优量汇个性化模板参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())//百度个性化模板参数
                .setCustomData(customData)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setUseSurfaceView(false)//不使用SurfaceView播放视频
                .setOrientation(orientation)//期望视频的播放方向
                .setBidNotify(true)
                .build();

        //step4:loadRewardAd
        mGMRewardAd.loadAd(adSlotRewardVideo, mGMRewardedAdLoadCallback);
    }

    /**
     * After destroy, mActivity is null, and showRewardAd checks it before reloading. Unregistering
     * the config callback stops a pending config from starting a load.
     */
    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        mActivity = null;
        mGMRewardedAdLoadCallback = null;

        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);

    }

    /**
     * The constructor calls this; every call rebuilds the logging listener and starts another
     * load.
     */
    public void initListener() {
        Log.d(TAG, "initListener");
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                if (adError == null) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail---play again" + ", errCode: " + adError.code + ", errMsg: " + adError.message);
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Log.d(TAG, "onRewardVerify---play again");
            }

            @Override
            public void onSkippedVideo() {
            }
        };

        loadAdWithCallback();
    }

    /**
     * With no ad, or an ad that is not ready, the resolver gets 1 (show failure) at once, and a
     * new load starts unless the manager was destroyed.
     */
    public void showRewardAd(Promise.IResFunc resolve) {

        // Without a ready ad, the else branch resolves with 1 at once instead of waiting.
        if (mGMRewardAd != null && mGMRewardAd.isReady()) {
            // The resolver and the listener are set before showRewardAd, so every event from this
            // show reaches the stored resolver.
            mRewardedVideoCallback = resolve;
            mGMRewardAd.setRewardAdListener(mGMRewardedAdListener);
            mGMRewardAd.showRewardAd(mActivity);
        }
        else {
            JSONObject res = new JSONObject();
            res.put("success",1);
            resolve.accept(res);

            if (mActivity != null) {
                loadAdWithCallback();
            }
        }

    }
}
