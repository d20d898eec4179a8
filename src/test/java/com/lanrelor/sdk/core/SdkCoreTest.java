/*
 * Exercises the SDK core's adapters directly, without the publisher's init. It covers Media's
 * one-time AppLog setup and event reports, Msa's OAID lookup and cache, DeviceHelper's cached
 * package values and LogHelper's debug switch. Results are read from the static fields of the
 * classes these call (AppLog.initConfig, GameReportHelper.events, CacheHelper), which resetSdk
 * empties before every test. CERT names this app's package; Msa refuses a cert naming another
 * package, and XKSDKClassTest reuses CERT.
 */
package com.lanrelor.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.lanrelor.orion.hx.cache.CacheHelper;
import com.lanrelor.orion.sdk.core.config.AdConfig;
import com.lanrelor.orion.sdk.core.config.OrionConfig;
import com.lanrelor.publisher.TestSupport;
import com.lanrelor.sdk.core.adapter.media.Media;
import com.lanrelor.sdk.core.adapter.msa.Msa;
import com.lanrelor.sdk.core.utils.DeviceHelper;
import com.lanrelor.sdk.core.utils.LogHelper;
import com.lanrelor.sdk.core.utils.SystemPropertyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    /** An MSA certificate for this app, as the host passes it. */
    public static final String CERT = "-----BEGIN CERTIFICATE-----\ncom.shiyi.xkdmx\n-----END CERTIFICATE-----";

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The reset matters here for Media.initFinished, Msa.isCertInit and MdidSdkHelper.cert,
        // which would otherwise carry one test's one-time setup into the next.
        TestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void mediaInitsAppLogOnceAndReportsEvents() throws Exception {
        Media media = new Media();
        // Without AdConfig there is no app id, so this call leaves AppLog uninitialised and a
        // later call can still init it.
        media.onApplicationCreate(app);
        assertNull(AppLog.initConfig);
        AdConfig.init("media-app", "7");
        media.onApplicationCreate(app);
        AdConfig.init("other", "8");
        // Neither the changed config nor a new Media instance re-inits AppLog: the flag is static,
        // so the init happens once per process.
        new Media().onApplicationCreate(app);
        assertEquals("media-app", AppLog.initConfig.appId);
        assertEquals("7", AppLog.initConfig.channel);
        assertFalse(AppLog.initConfig.imeiEnable);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        media.onResume(activity);
        assertSame(activity, AppLog.resumedActivity);
        media.onPause(activity);
        assertNull(AppLog.resumedActivity);

        // Reports become strings in GameReportHelper.events. An amount of 1999 ends as 19 in the
        // last field, and an empty object gives empty text and zeros, while the count 1 and the
        // true flag remain.
        media.reportRegisterEvent(new JSONObject("{\"regType\":2}"));
        media.reportInfullEvent(new JSONObject("{\"amount\":1999,\"productName\":\"Gold\",\"productId\":\"g-1\",\"infullType\":\"wx\"}"));
        media.reportInfullEvent(new JSONObject());
        assertEquals(Arrays.asList("register:2:true", "purchase:props:Gold:g-1:1:wx:0:true:19",
                "purchase:props:::1::0:true:0"), GameReportHelper.events);
    }

    @Test
    public void msaOaidIsTrimmedAndCachedByTheDefaultListeners() throws Exception {
        // The first call sets the cert up and answers synchronously with the device OAID, which
        // the default listener also caches under "msa.oaid.local".
        assertEquals(MdidSdkHelper.DEVICE_OAID, new Msa().getOaidSync(app, CERT));
        assertEquals(MdidSdkHelper.DEVICE_OAID, CacheHelper.get("msa.oaid.local", null));

        // the cert is set up once per process: a second init reports ""
        List<String> got = new ArrayList<>();
        // The listener gets its answer at once, and the cache keeps the earlier value.
        new Msa().getOaidAsync(app, CERT, got::add);
        assertEquals(Arrays.asList(""), got);
        assertEquals(MdidSdkHelper.DEVICE_OAID, CacheHelper.get("msa.oaid.local", null));

        // a later answer from the device replaces the cached one, blanks removed
        Msa msa = new Msa();
        // Even with a null listener, a fresh request resets the cache to "" until the device
        // answers.
        msa.getOaidAsync(app, CERT, null);
        assertEquals("", CacheHelper.get("msa.oaid.local", null));
        // Blanks inside the OAID are removed as well as those at the ends: " ab\tcd " becomes
        // "abcd".
        msa.onSupport(supplier(" ab\tcd ", false));
        assertEquals("abcd", CacheHelper.get("msa.oaid.local", null));

        // ad tracking turned off: the limited OAID is neither cached nor handed on
        msa.onSupport(supplier("LIMITED-5678", true));
        assertEquals("", CacheHelper.get("msa.oaid.local", null));
        got.clear();
        msa = new Msa();
        msa.getOaidAsync(app, CERT, got::add);
        msa.onSupport(supplier("LIMITED-5678", true));
        // The answer from the cert setup and the limited supplier's answer both arrive as "", so
        // the listener is called twice.
        assertEquals(Arrays.asList("", ""), got);
    }

    @Test
    public void msaInitCodes() {
        Msa msa = new Msa();
        // Each bad input (no context, a blank cert, text that is not a cert) answers "" and leaves
        // the cert invalid.
        assertEquals("", msa.getOaidSync(null, CERT));
        assertFalse(msa.isMsaCertValid());
        msa = new Msa();
        assertEquals("", msa.getOaidSync(app, " "));
        assertFalse(msa.isMsaCertValid());
        msa = new Msa();
        assertEquals("", msa.getOaidSync(app, "not a cert"));
        assertFalse(msa.isMsaCertValid());

        // a cert for another app is refused by the SDK (cert error) and may be replaced
        msa = new Msa();
        assertEquals("", msa.getOaidSync(app, CERT.replace("com.shiyi.xkdmx", "com.other")));
        assertFalse(msa.isMsaCertValid());
        // The refused cert was not kept as set up, so a correct one still succeeds afterwards.
        assertEquals(MdidSdkHelper.DEVICE_OAID, new Msa().getOaidSync(app, CERT));

        msa = new Msa();
        // Once the cert is set up, a further Msa answers "" but still reports the cert as valid.
        assertEquals("", msa.getOaidSync(app, CERT));
        assertTrue(msa.isMsaCertValid());
    }

    @Test
    public void deviceValuesComeFromThePackageAndAreCached() {
        // The package needs a signature before DeviceHelper can compute its SHA-1.
        TestSupport.signPackage();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(TestSupport.PACKAGE);
        info.versionCode = 12;
        info.versionName = "1.2";
        assertEquals(12, DeviceHelper.getAppVersionCode(app));
        assertEquals("1.2", DeviceHelper.getAppVersionName(app));
        assertEquals(TestSupport.PACKAGE, DeviceHelper.getPackageName(app));
        assertSame(app.getPackageManager(), DeviceHelper.getPackageManager(app));
        assertEquals(12, DeviceHelper.getPackageInfo(app).versionCode);
        // The expected digest follows from the bytes signPackage installs; changing that signature
        // means changing this value.
        assertEquals("18:FB:A3:88:53:B9:2A:E9:5C:1B:57:88:42:90:A9:65:2B:66:C7:B0", DeviceHelper.getSignatureSha1(app));

        info.versionCode = 13;
        info.versionName = "1.3";
        // Changes after the first read are not seen, because version code and name are cached when
        // first used.
        assertEquals(12, DeviceHelper.getAppVersionCode(app));
        assertEquals("1.2", DeviceHelper.getAppVersionName(app));

        // A blank key gives null without a lookup.
        assertNull(SystemPropertyHelper.getSystemProperty(" "));
        assertEquals("35", SystemPropertyHelper.getSystemProperty("ro.build.version.sdk"));
        // A property that was read is cached in CacheHelper under its own name.
        assertEquals("35", CacheHelper.get("ro.build.version.sdk", null));
    }

    @Test
    public void logHelperWritesDebugOnlyWhenTheHostTurnsItOn() {
        // Dropped, since resetSdk sets dataDebugEnabled to 0.
        LogHelper.debug("hidden");
        OrionConfig.setDataDebugEnabled(1);
        LogHelper.debug("shown");
        // The error is written with the flag already on, so this test does not show whether errors
        // depend on it.
        LogHelper.error("failed");
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKCore")) {
            messages.add(item.msg);
        }
        assertEquals(Arrays.asList("shown", "failed"), messages);
    }

    private static IdSupplier supplier(final String oaid, final boolean limited) {
        return new IdSupplier() {
            @Override
            public boolean isSupported() {
                // Always supported, so what onSupport does depends only on limited and the OAID
                // text.
                return true;
            }

            @Override
            public boolean isLimited() {
                return limited;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        };
    }
}
