package com.lanrelor.publisher.account.helper;

import com.lanrelor.publisher.core.bean.UserAuthInfo;

public class SessionManager {

    public static UserAuthInfo getCurrUserInfo() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static UserAuthInfo getLastLoginInfo() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static void clearHistory() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static int getCacheAccountCount() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static void logout(int cpUserId) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }
}
