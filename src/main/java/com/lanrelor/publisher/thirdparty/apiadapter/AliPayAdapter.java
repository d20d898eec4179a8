/*
 * Starts an Alipay account authorization from an Activity and relays the outcome to a
 * PublishAliPayAuthListener. Payment is handed to AliPayHelper. openAliAuthScheme first checks the
 * app package config and its Alipay app id, and fails the listener early if either is missing. It
 * then builds an auth URL and a return scheme, sets up the callback and starts the request. The
 * callback runs a chain of checks, each of which can turn the result into a failure with a reason,
 * and it reports one outcome to the listener.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.apiadapter.AliAuthStatus;
import com.alipay.sdk.apiadapter.AliPayHelper;
import com.alipay.sdk.apiadapter.AuthSchemaResult;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayAuthListener;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayPayListener;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AliPayAdapter implements IAliPayAdapter {

    @Override
    public void openAliAuthScheme(final Activity activity, final PublishAliPayAuthListener listener) {
        // Both config checks report a failure that is not a user cancel (first argument false).
        // They return before the activity or any request object is touched.
        if (AppInfoHelper.getAppPckConfig() == null) {
            PublishLog.error("[AliPayAdapter->openAliAuthScheme fail, appPckConfig is null]");
            listener.onFail(false, "appPckConfig is null");
            return;
        }

        final String aliPayAppId = AppInfoHelper.getAppPckConfig().getAliPayAppId();
        if (CommonUtil.isBlank(aliPayAppId)) {
            PublishLog.error("[AliPayAdapter->openAliAuthScheme fail, appPckConfig.aliPayAppId is null]");
            listener.onFail(false, "appPckConfig.aliPayAppId is null");
            return;
        }

        final Map<String, String> extInfo = new HashMap<>();
        // The app id goes into the auth web URL. For example, app id 2021 gives
        // ...app_id=2021&scope=auth_user&state=init. The map's String.valueOf text is also passed
        // on below.
        extInfo.put("url", String.format("https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=%s&scope=auth_user&state=init", aliPayAppId));
        final String scheme = String.format("login://%s/loginActivity?query=aliAuth", activity.getPackageName());

        // The callback keeps only a weak reference, so the pending request does not keep the
        // Activity alive. The callback treats a cleared reference as a failure.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        com.alipay.sdk.apiadapter.a.b authTask = new com.alipay.sdk.apiadapter.a.b(activity);
        com.alipay.sdk.apiadapter.a.b.a bizType = com.alipay.sdk.apiadapter.a.b.a.AccountAuth;
        com.alipay.sdk.apiadapter.a.b.b_2 callback = new com.alipay.sdk.apiadapter.a.b.b_2() {

            @Override
            public void a(int resultCode, String resultMsg, Bundle extra) {
                // Each check below runs only while success is still true, so failReason holds the
                // first failure found. The order is: cleared activity, then a result code other
                // than 9000, then a null bundle, then the auth status.
                String failReason = "";
                boolean success = true;
                boolean userCancel = false;
                if (activityRef.get() == null) {
                    failReason = "request fail, onResult's ref(activity) is null!";
                    success = false;
                }

                if (success && resultCode != 9000) {
                    failReason = "request fail, resultStatus not equals 9000!";
                    success = false;
                }


                if (success && null == extra) {
                    failReason = "request fail, bundle is null!";
                    success = false;
                }
                AuthSchemaResult result = new AuthSchemaResult(extra);

                if (success) {
                    // This is reached only after code 9000 and a non-null bundle. USER_BACK and
                    // USER_CANCEL set userCancel, so the listener can tell the user's own exit
                    // from an error. AUTH_CODE_NONE fails without setting it, and any other status
                    // leaves success true.
                    AliAuthStatus aliAuthStatus = result.checkAuthStatus();
                    if (AliAuthStatus.USER_BACK == aliAuthStatus) {
                        failReason = "auth fail, user back!";
                        success = false;
                        userCancel = true;
                    } else if (AliAuthStatus.USER_CANCEL == aliAuthStatus) {
                        failReason = "auth fail, user cancel!";
                        success = false;
                        userCancel = true;
                    } else if (AliAuthStatus.AUTH_CODE_NONE == aliAuthStatus) {
                        failReason = "auth fail, authCode is null!";
                        success = false;
                    }
                }

                // On success only the auth code is passed on. Every failure is logged and passes
                // the userCancel flag together with the reason.
                if (success) {
                    listener.onSuccess(result.getAuthCode());
                } else {
                    PublishLog.error(String.format("alipay identity fail, failReason : %s", failReason));
                    listener.onFail(userCancel, failReason);
                }
            }
        };
        com.alipay.sdk.apiadapter.f0.a bizContext = new com.alipay.sdk.apiadapter.f0.a(authTask.b_4, String.valueOf(extInfo), "oa-" + bizType);
        // the callback has to be set before the auth request is started
        authTask.c_3 = callback;
        // The follow-up call runs only when the start call returns true.
        if (authTask.a(bizContext, scheme, bizType, extInfo, true)) {
            com.alipay.sdk.apiadapter.q.a.b(authTask.b_4, bizContext, "", bizContext.d);
        }
    }

    @Override
    public void doAliPay(Activity activity, OrderInfo orderInfo, PublishAliPayPayListener listener) {
        // A new helper is made for each payment. Results reach the listener through AliPayHelper,
        // not through this method's return.
        AliPayHelper aliPayHelper = new AliPayHelper(activity, orderInfo, listener);
        aliPayHelper.doPay();
    }
}
