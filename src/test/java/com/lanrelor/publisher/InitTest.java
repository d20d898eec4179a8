package com.lanrelor.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.config.PublishConfig;
import com.lanrelor.publisher.core.config.ServerMode;
import com.lanrelor.publisher.core.helper.AppInfoHelper;
import com.lanrelor.publisher.server.SdkServer;
import com.tencent.mm.opensdk.apiadapter.WXHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initLoadsServerConfigAndKeepsLocalOnlyValues() throws Exception {
        GaiaPublish.getInstance().setDeviceInfo("media-7");
        TestSupport.initSdk(activity);

        AppPckConfig config = AppInfoHelper.getAppPckConfig();
        assertEquals("wx_server_app", config.getWxAppId());
        assertEquals("qq_server_app", config.getQqAppId());
        assertEquals(1, config.getScreenOrientation());
        assertEquals("media-7", SdkServer.start().lastRequest(1).getString("mediaId"));
        assertTrue(WXHelper.ismInitedFlag());
    }

    @Test
    public void serverDownKeepsLocalConfigAndStillInitsAdapters() throws Exception {
        SdkServer.stop();
        TestSupport.signPackage();
        try {
            GaiaPublish.getInstance().init(RuntimeEnvironment.getApplication(), TestSupport.PACKAGE);
            GaiaPublish.getInstance().init(activity, new PublishConfig(ServerMode.TEST, true));

            TestSupport.idleUntil(WXHelper::ismInitedFlag);
            AppPckConfig config = AppInfoHelper.getAppPckConfig();
            assertEquals(1001, config.getApcId());
            assertEquals("wx_local_app", config.getWxAppId());
            assertEquals(1, config.getScreenOrientation());
            assertTrue(config.getQqAppId().isEmpty());
        } finally {
            SdkServer.start();
        }
    }
}
