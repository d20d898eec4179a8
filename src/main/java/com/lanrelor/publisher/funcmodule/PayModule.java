package com.lanrelor.publisher.funcmodule;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;

public class PayModule implements IPayModule {

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PublishPayListener listener) {
        throw new UnsupportedOperationException("issue 8: pay");
    }

    @Override
    public void openPayPage(Activity activity, String payInfo, String productionName, int orderAmount, PublishSelectPayListener listener) {
        throw new UnsupportedOperationException("issue 8: pay");
    }
}
