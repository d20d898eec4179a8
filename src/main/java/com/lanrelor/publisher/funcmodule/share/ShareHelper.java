/*
 * Routes one share request either to a platform or to the system chooser. share stores the
 * caller's listener in a static field, and filterPlatforms trims the requested channels by share
 * type and by which app keys are configured. The request then goes straight to one platform
 * adapter, to an Android ACTION_SEND chooser, or to a ShareDialog listing the remaining platforms.
 * Per-call platform listeners turn each adapter's error code into a localized message and report
 * it through handleShareOnFailed or handleShareOnSuccess to that single static listener.
 */
package com.lanrelor.publisher.funcmodule.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.core.constant.GaiaShareWay;
import com.lanrelor.publisher.core.constant.weibo.WbErrorCode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishShareListener;
import com.lanrelor.publisher.core.listener.douyin.DyShareListener;
import com.lanrelor.publisher.core.listener.qq.QqShareListener;
import com.lanrelor.publisher.core.listener.weibo.WbShareListener;
import com.lanrelor.publisher.core.listener.wx.WxShareListener;
import com.lanrelor.publisher.share.ShareDialog;
import com.lanrelor.publisher.utils.CommonUtil;
import com.lanrelor.publisher.utils.PublishLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShareHelper {

    /**
     * The only slot for the caller's listener. It is written at the start of each share, never
     * cleared, and read by every platform callback, so a newer share takes over reporting for any
     * earlier share still in progress.
     */
    private static PublishShareListener shareListener;

    /**
     * Douyin codes: 1 means the app is missing and -2 means a cancel; any other code falls back to
     * the generic failure text. The activity is captured only to load strings.
     */
    private static DyShareListener createDouyinListener(final Activity activity) {
        return new DyShareListener() {

            @Override
            public void onError(int code) {
                String errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail"));
                if (1 == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_no_install_dy"));
                } else if (-2 == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_cancel"));
                }
                handleShareOnFailed(errorMsg);
            }

            @Override
            public void onSuccess() {
                handleShareOnSuccess();
            }

        };
    }

    // Channels: 1 WeChat session, 2 WeChat timeline, 3 QQ, 4 QZone, 5 Weibo, 6 Douyin
    private static List<Integer> filterPlatforms(List<Integer> shareChannel, int shareType) {
        // Text shares (type 1) keep only WeChat session and Weibo from the request, and fall back
        // to both when neither was asked for or the list is null. For example, a type 1 request
        // for QQ_FRIEND and QQ_ZONE yields {WECHAT_FRIEND, SINA_WB}. Other types keep the request
        // as given, with the set dropping duplicates.
        Set<Integer> platformSet = new HashSet<>();
        if (1 == shareType) {
            if (shareChannel != null && shareChannel.contains(GaiaShareWay.WECHAT_FRIEND)) {
                platformSet.add(GaiaShareWay.WECHAT_FRIEND);
            }
            if (shareChannel != null && shareChannel.contains(GaiaShareWay.SINA_WB)) {
                platformSet.add(GaiaShareWay.SINA_WB);
            }
            if (platformSet.size() == 0) {
                platformSet.add(GaiaShareWay.WECHAT_FRIEND);
                platformSet.add(GaiaShareWay.SINA_WB);
            }
        } else {
            if (shareChannel != null && shareChannel.size() > 0) {
                platformSet.addAll(shareChannel);
            }
        }

        // Each platform whose app key or id is blank in the package config is removed. This runs
        // after the fallback, so a text share with neither WeChat nor Weibo keys ends with an
        // empty list.
        if (CommonUtil.isBlank(AppInfoHelper.getAppPckConfig().getSinaAppKey())) {
            platformSet.remove(GaiaShareWay.SINA_WB);
        }

        if (CommonUtil.isBlank(AppInfoHelper.getAppPckConfig().getQqAppId())) {
            platformSet.remove(GaiaShareWay.QQ_FRIEND);
            platformSet.remove(GaiaShareWay.QQ_ZONE);
        }

        if (CommonUtil.isBlank(AppInfoHelper.getAppPckConfig().getWxAppId())) {
            platformSet.remove(GaiaShareWay.WECHAT_FRIEND);
            platformSet.remove(GaiaShareWay.WECHAT_PYQ);
        }

        // Douyin stays only for image shares (type 2) that have a client key, so a type 3 request
        // for DY_PUBLISH loses it here even when a key is set.
        if (2 != shareType || CommonUtil.isBlank(AppInfoHelper.getAppPckConfig().getDyClientKey())) {
            platformSet.remove(GaiaShareWay.DY_PUBLISH);
        }

        // The order follows HashSet iteration, not the order of the request.
        return new ArrayList<>(platformSet);
    }

    public static void shareQq(Activity activity, int shareType, String title, String content, String url, String imagePath) {
        QqShareListener listener = createQqListener(activity);
        // Only image (2) and URL (3) types act; type 1 does nothing and no callback fires, though
        // filterPlatforms never leaves QQ in a text share.
        if (shareType == 2) {
            GaiaPublishManager.getInstance().getQqAdapter().shareImgQQ(activity, imagePath, listener);
        } else if (shareType == 3) {
            GaiaPublishManager.getInstance().getQqAdapter().shareUrlQQ(activity, title, content, url, imagePath, listener);
        }
    }

    /**
     * Nothing follows the switch, so break and return end the method the same way.
     */
    private static void dispatchShare(Activity activity, int shareType, String imagePath, String title, String content, String url, int shareChannel) {
        // Every channel reports only through its adapter's listener, as the dialog's taps do.
        // Unknown channels report nothing.
        switch (shareChannel) {
            case GaiaShareWay.WECHAT_FRIEND:
                shareWxSession(activity, shareType, title, content, url, imagePath);
                break;
            case GaiaShareWay.WECHAT_PYQ:
                shareWxTimeline(activity, shareType, title, content, url, imagePath);
                break;
            case GaiaShareWay.QQ_FRIEND:
                shareQq(activity, shareType, title, content, url, imagePath);
                return;
            case GaiaShareWay.QQ_ZONE:
                shareQzone(activity, shareType, title, content, url, imagePath);
                return;
            case GaiaShareWay.SINA_WB:
                shareWeibo(activity, shareType, title, content, url, imagePath);
                break;
            case GaiaShareWay.DY_PUBLISH:
                shareDouyin(activity, imagePath);
                return;
            default:
                return;
        }
    }

    private static void startActivityWithFade(Activity activity, Intent shareIntent) {
        activity.startActivity(shareIntent);
        // Called right after startActivity so that the fade applies to that transition.
        activity.overridePendingTransition(RViewHelper.getAnimIdByName("gp_anim_fade_in"),RViewHelper.getAnimIdByName("gp_anim_fade_out"));
    }

    public static void share(Activity activity, PublishShareListener listener, int showType, int shareType, String mediaPath, String title, String content, String url, List<Integer> shareChannel) {
        // Stored before anything else so that callbacks and the failure path below find this
        // call's listener.
        shareListener = listener;
        List<Integer> platforms = filterPlatforms(shareChannel, shareType);
        // Direct dispatch needs showType 0 and exactly one surviving platform. For example,
        // showType 0 with [WECHAT_FRIEND] and a WeChat app id goes straight to shareWxSession,
        // while an empty or multi-platform list falls through to the dialog. Exceptions from
        // dispatchShare are not caught.
        if (showType == 0 && 1 == platforms.size()) {
            dispatchShare(activity, shareType, mediaPath, title, content, url, platforms.get(0));
        } else {
            try {
                // showType 1 ignores the filtered platforms and uses the system chooser; only text
                // (1) and image (2) are handled, so a URL share does nothing and reports nothing.
                if (1 == showType) {
                    if (shareType == 1) {
                        shareText(activity, content);
                    } else if (shareType == 2) {
                        shareImageFile(activity, mediaPath);
                    }
                } else {
                    new ShareDialog(activity, shareType, mediaPath, url, title, content, new HashSet<>(platforms)).show();
                }
            } catch (Exception e) {
                PublishLog.printStackTrace(e);
                handleShareOnFailed(String.format("%s, errMsg : %s", activity.getResources().getString(RViewHelper.getStringIdByName("gp_msg_error_open_failed")), e.getMessage()));
            }
        }
    }

    public static void shareDouyin(Activity activity, String imagePath) {
        // shareType is not consulted: Douyin always receives the image path.
        GaiaPublishManager.getInstance().getDouyinAdapter().shareImg(activity, createDouyinListener(activity), imagePath);
    }

    /**
     * QQ codes: 0 means not installed and 1 means a cancel, unlike Douyin, where 1 means not
     * installed.
     */
    private static QqShareListener createQqListener(final Activity activity) {
        return new QqShareListener() {

            @Override
            public void onError(int code) {
                String errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail"));
                if (0 == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_no_install_qq"));
                } else if (1 == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_cancel"));
                }
                handleShareOnFailed(errorMsg);
            }

            @Override
            public void onSuccess() {
                handleShareOnSuccess();
            }

        };
    }

    public static void shareQzone(Activity activity, int shareType, String title, String content, String url, String imagePath) {
        QqShareListener listener = createQqListener(activity);
        // Same type handling as shareQq, but through the QZone adapter methods.
        if (shareType == 2) {
            GaiaPublishManager.getInstance().getQqAdapter().shareImgQZone(activity, imagePath, listener);
        } else if (shareType == 3) {
            GaiaPublishManager.getInstance().getQqAdapter().shareUrlQZone(activity, title, content, url, imagePath, listener);
        }
    }

    private static void shareImageFile(Activity activity, String path) {
        // The authority is the package name plus ".fileprovider". getUriForFile throws when the
        // path lies outside the provider's configured roots, and share's catch turns that into a
        // failure callback.
        Uri uri = FileProvider.getUriForFile(activity, String.format("%s.fileprovider", AppInfoHelper.getPackageName()), new File(path));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        startActivityWithFade(activity, Intent.createChooser(shareIntent, "share"));
        // Success is reported as soon as the chooser opens, before the user picks a target or
        // cancels.
        getShareListener().onSuccess();
    }

    private static void handleShareOnFailed(String errorMsg) {
        PublishShareListener listener = getShareListener();
        // With no listener, the failure is only logged and then dropped.
        if (listener == null) {
            PublishLog.error("handleShareOnFailed fail, PublishShareListener is not exists!");
            return;
        }
        listener.onFailed(errorMsg);
    }

    private static WbShareListener createWeiboListener(final Activity activity) {
        return new WbShareListener() {
            @Override
            public void onError(int code) {
                String errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail"));
                // Only a cancel has its own text; there is no not-installed case for Weibo here.
                if (WbErrorCode.CANCEL == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_cancel"));
                }
                handleShareOnFailed(errorMsg);
            }

            @Override
            public void onSuccess() {
                handleShareOnSuccess();

            }
        };
    }

    public static void shareWeibo(Activity activity, int shareType, String title, String content, String url, String imagePath) {
        WbShareListener listener = createWeiboListener(activity);
        // URL shares (3) use shareUrl. Text (1) and image (2) shares both use shareImgText with
        // imagePath and content, so a text share still passes whatever media path the caller gave.
        if (shareType == 3) {
            GaiaPublishManager.getInstance().getWbAdapter().shareUrl(activity, listener, imagePath, url, title, content);

        } else if (shareType == 1 || shareType == 2) {
            GaiaPublishManager.getInstance().getWbAdapter().shareImgText(activity, listener, imagePath, content);
        }
    }

    private static void shareText(Activity activity, String shareContent) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // The text itself serves as the chooser title, and success is reported as soon as the
        // chooser opens.
        startActivityWithFade(activity, Intent.createChooser(shareIntent, shareContent));
        getShareListener().onSuccess();
    }

    private static WxShareListener createWxListener(final Activity activity) {
        return new WxShareListener() {

            @Override
            public void onError(int code) {
                String errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail"));
                // WeChat uses the same codes as QQ: 0 means not installed and 1 means a cancel.
                if (0 == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_no_install_wx"));
                } else if (1 == code) {
                    errorMsg = activity.getString(RViewHelper.getStringIdByName("gp_share_fail_cancel"));
                }
                handleShareOnFailed(errorMsg);
            }

            @Override
            public void onSuccess() {
                handleShareOnSuccess();
            }

        };
    }

    // Scene 1: WeChat timeline
    public static void shareWxTimeline(Activity activity, int shareType, String title, String content, String url, String imagePath) {
        WxShareListener listener = createWxListener(activity);
        // The timeline has no text branch. Type 1 does nothing here and reports nothing.
        if (shareType == 2) {
            GaiaPublishManager.getInstance().getWxAdapter().shareImg(listener, 1, activity, imagePath);
        } else if (shareType == 3) {
            // shareUrl receives no activity, unlike shareImg on the line above.
            GaiaPublishManager.getInstance().getWxAdapter().shareUrl(listener, 1, imagePath, url, title, content);
        }
    }

    // Scene 0: WeChat session
    public static void shareWxSession(Activity activity, int shareType, String title, String content, String url, String imagePath) {
        WxShareListener listener = createWxListener(activity);
        // Only the session accepts text, and a text share sends content alone; title, url and
        // imagePath are unused.
        if (shareType == 1) {
            GaiaPublishManager.getInstance().getWxAdapter().shareText(listener, content);
        } else if (shareType == 2) {
            GaiaPublishManager.getInstance().getWxAdapter().shareImg(listener, 0, activity, imagePath);
        } else if (shareType == 3) {
            GaiaPublishManager.getInstance().getWxAdapter().shareUrl(listener, 0, imagePath, url, title, content);
        }
    }

    public static PublishShareListener getShareListener() {
        // Returns null before the first share, or when a share passed null as its listener.
        return shareListener;
    }

    public static void handleShareOnSuccess() {
        PublishShareListener listener = getShareListener();
        // Public, unlike handleShareOnFailed; when no listener is set, the missing listener is
        // logged and the success is dropped.
        if (listener == null) {
            PublishLog.error("handleShareOnSuccess fail, PublishShareListener is not exists!");
            return;
        }
        listener.onSuccess();
    }

}
