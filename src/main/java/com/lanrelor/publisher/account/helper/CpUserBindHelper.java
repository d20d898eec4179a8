package com.lanrelor.publisher.account.helper;

import com.lanrelor.publisher.core.listener.PublishBindCpUserListener;

public class CpUserBindHelper {

    public static void cacheCpUserInfo(int cpUserId, String cpUserToken, String cpUserName, PublishBindCpUserListener listener) {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static CpUserInfo getBindingCpUser() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static CpUserInfo getCurrCpUserInfo() {
        throw new UnsupportedOperationException("issue 4: login flows");
    }

    public static class CpUserInfo {

        public PublishBindCpUserListener getListener() {
            throw new UnsupportedOperationException("issue 4: login flows");
        }
    }
}
