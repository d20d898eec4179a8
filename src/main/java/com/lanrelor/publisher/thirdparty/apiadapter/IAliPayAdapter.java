/*
 * Declares the Alipay operations an adapter offers: opening the auth scheme and paying for an
 * order, each reporting to its own listener.
 */
package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayAuthListener;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayPayListener;

public interface IAliPayAdapter {

    void openAliAuthScheme(Activity activity, PublishAliPayAuthListener listener);

    void doAliPay(Activity activity, OrderInfo orderInfo, PublishAliPayPayListener listener);
}
