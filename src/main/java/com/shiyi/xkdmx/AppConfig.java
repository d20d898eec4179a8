package com.shiyi.xkdmx;

public class AppConfig {

    public static boolean isTestEnv() {
        throw new UnsupportedOperationException("issue 10: game");
    }
}
