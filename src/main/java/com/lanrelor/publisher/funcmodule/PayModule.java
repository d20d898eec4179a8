/*
 * Pays an order by handing it to the WeChat, Alipay or UnionPay adapter chosen by its payType,
 * with a PayResult that relays the SDK's answer to the game's PublishPayListener. openPayPage
 * comes before that step: it collects the pay types that are usable from adapter state and the app
 * config. It then shows PayDialog, which answers through PublishSelectPayListener.
 */
package com.lanrelor.publisher.funcmodule;

import android.app.Activity;

import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;
import com.lanrelor.publisher.core.listener.alipay.PublishAliPayPayListener;
import com.lanrelor.publisher.core.listener.unionpay.UnionPayListener;
import com.lanrelor.publisher.core.listener.wx.WxPayListener;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;
import com.lanrelor.publisher.view.dialog.PayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order through the adapter of its pay type, and shows the pay page.
 */
public class PayModule implements IPayModule {

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, PublishPayListener listener) {
        // One PayResult serves all three SDKs because their listener interfaces share the method
        // shapes it implements.
        PayResult result = new PayResult(listener);
        switch (orderInfo.getPayType()) {
            case OrderInfo.PAY_TYPE_WX:
                GaiaPublishManager.getWxAdapter().doPay(orderInfo, result);
                break;
            case OrderInfo.PAY_TYPE_ALI:
                GaiaPublishManager.getAliPayAdapter().doAliPay(activity, orderInfo, result);
                break;
            case OrderInfo.PAY_TYPE_UNION:
                GaiaPublishManager.getUnifyPayAdapter().doPay(activity, orderInfo, result);
                break;
            default:
                PublishLog.error("pay fail, unknown payType: " + orderInfo.getPayType());
                // An unknown type, such as 4, never reaches an SDK; the game gets onError with the
                // localized type-error text.
                listener.onError(activity.getString(RViewHelper.getStringIdByName("gp_pay_tips_type_error")));
        }
    }

    /**
     * Lists the enabled pay types: WeChat when its adapter was inited (a wxAppId was configured),
     * Alipay when an aliPayAppId is configured, UnionPay whenever its adapter exists (it needs no
     * app id; the tn comes with the order).
     */
    @Override
    public void openPayPage(Activity activity, String payInfo, String productionName, int orderAmount, PublishSelectPayListener listener) {
        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        // Types are added in a fixed order, WeChat, Alipay, UnionPay, and the list may end up
        // empty. For example, an inited WeChat adapter, a blank aliPayAppId and a present UnionPay
        // adapter give [1, 3].
        List<Integer> payTypes = new ArrayList<>();
        if (GaiaPublishManager.getWxAdapter() != null && GaiaPublishManager.getWxAdapter().isInited()) {
            payTypes.add(OrderInfo.PAY_TYPE_WX);
        }
        // A null config, just like a blank id, keeps Alipay off the list.
        if (GaiaPublishManager.getAliPayAdapter() != null && config != null && CommonUtil.isNotBlank(config.getAliPayAppId())) {
            payTypes.add(OrderInfo.PAY_TYPE_ALI);
        }
        if (GaiaPublishManager.getUnifyPayAdapter() != null) {
            payTypes.add(OrderInfo.PAY_TYPE_UNION);
        }
        new PayDialog(activity, payInfo, productionName, orderAmount, payTypes, listener).show();
    }

    /**
     * Passes a pay SDK's outcome on to the game's listener.
     */
    private static class PayResult implements WxPayListener, PublishAliPayPayListener, UnionPayListener {

        private final PublishPayListener listener;

        PayResult(PublishPayListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            PublishLog.i("pay success");
            listener.onSuccess();
        }

        @Override
        public void onCancel() {
            PublishLog.i("pay cancelled, order unpaid");
            listener.onCancel();
        }

        /**
         * The SDK's onFail becomes the game's onError, with the message passed through unchanged.
         */
        @Override
        public void onFail(String msg) {
            PublishLog.error("pay fail: " + msg);
            listener.onError(msg);
        }
    }
}
