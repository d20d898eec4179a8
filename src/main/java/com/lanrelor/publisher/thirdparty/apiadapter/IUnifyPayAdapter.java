/*
 * Declares a payment entry that reports through a UnionPayListener, plus a separate handler that
 * receives the payment response as an untyped Object.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.unionpay.UnionPayListener;

public interface IUnifyPayAdapter {

    void doPay(Activity activity, OrderInfo orderInfo, UnionPayListener unionPayListener);

    void handlePayResp(Activity activity, Object resp);
}
