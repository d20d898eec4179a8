/*
 * Drives the SDK's payment entry points through GaiaPublish and records each listener callback as
 * a string in one shared list, so each test checks the order and text of every result with a
 * single assertEquals. onPay builds an OrderInfo and routes it by pay type to the WeChat, Alipay
 * or UnionPay helper, whose recorded input and paid flag decide between cancel and success.
 * openPayPage shows a PayDialog that reports the chosen type with the caller's payInfo, or a
 * cancel. Most tests call TestSupport.initSdk first, because the pay buttons and checks depend on
 * the config loaded at init.
 */
package com.lanrelor.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.apiadapter.AliPayHelper;
import com.lanrelor.publisher.core.bean.OrderInfo;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishPayListener;
import com.lanrelor.publisher.core.listener.PublishSelectPayListener;
import com.lanrelor.publisher.server.SdkServer;
import com.lanrelor.publisher.view.dialog.PayDialog;
import com.tencent.mm.opensdk.apiadapter.WXHelper;
import com.unionpay.apiadapter.UPPayHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The prepayid value is what WXHelper.getLastPrepayId must return after a WeChat pay, which
     * shows the JSON was parsed and its prepayid passed on to the WeChat helper.
     */
    private static final String WX_DATA = "{\"partnerid\":\"p1\",\"prepayid\":\"wx-prepay-1\",\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}";
    private static final String ALI_DATA = "app_id=ali_server_app&biz_content={\"out_trade_no\":\"o-2\"}&sign=s";

    private Activity activity;

    /**
     * Both listeners append to this list, so one list holds the results of pay and pay-page calls
     * in the order they arrived; a callback that fires twice shows up as a duplicate entry.
     */
    private final List<String> events = new ArrayList<>();

    private final PublishPayListener payListener = new PublishPayListener() {
        public void onSuccess() { events.add("success"); }
        public void onCancel() { events.add("cancel"); }
        public void onError(String msg) { events.add("error:" + msg); }
    };

    private final PublishSelectPayListener selectListener = new PublishSelectPayListener() {
        public void onSelect(int payType, String payInfo) { events.add("select:" + payType + ":" + payInfo); }
        public void onCancel() { events.add("cancel"); }
    };

    /**
     * The SDK is reset before every test, so an init, pay flag or config change made by one test
     * cannot leak into the next.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only pay type, infull data and platform order number are set; onPay rejects a blank value in
     * either string field before any pay helper runs.
     */
    private void pay(int payType, String infullData, String orderNo) {
        OrderInfo order = new OrderInfo();
        order.setPayType(payType);
        order.setInfullData(infullData);
        order.setPlatformOrderNo(orderNo);
        GaiaPublish.getInstance().onPay(activity, order, payListener);
    }

    @Test
    public void onPayHandsWxOrderToWeChatAndUnpaidCancels() throws Exception {
        TestSupport.initSdk(activity);
        // No paid flag has been set, so the WeChat helper ends the payment as a cancel rather than
        // a success.
        pay(OrderInfo.PAY_TYPE_WX, WX_DATA, "o-1");
        assertEquals("wx-prepay-1", WXHelper.getLastPrepayId());
        assertEquals(Arrays.asList("cancel"), events);
    }

    @Test
    public void eachPayTypeReachesItsStandInAndPaidSucceeds() throws Exception {
        TestSupport.initSdk(activity);
        pay(OrderInfo.PAY_TYPE_ALI, ALI_DATA, "o-2");
        pay(OrderInfo.PAY_TYPE_UNION, "62011234", "o-3");
        assertEquals(ALI_DATA, AliPayHelper.getLastOrderString());
        assertEquals("62011234", UPPayHelper.getLastTn());

        // With all three paid flags on, the next three pays add three success entries after the
        // two cancels from the unpaid calls above.
        WXHelper.setPayPaid(true);
        AliPayHelper.setPaid(true);
        UPPayHelper.setPaid(true);
        pay(OrderInfo.PAY_TYPE_WX, WX_DATA, "o-4");
        pay(OrderInfo.PAY_TYPE_ALI, ALI_DATA, "o-5");
        pay(OrderInfo.PAY_TYPE_UNION, "62011234", "o-6");
        // data the pay SDK cannot read, and an unknown pay type, are errors
        pay(OrderInfo.PAY_TYPE_ALI, "app_id=a&sign=s", "o-7");
        // "tn-x" is rejected by the UnionPay helper; its message is passed through to onError
        // after the "union pay fail: " prefix.
        pay(OrderInfo.PAY_TYPE_UNION, "tn-x", "o-8");
        pay(9, WX_DATA, "o-9");
        // Expected order: two unpaid cancels, three paid successes, then the Alipay parse error,
        // the UnionPay tn error and the localized type error for pay type 9.
        assertEquals(Arrays.asList("cancel", "cancel", "success", "success", "success",
                "error:alipay order string lacks biz_content", "error:union pay fail: invalid tn: tn-x",
                "error:" + activity.getString(RViewHelper.getStringIdByName("gp_pay_tips_type_error"))), events);
    }

    @Test
    public void onPayRefusesOrderWithoutInfullDataOrOrderNo() throws Exception {
        TestSupport.initSdk(activity);
        // A blank infull data and, on the next line, a blank order number each produce the
        // localized param error, and WeChat is never reached, so no prepay id is recorded.
        pay(OrderInfo.PAY_TYPE_WX, "", "o-1");
        pay(OrderInfo.PAY_TYPE_WX, WX_DATA, "");
        String paramError = "error:" + activity.getString(RViewHelper.getStringIdByName("gp_pay_tips_param_error"));
        assertEquals(Arrays.asList(paramError, paramError), events);
        assertNull(WXHelper.getLastPrepayId());
    }

    @Test
    public void openPayPageShowsConfiguredPayTypesAndHandsChoice() throws Exception {
        // A blank aliPayAppId at init hides the Alipay button; the finally block puts the value
        // back so later tests read the normal config even if init throws.
        SdkServer.start().appConfig().put("aliPayAppId", "");
        try {
            TestSupport.initSdk(activity);
        } finally {
            SdkServer.start().appConfig().put("aliPayAppId", "ali_server_app");
        }
        GaiaPublish.getInstance().openPayPage(activity, "pay-info-1", "Gems", 600, selectListener);
        Dialog page = ShadowDialog.getLatestDialog();
        assertEquals("商品：Gems", ((TextView) page.findViewById(RViewHelper.getViewIdByName("gp_pay_tv_product"))).getText().toString());
        assertEquals("金额：¥6.00", ((TextView) page.findViewById(RViewHelper.getViewIdByName("gp_pay_tv_amount"))).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(RViewHelper.getViewIdByName("gp_pay_btn_wx")).getVisibility());
        assertEquals(View.GONE, page.findViewById(RViewHelper.getViewIdByName("gp_pay_btn_ali")).getVisibility());
        // Choosing UnionPay closes the page and reports the UnionPay type with the payInfo of the
        // page that was open, "pay-info-1".
        page.findViewById(RViewHelper.getViewIdByName("gp_pay_btn_union")).performClick();
        assertFalse(page.isShowing());

        GaiaPublish.getInstance().openPayPage(activity, "pay-info-2", "Gems", 600, selectListener);
        ShadowDialog.getLatestDialog().findViewById(RViewHelper.getViewIdByName("gp_pay_btn_cancel")).performClick();
        // The cancel callback arrives only after the main looper runs, so the test idles until two
        // events exist before it checks the list.
        TestSupport.idleUntil(() -> events.size() == 2);
        assertEquals(Arrays.asList("select:" + OrderInfo.PAY_TYPE_UNION + ":pay-info-1", "cancel"), events);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void payPageKeepsOneWidthAndOneLineLabelsWhateverTheProductName() throws Exception {
        // opened directly: this graphics mode has its own sandbox, so no SDK server to init with
        RViewHelper.initPackageName(TestSupport.PACKAGE);
        List<Integer> widths = new ArrayList<>();
        for (String name : Arrays.asList("Gems", "Gold Chest x10")) {
            // Built directly with all three pay types so every button is laid out, and shown once
            // for a short name and once for a long one.
            Dialog page = new PayDialog(activity, "p", name, 600, Arrays.asList(1, 2, 3), selectListener);
            page.show();
            shadowOf(Looper.getMainLooper()).idle();
            widths.add(page.getWindow().getDecorView().getWidth());
            for (String button : Arrays.asList("wx", "ali", "union", "cancel")) {
                assertEquals(button, 1, ((TextView) page.findViewById(RViewHelper.getViewIdByName("gp_pay_btn_" + button))).getLayout().getLineCount());
            }
        }
        // The dialog width must not change with the product name, so a longer name has to fit
        // inside the same width.
        assertEquals(widths.get(0), widths.get(1));
    }

    @Test
    public void openPayPageRefusesAmountBelowOneOrBlankName() throws Exception {
        TestSupport.initSdk(activity);
        // An amount of 0 is below the minimum of 1, and the whitespace-only name on the next line
        // counts as blank; both are only logged under the GaiaPublish tag.
        GaiaPublish.getInstance().openPayPage(activity, "pay-info", "Gems", 0, selectListener);
        GaiaPublish.getInstance().openPayPage(activity, "pay-info", " ", 600, selectListener);
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GaiaPublish")) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("param error! orderAmount is less than 1!"));
        assertTrue(logs.contains("param error! getProductionName can not be null!"));
        // A refused call opens no dialog and calls no listener method.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(events.isEmpty());
    }
}
