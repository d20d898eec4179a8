/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayPayListener;

public class AliPayHelper {

    public AliPayHelper(Activity activity, OrderInfo orderInfo, PublishAliPayPayListener listener) {
        throw new UnsupportedOperationException("issue 8: pay");
    }

    public void doPay() {
        throw new UnsupportedOperationException("issue 8: pay");
    }
}
