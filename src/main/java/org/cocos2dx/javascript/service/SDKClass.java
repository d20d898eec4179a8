/*
 * Turns the outcome of a platform's login and pay flows into one answer per call for the game's
 * promises. Nothing here assigns mLoginCallback or mPayCallback except to clear them; they are
 * protected, so subclasses set them and then report back through the onLogin and onPay methods.
 * Those methods build a result with result() and pass it to resolveLogin or resolvePay, which take
 * the stored resolver and clear it before calling it. For pay, startPayTimeout arms a main-thread
 * timer that answers CODE_UNKNOWN if no other answer comes first.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.shiyi.xkdmx.Promise;

/**
 * The game's base binding, the class the cocos engine calls. Each call answers through the
 * returned {@link Promise}. A login or pay settles once, with a fastjson JSONObject whose "code"
 * is one of the CODE_ values: a login success also carries "openId", "token" and "extra", an
 * error carries "msg".
 */
public abstract class SDKClass {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;
    /** A pay whose result is not known (still dealing, or no answer in time). */
    public static final int CODE_UNKNOWN = 2;
    /** The user was logged out while a login was pending. */
    public static final int CODE_LOGOUT = 3;

    private static final String TAG = "SDKClass";

    /** The resolver of the pending login, or null; cleared before it is called. */
    protected Promise.IResFunc mLoginCallback;

    /** The resolver of the pending pay, or null; cleared before it is called. */
    protected Promise.IResFunc mPayCallback;

    /**
     * Bound to the main looper, so the pay timeout runs on the main thread whichever thread
     * startPayTimeout is called from.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so removeCallbacks can find and drop the timer that
     * startPayTimeout armed.
     */
    private final Runnable mPayTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "pay timeout");
            onPayUnknown();
        }
    };

    public abstract Activity getContext();

    public abstract void init(Activity activity);

    public abstract Promise login();

    protected abstract void loginInner();

    /**
     * Ends the game's session: a login still pending answers CODE_LOGOUT.
     */
    protected void doLogout() {
        resolveLogin(result(CODE_LOGOUT, null));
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
        JSONObject res = result(CODE_SUCCESS, null);
        res.put("openId", openId);
        res.put("token", token);
        res.put("extra", extra);
        resolveLogin(res);
    }

    protected void onLoginError(String msg) {
        resolveLogin(result(CODE_ERROR, msg));
    }

    protected void onPaySucc() {
        resolvePay(result(CODE_SUCCESS, null));
    }

    protected void onPayUnknown() {
        resolvePay(result(CODE_UNKNOWN, null));
    }

    protected void onPayError(String msg) {
        resolvePay(result(CODE_ERROR, msg));
    }

    /**
     * The pending pay answers CODE_UNKNOWN when nothing else answered it within the given time. A
     * new pay restarts the clock.
     */
    protected void startPayTimeout(long seconds) {
        // Dropping any armed timer first keeps at most one pending; otherwise a timer from an
        // earlier pay could fire against the next pay.
        mHandler.removeCallbacks(mPayTimeout);
        // Seconds become milliseconds in long arithmetic: 30 gives 30000 ms.
        mHandler.postDelayed(mPayTimeout, seconds * 1000L);
    }

    private void resolveLogin(JSONObject res) {
        // Taking and clearing the resolver before calling it means a second answer, such as an
        // error after a success, finds null and does nothing; a login started from inside the
        // resolver also keeps its new resolver.
        Promise.IResFunc resolve = mLoginCallback;
        mLoginCallback = null;
        if (resolve != null) {
            resolve.accept(res);
        }
    }

    private void resolvePay(JSONObject res) {
        // The timer is cancelled on every answer, so an old timer cannot answer a later pay with
        // CODE_UNKNOWN.
        mHandler.removeCallbacks(mPayTimeout);
        Promise.IResFunc resolve = mPayCallback;
        mPayCallback = null;
        if (resolve != null) {
            resolve.accept(res);
        }
    }

    private static JSONObject result(int code, String msg) {
        JSONObject res = new JSONObject();
        res.put("code", code);
        // msg is left out entirely when null, so successes and CODE_UNKNOWN results carry only
        // code, plus the login fields for a login.
        if (msg != null) {
            res.put("msg", msg);
        }
        return res;
    }
}
