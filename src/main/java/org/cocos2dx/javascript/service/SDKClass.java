package org.cocos2dx.javascript.service;

import android.app.Activity;
import com.alibaba.fastjson.JSONObject;
import com.shiyi.xkdmx.Promise;

public abstract class SDKClass {

    protected Promise.IResFunc mloginCallback;

    protected Promise.IResFunc mPayCallback;

    public abstract Activity getContext();

    public abstract void init(Activity activity);

    public abstract Promise login();

    protected abstract void loginInner();

    protected void doLogout() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    public abstract String firstName();

    public abstract String getMac();

    public abstract int infullType();

    public abstract void initAdSdk();

    public abstract void onDestroy();

    public abstract Promise showRewardAd(int scene);

    public abstract Promise getPrepayParam(int payType, String identificationName, String productName);

    public abstract Promise pay(int payType, String identificationName, String orderId, JSONObject serverExtra, JSONObject clientExtra);

    protected abstract void payInner(int payType, String identificationName, String orderId, JSONObject serverExtra, JSONObject clientExtra);

    public abstract Promise reportMessage(String type, JSONObject param);

    protected void onLoginSucc(String openId, String token, JSONObject extra) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    protected void onLoginError(String msg) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    protected void onPaySucc() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    protected void onPayUnknown() {
        throw new UnsupportedOperationException("issue 10: game");
    }

    protected void onPayError(String msg) {
        throw new UnsupportedOperationException("issue 10: game");
    }

    protected void startPayTimeout(long seconds) {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
