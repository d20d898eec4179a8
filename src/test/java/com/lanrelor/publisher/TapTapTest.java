/*
 * Covers the TapTap side of GaiaPublish: enabling achievements at init, account binding, local
 * achievement progress and the pay-limit check. Tests control the TapSdk singleton, setting a pay
 * limit or reading in-game state, and read results through listener strings collected in one list.
 * Achievement calls work on the list loaded at init, with a per-user list holding the ones that
 * have progress; before init, binding fails while the pay check still allows payment.
 */
package com.lanrelor.publisher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanrelor.publisher.account.helper.AchievementHelper;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.listener.BindTapAppAccountListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapCheckInfullLimitListener;
import com.taptap.sdk.apiadapter.TapSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TapTapTest {

    private Activity activity;
    /**
     * Each listener appends one string; pay checks add "canPay:description" so the pass and the
     * reason are checked together.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Finds an achievement by id by linear search, returning null when the id is not in the list.
     */
    private TapAchievementBean achievement(List<TapAchievementBean> list, String id) {
        for (TapAchievementBean bean : list) {
            if (bean.getAchievementId().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    private void checkPayLimit(Activity host, int amount) {
        GaiaPublish.getInstance().checkTapPayLimit(host, amount, new TapTapCheckInfullLimitListener() {
            @Override
            public void onSuccess(boolean canPay, String title, String description, String extra, JSONObject data) {
                answers.add(canPay + ":" + description);
            }
        });
    }

    private void bind() {
        GaiaPublish.bindTapAppAccount(activity, new BindTapAppAccountListener() {
            @Override
            public void onSuccess() {
                answers.add("bound");
            }

            @Override
            public void onFailed(String msg) {
                answers.add(msg);
            }
        });
    }

    @Test
    public void clientIdInitsAdapterAndGameStartRuns() throws Exception {
        // Achievements are disabled until init and turned on by it.
        assertFalse(AchievementHelper.isEnabled());
        TestSupport.initSdk(activity);
        assertTrue(AchievementHelper.isEnabled());
        // what a login success runs once achievements are enabled
        GaiaPublishManager.getTapTapAdapter().gameStart();
        assertTrue(TapSdk.getInstance().isInGame());
    }

    @Test
    public void bindSignsTapUserInAndStatusTurnsTrue() throws Exception {
        TestSupport.initSdk(activity);
        assertFalse(GaiaPublish.getBindTapAccountStatus());
        bind();
        assertEquals("[bound]", answers.toString());
        assertTrue(GaiaPublish.getBindTapAccountStatus());
    }

    @Test
    public void reachAchieveUnlocksIntoUserListWithToastWhenOn() throws Exception {
        TestSupport.initSdk(activity);
        assertEquals(3, GaiaPublish.getLocalAllAchievementList().size());
        assertTrue(GaiaPublish.getLocalUserAchievementList().isEmpty());

        // Reaching an achievement adds it to the user list as fully reached and, with toasts on,
        // shows the toast text from its name.
        GaiaPublish.reachAchieve("first_login");
        TapAchievementBean reached = achievement(GaiaPublish.getLocalUserAchievementList(), "first_login");
        assertTrue(reached.isFullReached());
        assertEquals("Achievement unlocked: First login", ShadowToast.getTextOfLatestToast());

        GaiaPublish.setAchieveToast(false);
        GaiaPublish.reachAchieve("win_10");
        // With toasts off, unlocking win_10 shows no new toast, but it still joins the user list,
        // which now holds two entries.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(2, GaiaPublish.getLocalUserAchievementList().size());
    }

    @Test
    public void makeStepsSetsGrowStepsAddsAndTotalUnlocks() throws Exception {
        TestSupport.initSdk(activity);
        GaiaPublish.makeSteps("win_10", 4);
        // makeSteps sets the count and does not add: 4 then 2 leaves 2, and growSteps(3) adds to
        // give 5.
        GaiaPublish.makeSteps("win_10", 2);
        assertEquals(2, achievement(GaiaPublish.getLocalUserAchievementList(), "win_10").getCurrentSteps());
        GaiaPublish.growSteps("win_10", 3);
        TapAchievementBean bean = achievement(GaiaPublish.getLocalUserAchievementList(), "win_10");
        assertEquals(5, bean.getCurrentSteps());
        assertFalse(bean.isFullReached());

        // growSteps(8) would give 13, which is capped at the total of 10 and unlocks; the
        // following makeSteps(1) does not lower a reached count, so it stays 10.
        GaiaPublish.growSteps("win_10", 8);
        GaiaPublish.makeSteps("win_10", 1);
        bean = achievement(GaiaPublish.getLocalAllAchievementList(), "win_10");
        assertEquals(10, bean.getCurrentSteps());
        assertTrue(bean.isFullReached());
        // collect_100 never had progress, so it is in the full list but not the user list.
        assertNull(achievement(GaiaPublish.getLocalUserAchievementList(), "collect_100"));
    }

    @Test
    public void showAchievementPageListsProgress() throws Exception {
        TestSupport.initSdk(activity);
        GaiaPublish.makeSteps("collect_100", 30);
        GaiaPublish.showAchievementPage();
        ShadowAlertDialog page = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The third row shows name, two spaces, then current/total steps: 30 of 100.
        assertEquals("Collect 100 items  30/100", page.getItems()[2].toString());
    }

    @Test
    public void checkTapPayLimitAnswersThroughListener() throws Exception {
        TestSupport.initSdk(activity);
        // With no limit set, a 100 check passes with an empty description; after the limit is set
        // to 50, 100 fails with the limit message while 50 passes, so the limit is inclusive.
        checkPayLimit(activity, 100);
        TapSdk.getInstance().setPayLimit(50);
        checkPayLimit(activity, 100);
        checkPayLimit(activity, 50);
        assertEquals("[true:, false:A single payment may not exceed 50, true:]", answers.toString());
    }

    @Test
    public void withoutTapTapOrActivityPayIsAllowedAndBindFails() throws Exception {
        // Before init, a 100 check still passes despite the limit of 50, binding fails with
        // "TapTap is not initialised", and no achievements are loaded.
        TapSdk.getInstance().setPayLimit(50);
        checkPayLimit(activity, 100);
        bind();
        assertTrue(GaiaPublish.getLocalAllAchievementList().isEmpty());

        TestSupport.initSdk(activity);
        // A null activity after init also lets the payment through with an empty description.
        checkPayLimit(null, 100);
        assertEquals("[true:, TapTap is not initialised, true:]", answers.toString());
    }
}
