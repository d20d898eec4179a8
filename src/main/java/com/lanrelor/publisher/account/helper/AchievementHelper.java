/*
 * A static front over the TapTap adapter that GaiaPublishManager provides. Every call first checks
 * that the adapter exists and has inited. If not, the call logs the job name and does nothing,
 * returns false, or returns an empty list. Only bindTapAppAccount also answers its listener with a
 * failure.
 */
package com.lanrelor.publisher.account.helper;

import android.app.Activity;
import com.lanrelor.publisher.GaiaPublishManager;
import com.lanrelor.publisher.core.bean.TDSUser;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.listener.BindTapAppAccountListener;
import com.lanrelor.publisher.core.listener.taptap.TDSLoginListener;
import com.lanrelor.publisher.thirdparty.apiadapter.ITapTapAdapter;
import com.lanrelor.publisher.utils.PublishLog;
import java.util.ArrayList;
import java.util.List;

/**
 * TapTap account binding and achievements, through the TapTap adapter. Without an inited
 * adapter the calls log an error, binding fails and the lists are empty.
 */
public class AchievementHelper {

    /**
     * Fetched again on every call rather than kept, so an adapter set after class load is picked
     * up.
     */
    private static ITapTapAdapter adapter() {
        return GaiaPublishManager.getTapTapAdapter();
    }

    public static boolean isEnabled() {
        return adapter() != null && adapter().hasInited();
    }

    /**
     * The log names the job, for example "growSteps fail, TapTap is not initialised !".
     */
    private static boolean enabled(String job) {
        if (!isEnabled()) {
            PublishLog.error(job + " fail, TapTap is not initialised !");
            return false;
        }
        return true;
    }

    /**
     * Signs a TapTap user in; from then on getBindTapAccountStatus is true.
     */
    public static void bindTapAppAccount(Activity activity, final BindTapAppAccountListener listener) {
        // When the adapter is not ready, the listener hears of it synchronously and no login is
        // started.
        if (!enabled("bindTapAppAccount")) {
            listener.onFailed("TapTap is not initialised");
            return;
        }
        // The adapter's result is logged and passed on to the caller's listener unchanged.
        adapter().tdsTapLogin(activity, new TDSLoginListener() {
            @Override
            public void onSuccess(TDSUser user) {
                PublishLog.i("bindTapAppAccount success, user " + user.getObjectId());
                listener.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                PublishLog.error("bindTapAppAccount fail, " + msg);
                listener.onFailed(msg);
            }
        });
    }

    public static boolean getBindTapAccountStatus() {
        // Counts as bound only while the adapter reports a current TDS user.
        return isEnabled() && adapter().getTdsCurrentUser() != null;
    }

    public static List<TapAchievementBean> getLocalAllAchievementList() {
        // When the adapter is not ready, a new empty list is returned each time, so the caller may
        // modify it.
        return enabled("getLocalAllAchievementList") ? adapter().getLocalAllAchievementList()
                : new ArrayList<TapAchievementBean>();
    }

    public static List<TapAchievementBean> getLocalUserAchievementList() {
        return enabled("getLocalUserAchievementList") ? adapter().getLocalUserAchievementList()
                : new ArrayList<TapAchievementBean>();
    }

    /** Adds steps to the achievement's progress. */
    public static void growSteps(String id, int steps) {
        // When the adapter is not ready, the step change is dropped with only the log line.
        if (enabled("growSteps")) {
            adapter().growSteps(id, steps);
        }
    }

    /** Sets the achievement's progress to steps. */
    public static void makeSteps(String id, int steps) {
        if (enabled("makeSteps")) {
            adapter().makeSteps(id, steps);
        }
    }

    public static void reachAchieve(String id) {
        if (enabled("reachAchieve")) {
            adapter().reachAchieve(id);
        }
    }

    public static void setAchieveToast(boolean show) {
        if (enabled("setAchieveToast")) {
            adapter().setAchieveToast(show);
        }
    }

    public static void showAchievementPage() {
        if (enabled("showAchievementPage")) {
            adapter().showAchievementPage();
        }
    }
}
