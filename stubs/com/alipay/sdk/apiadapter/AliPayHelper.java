/*
 * Stand-in for the Alipay SDK (a pay and sign-in service): not the real SDK.
 */
package com.alipay.sdk.apiadapter;

import android.app.Activity;
import android.text.TextUtils;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayPayListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays a signed order string (infullData: "key=value&..." with app_id, biz_content and sign).
 * The user leaves the pay page unpaid unless a test has called setPaid(true).
 */
public class AliPayHelper {

    private static boolean paid;

    private static String lastOrderString;

    private final OrderInfo orderInfo;

    private final PublishAliPayPayListener listener;

    public AliPayHelper(Activity activity, OrderInfo orderInfo, PublishAliPayPayListener listener) {
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    /** Tests only: whether the user completes the payment. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static String getLastOrderString() {
        return lastOrderString;
    }

    public void doPay() {
        String orderString = orderInfo.getInfullData();
        Map<String, String> params = new HashMap<>();
        for (String pair : orderString.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        for (String key : new String[] {"app_id", "biz_content", "sign"}) {
            if (TextUtils.isEmpty(params.get(key))) {
                listener.onFail("alipay order string lacks " + key);
                return;
            }
        }
        lastOrderString = orderString;
        if (paid) {
            listener.onSuccess();
        } else {
            listener.onCancel();
        }
    }
}
