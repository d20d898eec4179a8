/*
 * A second doPay before a result replaces the stored listener, so only the latest caller hears
 * back. The listener is taken and cleared before any branch runs, so one payment reports at most
 * once and a stray result is only logged.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import android.content.Intent;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.unionpay.UnionPayListener;
import com.lanrelor.publisher.utils.PublishLog;
import com.unionpay.apiadapter.UPPayHelper;

/**
 * Pays through UnionPay: infullData is the transaction number (tn) the game's server got. The pay
 * page's result data comes back through handlePayResp, which reports to the pending listener.
 */
public class UnifyPayAdapter implements IUnifyPayAdapter {

    private UnionPayListener pendingListener;

    @Override
    public void doPay(Activity activity, OrderInfo orderInfo, UnionPayListener unionPayListener) {
        pendingListener = unionPayListener;
        // Whatever startPay returns goes straight to handlePayResp, so the result is handled
        // inside doPay.
        handlePayResp(activity, UPPayHelper.startPay(orderInfo.getInfullData()));
    }

    /**
     * resp is the pay page's result Intent ("pay_result": success, cancel or fail).
     */
    @Override
    public void handlePayResp(Activity activity, Object resp) {
        UnionPayListener listener = pendingListener;
        pendingListener = null;
        if (listener == null) {
            PublishLog.warn("[UnifyPayAdapter->handlePayResp] no pending pay");
            return;
        }
        // Anything other than an Intent, null included, becomes an empty Intent; its missing extra
        // falls to the fail branch, giving "union pay fail: null".
        Intent data = resp instanceof Intent ? (Intent) resp : new Intent();
        String result = data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            listener.onSuccess();
        } else if ("cancel".equals(result)) {
            listener.onCancel();
        } else {
            listener.onFail("union pay fail: " + data.getStringExtra("pay_msg"));
        }
    }
}
