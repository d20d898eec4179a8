package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.listener.unionpay.UnionPayListener;

public class UnifyPayAdapter implements IUnifyPayAdapter {

    @Override
    public void doPay(Activity activity, OrderInfo orderInfo, UnionPayListener unionPayListener) {
        throw new UnsupportedOperationException("issue 8: pay");
    }

    @Override
    public void handlePayResp(Activity activity, Object resp) {
        throw new UnsupportedOperationException("issue 8: pay");
    }
}
