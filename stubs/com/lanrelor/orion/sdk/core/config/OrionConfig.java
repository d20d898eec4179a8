/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.config;

public class OrionConfig {

    private static int dataDebugEnabled = 0;

    /** 1 when the host turned on the adapters' debug logs. */
    public static int isDataDebugEnabled() {
        return dataDebugEnabled;
    }

    public static void setDataDebugEnabled(int enabled) {
        dataDebugEnabled = enabled;
    }
}
