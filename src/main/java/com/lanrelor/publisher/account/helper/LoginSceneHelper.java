package com.lanrelor.publisher.account.helper;

public class LoginSceneHelper {

    public static void setScene(int scene) {
        throw new UnsupportedOperationException("issue 5: account screens");
    }
}
