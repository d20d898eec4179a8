package com.lanrelor.publisher.thirdparty.apiadapter;

import android.app.Activity;
import com.lanrelor.publisher.core.bean.TDSUser;
import com.lanrelor.publisher.core.bean.TapAchievementBean;
import com.lanrelor.publisher.core.constant.taptap.TdsAuthType;
import com.lanrelor.publisher.core.listener.taptap.TDSLoginListener;
import com.lanrelor.publisher.core.listener.taptap.TDSUnboundListener;
import com.lanrelor.publisher.core.listener.taptap.TapAchieveInitDataListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapCheckInfullLimitListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapLoginListener;
import com.lanrelor.publisher.core.listener.taptap.TapTapVerifyListener;
import java.util.List;
import org.json.JSONObject;

public class TapTapAdapter implements ITapTapAdapter {

    @Override
    public void init(Activity activity, String clientId, String clientToken, String serverUrl) {
        // placeholder until issue 9
    }

    @Override
    public void doLogin(Activity activity, TapTapLoginListener tapTapLoginListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void logout() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public boolean hasInited() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public String getAddictionToken() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void checkPayLimit(Activity activity, int type, TapTapCheckInfullLimitListener checkInfullLimitListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void verifyIdentity(Activity activity, boolean showSwitchAccount, String userId, TapTapVerifyListener verifyListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void gameStart() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void gameEnd() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void tdsTapLogin(Activity activity, TDSLoginListener tdsLoginListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void tdsThirdLogin(TdsAuthType tdsAuthType, JSONObject jsonObject, TDSLoginListener tdsLoginListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void tdsBinding(TdsAuthType tdsAuthType, JSONObject jsonObject, TDSLoginListener tdsLoginListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void tdsUnbound(TdsAuthType tdsAuthType, TDSUnboundListener tdsUnboundListener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void tdsLogout() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void initAchieveData(TapAchieveInitDataListener listener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public boolean hasAchieveDataInit() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void setAchieveToast(boolean toast) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void reachAchieve(String achieveId) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void showAchievementPage() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void makeSteps(String achieveId, int currentSteps) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void growSteps(String achieveId, int growSteps) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public List<TapAchievementBean> getLocalAllAchievementList() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public List<TapAchievementBean> getLocalUserAchievementList() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public void createNewTdsUser(TdsAuthType authType, TDSLoginListener listener) {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }

    @Override
    public TDSUser getTdsCurrentUser() {
        throw new UnsupportedOperationException("issue 9: TapTap");
    }
}
