package com.lanrelor.publisher.account.helper;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.listener.BindTapAppAccountListener;
import java.util.List;

public class AchievementHelper {

    public static boolean isEnabled() {
        return false; // placeholder until issue 9
    }

    public static void bindTapAppAccount(Activity activity, BindTapAppAccountListener listener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static boolean getBindTapAccountStatus() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static List<TapAchievementBean> getLocalAllAchievementList() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static List<TapAchievementBean> getLocalUserAchievementList() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static void growSteps(String id, int steps) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static void makeSteps(String id, int steps) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static void reachAchieve(String id) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static void setAchieveToast(boolean show) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    public static void showAchievementPage() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }
}
