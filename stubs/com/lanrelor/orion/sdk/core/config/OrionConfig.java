/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.config;

public class OrionConfig {

    public static int isDataDebugEnabled() {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
