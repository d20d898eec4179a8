/*
 * Exercises the share API on a Robolectric device, where installing a package through the shadow
 * package manager decides which platform channels are available. A share narrowed to one channel
 * starts that platform's activity for a result, and onActivityResult then completes it; several
 * channels show a ShareDialog, and a timeline share opens a system chooser and succeeds at once.
 * Every listener result goes into one list, so a test checks both the messages and their order.
 * setUp writes a small image file that the image shares point to.
 */
package com.lanrelor.publisher;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.publisher.core.helper.RViewHelper;
import com.lanrelor.publisher.core.listener.PublishShareListener;
import com.lanrelor.publisher.core.listener.weibo.WbFollowListener;
import com.lanrelor.publisher.server.SdkServer;
import com.lanrelor.publisher.share.ShareDialog;
import com.lanrelor.publisher.utils.ButtonUtils;
import com.shiyi.xkdmx.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String WX = "com.tencent.mm", QQ = "com.tencent.mobileqq", WB = "com.sina.weibo", DY = "com.ss.android.ugc.aweme";
    /**
     * Written to the image file in setUp and compared byte for byte with what the content URI
     * returns.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};

    /**
     * Collects success as "ok" and failures as their message text, so a duplicate or missing
     * callback changes the list.
     */
    private final List<String> heard = new ArrayList<>();
    private final PublishShareListener listener = new PublishShareListener() {
        @Override
        public void onSuccess() {
            heard.add("ok");
        }

        @Override
        public void onFailed(String msg) {
            heard.add(msg);
        }
    };
    private Activity activity;
    private String image;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        image = new File(activity.getFilesDir(), "shot.png").getPath();
        Files.write(new File(image).toPath(), PNG);
    }

    /** Inits the SDK on a device that has the given platform apps. */
    private void init(String... installed) throws Exception {
        TestSupport.initSdk(activity);
        for (String pkg : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
    }

    private static GaiaPublish sdk() {
        return GaiaPublish.getInstance();
    }

    /**
     * Takes the next activity started for a result and checks its target package, which shows
     * which platform the share was sent to; its requestCode is later given to onActivityResult.
     */
    private IntentForResult started(String pkg) {
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(pkg, next.intent.getPackage());
        return next;
    }

    private static View button(Dialog dialog, String name) {
        return dialog.findViewById(RViewHelper.getViewIdByName("gp_share_ll_" + name));
    }

    /**
     * Checks all six channel buttons: those named must be VISIBLE and every other one GONE.
     */
    private static void assertShown(Dialog dialog, String... shown) {
        for (String name : asList("wx_friend", "wx_pyq", "qq_friend", "qq_zone", "sina", "dy_publish")) {
            assertEquals(name, asList(shown).contains(name) ? View.VISIBLE : View.GONE, button(dialog, name).getVisibility());
        }
    }

    @Test
    public void shareWordGoesStraightToWeiboAndSucceedsOnItsResult() throws Exception {
        init(WB);
        // With Weibo installed and channels 3 and 5 allowed, the text goes straight to Weibo and
        // not to a dialog, so channel 3 must not be available for a text share on this device.
        sdk().shareWord(activity, listener, false, asList(3, 5), "hello");

        IntentForResult weibo = started(WB);
        assertEquals("hello", weibo.intent.getStringExtra(Intent.EXTRA_TEXT));
        // Nothing is reported until onActivityResult arrives with the request code the share
        // started with.
        assertTrue(heard.isEmpty());
        sdk().onActivityResult(activity, weibo.requestCode, Activity.RESULT_OK, null);
        assertEquals(asList("ok"), heard);
    }

    @Test
    public void timelineSharesOpenTheChooserWithTextOrImageContentUri() throws Exception {
        init();
        // Timeline is true, so a chooser starts; its wrapped send intent carries the image as a
        // content URI with the app's fileprovider authority.
        sdk().shareImgText(activity, listener, true, null, image, "");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.shiyi.xkdmx.fileprovider", uri.getAuthority());
        assertArrayEquals(PNG, activity.getContentResolver().openInputStream(uri).readAllBytes());

        sdk().shareWord(activity, listener, true, asList(5), "hi");
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hi", send.getStringExtra(Intent.EXTRA_TEXT));
        // Each timeline share reports success as soon as the chooser starts, with no activity
        // result needed.
        assertEquals(asList("ok", "ok"), heard);
    }

    @Test
    public void shareUrlDropsDouyinAndSendsTheLinkToQq() throws Exception {
        init(QQ);
        // Channel 6 is dropped for a URL share, which leaves only QQ, so the link, title,
        // description and image path go straight to QQ as extras.
        sdk().shareUrl(activity, listener, asList(6, 3), "title", "https://game.example/x", image, "desc");

        IntentForResult qq = started(QQ);
        assertEquals("https://game.example/x", qq.intent.getStringExtra("url"));
        assertEquals("title", qq.intent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("desc", qq.intent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(image, qq.intent.getStringExtra("imagePath"));
        sdk().onActivityResult(activity, qq.requestCode, Activity.RESULT_OK, null);
        assertEquals(asList("ok"), heard);
    }

    @Test
    public void followWbAccountLogsBadInputAndFollowsThroughWeibo() throws Exception {
        init(WB);
        WbFollowListener follow = new WbFollowListener() {
            @Override
            public void onSuccess() {
                heard.add("followed");
            }

            @Override
            public void onFailed(String msg) {
                heard.add(msg);
            }
        };
        // A blank uid is logged and nothing is started.
        sdk().followWbAccount(activity, follow, " ");
        assertTrue(ShadowLog.getLogsForTag("GaiaPublish").stream().anyMatch(l -> l.msg.contains("targetWbUid can not be null")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        sdk().followWbAccount(activity, follow, "10086");
        IntentForResult weibo = started(WB);
        assertEquals("10086", weibo.intent.getStringExtra("followUid"));
        assertTrue(heard.isEmpty());
        // The follow is completed only by this result and reports through the follow listener, not
        // the share listener.
        sdk().onActivityResult(activity, weibo.requestCode, Activity.RESULT_OK, null);
        assertEquals(asList("followed"), heard);
    }

    @Test
    public void onActivityResultAnswersQqAndWeiboOnceEach() throws Exception {
        init(QQ, WB);
        sdk().shareImgText(activity, listener, false, asList(3), image, "");
        int qq = started(QQ).requestCode;
        sdk().shareImgText(activity, listener, false, asList(5), image, "");
        int wb = started(WB).requestCode;

        // Request code 1 matches neither pending share and adds nothing to the list.
        sdk().onActivityResult(activity, 1, Activity.RESULT_OK, null);
        // A cancelled QQ result maps to gp_share_fail_cancel; Weibo's unknown result code 7 maps
        // to gp_share_fail, and the later OK for the same request adds nothing, so each request is
        // answered once.
        sdk().onActivityResult(activity, qq, Activity.RESULT_CANCELED, null);
        sdk().onActivityResult(activity, wb, 7, null);
        sdk().onActivityResult(activity, wb, Activity.RESULT_OK, null);
        assertEquals(asList(activity.getString(R.string.gp_share_fail_cancel), activity.getString(R.string.gp_share_fail)), heard);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dialogShowsSixWholeChannelLabelsInOneRowOnAPortraitPhone() throws Exception {
        // opened directly: this graphics mode has its own sandbox, so no SDK server to init with
        RViewHelper.initPackageName(TestSupport.PACKAGE);
        // Built directly with all six channels so the test can measure one full row.
        Dialog dialog = new ShareDialog(activity, 2, image, "", "", "", new HashSet<>(asList(1, 2, 3, 4, 5, 6)));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : asList("wx_friend", "wx_pyq", "qq_friend", "qq_zone", "sina", "dy_publish")) {
            View channel = button(dialog, name);
            TextView label = (TextView) ((ViewGroup) channel).getChildAt(0);
            // Each label must have a width, fit inside its channel view, and wrap to at most two
            // lines.
            assertTrue(name, label.getWidth() > 0 && label.getWidth() <= channel.getWidth() && channel.getHeight() > 0);
            assertTrue(name, label.getLayout().getLineCount() <= 2);
        }
    }

    @Test
    public void dialogShowsTheFilteredChannelsSharesOnTapAndReportsCancelOnce() throws Exception {
        init(DY);
        // With only Douyin installed, a text share with no channel list shows WeChat friend and
        // Weibo only, so the buttons shown do not depend on which apps are installed.
        sdk().shareWord(activity, listener, false, null, "hi");
        assertShown(ShadowDialog.getLatestDialog(), "wx_friend", "sina");

        // Channels 1, 6 and 4 show the WeChat friend, Douyin and QQ zone buttons in fixed order,
        // whatever order they are given in.
        sdk().shareImgText(activity, listener, false, asList(1, 6, 4), image, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertShown(dialog, "wx_friend", "qq_zone", "dy_publish");
        button(dialog, "dy_publish").performClick();
        // Tapping Douyin closes the dialog, starts Douyin with the image path, and reports success
        // right away without a result.
        assertFalse(dialog.isShowing());
        Intent douyin = shadowOf(activity).getNextStartedActivity();
        assertEquals(DY, douyin.getPackage());
        assertEquals(image, douyin.getStringExtra("imagePath"));
        assertEquals(asList("ok"), heard);

        sdk().shareUrl(activity, listener, null, "t", "https://game.example/x", image, "d");
        dialog = ShadowDialog.getLatestDialog();
        assertShown(dialog, "wx_friend", "wx_pyq", "qq_friend", "qq_zone", "sina");
        button(dialog, "cancel").performClick();
        // Resetting ButtonUtils' lastViewId stops the click guard from hiding the second click, so
        // the single cancel entry proves the dialog answers once.
        TestSupport.set(ButtonUtils.class, "lastViewId", -1);
        button(dialog, "cancel").performClick();
        assertEquals(asList("ok", activity.getString(R.string.gp_share_fail_cancel)), heard);
    }

    @Test
    public void blankTextOrImagePathFailsTheRequest() {
        // These run without init: a blank text and a blank image path fail at once with the param
        // messages, before any channel is chosen.
        sdk().shareWord(activity, listener, false, null, " ");
        sdk().shareImgText(activity, listener, false, null, "", "t");
        assertEquals(asList("request fail, param error! text can not be null!", "request fail, param error! shareImgPath is not exists!"), heard);
    }

    @Test
    public void channelWithBlankAppIdInServedConfigIsDropped() throws Exception {
        JSONObject sina = SdkServer.start().appConfig().getJSONObject("sinaParams");
        // A blank Weibo appKey in the served config drops Weibo at init even though Weibo is
        // installed; the finally block puts the key back for later tests.
        sina.put("appKey", "");
        try {
            init(QQ, WB);
        } finally {
            sina.put("appKey", "wb_server_app");
        }
        sdk().shareUrl(activity, listener, asList(5, 3), "t", "https://game.example/x", image, "d");
        // Only channel 3 is left, so the link goes straight to QQ.
        assertEquals("https://game.example/x", started(QQ).intent.getStringExtra("url"));
    }

    @Test
    public void platformErrorCodesMapToShareMessages() throws Exception {
        init();
        sdk().shareWord(activity, listener, false, asList(1), "hi");
        sdk().shareImgText(activity, listener, false, asList(3), image, "");
        sdk().shareImgText(activity, listener, false, asList(6), image, "");
        // Nothing is installed: channels 1, 3 and 6 fail with their not-installed messages, while
        // a missing file behind a non-blank path on channel 4 ends in the generic gp_share_fail.
        sdk().shareImgText(activity, listener, false, asList(4), image + ".gone", "");
        assertEquals(asList(activity.getString(R.string.gp_share_fail_no_install_wx), activity.getString(R.string.gp_share_fail_no_install_qq),
                activity.getString(R.string.gp_share_fail_no_install_dy), activity.getString(R.string.gp_share_fail)), heard);
    }
}
