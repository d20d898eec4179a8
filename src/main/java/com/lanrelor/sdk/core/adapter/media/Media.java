/*
 * Initializes the AppLog analytics SDK once per process from AdConfig, then forwards activity
 * lifecycle, registration and purchase events to it. onApplicationCreate has to succeed before the
 * other calls report anything useful. The static initFinished flag, shared by all instances,
 * blocks repeated init. Each report method catches its own exceptions, so a bad payload is logged
 * and never reaches the caller.
 */
package com.lanrelor.sdk.core.adapter.media;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.lanrelor.orion.sdk.core.adapter.media.IMedia;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.sdk.core.utils.LogHelper;

import org.json.JSONObject;

public class Media implements IMedia {

    /**
     * Static, so one flag covers every Media instance; it is set only after AppLog.init returns,
     * so a thrown exception leaves it false and a later call can try again.
     */
    private static boolean initFinished = false;
    private static final String DEFAULT_PRODUCT_TYPE = "props";

    @Override
    public void onApplicationCreate(Context context) {

        if (context == null) {
            LogHelper.error("[media init fail, context isNull.]");
            return;
        }

        if (initFinished) {
            LogHelper.error("[media had init finished, don't init repeat.]");
            return;
        }

        AdConfig config = AdConfig.getAdConfig();
        if (config == null) {
            LogHelper.error("[media init fail, config is null.]");
            return;
        }

        try {
            InitConfig initConfig = new InitConfig(config.getAppId(), config.getChannel());
            initConfig.setUriConfig(0);

            // 关闭获取imei信息
            initConfig.setImeiEnable(false);

            // 打开自动埋点
            initConfig.setAutoTrackEnabled(true);

            // 开启 log
            initConfig.setLogEnable(true);

            // 开启加密与压缩
            AppLog.setEncryptAndCompress(true);
            AppLog.init(context, initConfig);

            initFinished = true;
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        }
    }

    @Override
    public void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        AppLog.onPause(activity);
    }

    @Override
    public void reportRegisterEvent(JSONObject param) {

        try {
            // A missing regType reads as 0 through optInt, so the reported type becomes "0"; a
            // null param throws inside the try and is only logged.
            GameReportHelper.onEventRegister(String.valueOf(param.optInt("regType")), true);
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        }
    }

    @Override
    public void reportInfullEvent(JSONObject param) {

        try {
            // Integer division: an amount of 1999 becomes 19, and any amount under 100 is reported
            // as 0.
            int payMoney = param.optInt("amount", 0)/100;
            // Missing fields fall back to count 1, currency "0" and empty strings for name, id and
            // pay type; the product type is always "props".
            GameReportHelper.onEventPurchase(
                    DEFAULT_PRODUCT_TYPE,
                    param.optString("productName"),
                    param.optString("productId"),
                    param.optInt("count", 1),
                    param.optString("infullType"),
                    param.optString("currencyType", "0"),
                    true,
                    payMoney);
        } catch (Exception e) {
            LogHelper.printStackTrace(e);
        }
    }


}
