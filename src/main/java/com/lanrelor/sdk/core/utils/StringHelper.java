package com.lanrelor.sdk.core.utils;

public class StringHelper {

    public static boolean isRealEmpty(String str) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static String trimAllBlank(String str) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
