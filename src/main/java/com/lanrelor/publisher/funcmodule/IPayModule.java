/*
 * Pay entry points, implemented by PayModule: pay runs an order through its pay SDK, and
 * openPayPage first lets the user choose a pay type.
 */
package com.lanrelor.publisher.funcmodule;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;

public interface IPayModule {

    void pay(Activity activity, OrderInfo orderInfo, PublishPayListener listener);

    void openPayPage(Activity activity, String payInfo, String productionName, int orderAmount, PublishSelectPayListener listener);
}
