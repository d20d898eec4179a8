/*
 * Shows a bottom-anchored dialog where the user picks a share target; the stored title, content,
 * url and image path then go to the matching ShareHelper method. The constructor captures the
 * share data and the listener from ShareHelper. onCreate inflates the layout, initViews finds the
 * seven rows and shows only the channels requested, and one shared click listener is then bound to
 * all of them. The back key is swallowed, so in the shown code only the cancel row reports
 * cancellation, and notifyCancelled makes sure that report is sent at most once.
 */
package com.lanrelor.publisher.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanrelor.publisher.core.constant.GaiaShareWay;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishShareListener;
import com.lanrelor.publisher.funcmodule.share.ShareHelper;
import com.lanrelor.publisher.utils.ButtonUtils;
import com.lanrelor.publisher.view.dialog.GaiaBaseDialog;

import java.util.Set;

/**
 * function: 分享弹窗
 */
public class ShareDialog extends GaiaBaseDialog {

    protected int shareType;
    protected String imagePath;

    protected String url;

    protected String title;

    protected String content;

    private Set<Integer> shareChannels;

    private PublishShareListener shareListener;

    /**
     * Set once the cancel has been reported, so that notifyCancelled fires the listener no more
     * than once per dialog.
     */
    private boolean cancelled;

    // 页面控件：开始
    private LinearLayout wxFriendLayout;
    private LinearLayout wxMomentsLayout;
    private LinearLayout qqFriendLayout;
    private LinearLayout qqZoneLayout;
    private LinearLayout sinaLayout;
    private LinearLayout dyPublishLayout;
    private LinearLayout cancelLayout;
    // 页面控件：结束

    public ShareDialog(Activity activity, int shareType, String imagePath, String url, String title, String content, Set<Integer> shareChannels) {
        super(activity, null, 0, 23);

        this.shareType = shareType;
        this.imagePath = imagePath;
        this.url = url;
        this.title = title;
        this.content = content;
        this.shareChannels = shareChannels;
        this.cancelled = false;

        // The listener is read once, at construction; a listener set in ShareHelper later is not
        // seen by this dialog.
        this.shareListener = ShareHelper.getShareListener();
    }

    @Override
    protected void initKeyBackListener() {
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key's ACTION_UP consumes it; every other key event,
                // including back's ACTION_DOWN, returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // 屏蔽返回按钮
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setGravity(Gravity.BOTTOM);

        setContentView(RViewHelper.getLayoutIdByName("gp_share_dialog"));
        // initViews must run before bindClickListeners, because binding uses the row fields it
        // fills.
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        ShareClickListener clickListener = new ShareClickListener();
        wxFriendLayout.setOnClickListener(clickListener);
        wxMomentsLayout.setOnClickListener(clickListener);
        qqFriendLayout.setOnClickListener(clickListener);
        qqZoneLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);
        dyPublishLayout.setOnClickListener(clickListener);
        cancelLayout.setOnClickListener(clickListener);
    }

    private void initViews() {
        wxFriendLayout = (LinearLayout) findViewByName("gp_share_ll_wx_friend");
        wxMomentsLayout = (LinearLayout) findViewByName("gp_share_ll_wx_pyq");
        qqFriendLayout = (LinearLayout) findViewByName("gp_share_ll_qq_friend");
        qqZoneLayout = (LinearLayout) findViewByName("gp_share_ll_qq_zone");
        sinaLayout = (LinearLayout) findViewByName("gp_share_ll_sina");
        dyPublishLayout = (LinearLayout) findViewByName("gp_share_ll_dy_publish");
        cancelLayout = (LinearLayout) findViewByName("gp_share_ll_cancel");

        // With channels given, each listed row is shown with equal start and end margins and every
        // other row is hidden. The dimension name comes from 10 divided by the channel count using
        // integer division: 1 gives gp_dp_10, 2 gives gp_dp_5, 3 gives gp_dp_3, 4 gives gp_dp_2, 5
        // to 10 give gp_dp_1. All visible rows share the same params object.
        if (null != shareChannels && shareChannels.size() > 0) {
            // 按渠道数量计算左右间距
            int margin = findDimensionByName(String.format("gp_dp_%d", 10 / shareChannels.size()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            if (shareChannels.contains(GaiaShareWay.WECHAT_FRIEND)) {
                wxFriendLayout.setLayoutParams(params);
                wxFriendLayout.setVisibility(View.VISIBLE);
            } else {
                wxFriendLayout.setVisibility(View.GONE);
            }
            if (shareChannels.contains(GaiaShareWay.WECHAT_PYQ)) {
                wxMomentsLayout.setLayoutParams(params);
                wxMomentsLayout.setVisibility(View.VISIBLE);
            } else {
                wxMomentsLayout.setVisibility(View.GONE);
            }
            if (shareChannels.contains(GaiaShareWay.QQ_FRIEND)) {
                qqFriendLayout.setLayoutParams(params);
                qqFriendLayout.setVisibility(View.VISIBLE);
            } else {
                qqFriendLayout.setVisibility(View.GONE);
            }
            if (shareChannels.contains(GaiaShareWay.QQ_ZONE)) {
                qqZoneLayout.setLayoutParams(params);
                qqZoneLayout.setVisibility(View.VISIBLE);
            } else {
                qqZoneLayout.setVisibility(View.GONE);
            }
            if (shareChannels.contains(GaiaShareWay.SINA_WB)) {
                sinaLayout.setLayoutParams(params);
                sinaLayout.setVisibility(View.VISIBLE);
            } else {
                sinaLayout.setVisibility(View.GONE);
            }
            if (shareChannels.contains(GaiaShareWay.DY_PUBLISH)) {
                dyPublishLayout.setLayoutParams(params);
                dyPublishLayout.setVisibility(View.VISIBLE);
            } else {
                dyPublishLayout.setVisibility(View.GONE);
            }
        } else {
            // With no channels given, the rows keep the visibility set in the layout, except
            // Douyin, which is hidden unless shareType is 2.
            if (2 == shareType) {
                // 此分享类型保留"抖音发布"按钮
                return;
            } else {
                dyPublishLayout.setVisibility(View.GONE);
            }
        }

    }

    // 点击监听器：开始
    private class ShareClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            // A quick repeat click on the same view is ignored, so a share is not started twice.
            if (ButtonUtils.isFastDoubleClick(viewId)) { // 快速点击
                return;
            }

            if (viewId == cancelLayout.getId()) { // 取消
                // Every branch closes the dialog before acting. Only cancel calls the listener
                // from this class; the share results are left to ShareHelper.
                closeDialog(0);
                notifyCancelled();

            } else if (viewId == wxFriendLayout.getId()) { // 微信好友
                closeDialog(0);
                ShareHelper.shareWxSession(mActivity, shareType, title, content, url, imagePath);

            } else if (viewId == wxMomentsLayout.getId()) { // 微信朋友圈
                closeDialog(0);
                ShareHelper.shareWxTimeline(mActivity, shareType, title, content, url, imagePath);

            } else if (viewId == qqFriendLayout.getId()) { // qq好友
                closeDialog(0);
                ShareHelper.shareQq(mActivity, shareType, title, content, url, imagePath);

            } else if (viewId == qqZoneLayout.getId()) { // qq空间
                closeDialog(0);
                ShareHelper.shareQzone(mActivity, shareType, title, content, url, imagePath);

            } else if (viewId == sinaLayout.getId()) { // 新浪微博
                closeDialog(0);
                ShareHelper.shareWeibo(mActivity, shareType, title, content, url, imagePath);

            } else if (viewId == dyPublishLayout.getId()) { // 抖音发布
                closeDialog(0);
                // Douyin receives only the image path. Title, content and url are not passed.
                ShareHelper.shareDouyin(mActivity, imagePath);

            }
        }

    }
    // 点击监听器：结束

    protected void notifyCancelled() {
        // Cancellation is reported through onFailed with the cancel message. The flag is set
        // before the call, so a second request returns early.
        if (null == shareListener) {
            return;
        }

        // 需要防止回调2次
        if (cancelled) {
            return;
        }

        cancelled = true;
        shareListener.onFailed(mActivity.getString(RViewHelper.getStringIdByName("gp_share_fail_cancel")));
    }

}
