/*
 * onCreate fills the texts and sets up one button per pay type; a button whose type is missing
 * from payTypes is hidden but still wired. The cancel button calls cancel() rather than dismiss,
 * so it and the back key share one path to onCancel.
 */
package com.lanrelor.publisher.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;

import java.util.List;
import java.util.Locale;

/**
 * The pay page: product name, amount (given in fen, shown in yuan) and a button for each enabled
 * pay type. A choice closes the page and goes to onSelect; cancel or back goes to onCancel.
 */
public class PayDialog extends GaiaBaseDialog {

    private final String payInfo;
    private final String productionName;
    private final int orderAmount;
    private final List<Integer> payTypes;
    private final PublishSelectPayListener listener;

    public PayDialog(Activity activity, String payInfo, String productionName, int orderAmount,
                     List<Integer> payTypes, PublishSelectPayListener listener) {
        // Theme 0 selects the default dialog theme, and dialogType stays 0.
        super(activity, null, 0);
        this.payInfo = payInfo;
        this.productionName = productionName;
        this.orderAmount = orderAmount;
        this.payTypes = payTypes;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(RViewHelper.getLayoutIdByName("gp_pay_dialog"));
        ((TextView) findViewByName("gp_pay_tv_product")).setText(
                mActivity.getString(RViewHelper.getStringIdByName("gp_pay_product"), productionName));
        ((TextView) findViewByName("gp_pay_tv_amount")).setText(mActivity.getString(
                RViewHelper.getStringIdByName("gp_pay_amount"), String.format(Locale.US, "%.2f", orderAmount / 100.0)));
        bindPayType("gp_pay_btn_wx", OrderInfo.PAY_TYPE_WX);
        bindPayType("gp_pay_btn_ali", OrderInfo.PAY_TYPE_ALI);
        bindPayType("gp_pay_btn_union", OrderInfo.PAY_TYPE_UNION);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        findViewByName("gp_pay_btn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    private void bindPayType(String viewName, final int payType) {
        View button = findViewByName(viewName);
        // payTypes has to be non-null; a type that is not listed hides the button with GONE, so it
        // takes no space.
        button.setVisibility(payTypes.contains(payType) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the page is gone before onSelect runs; dismiss does not fire
                // the cancel listener, so a choice never also reaches onCancel.
                closeDialog(payType);
                // payInfo is passed through unchanged along with the chosen type.
                listener.onSelect(payType, payInfo);
            }
        });
    }
}
