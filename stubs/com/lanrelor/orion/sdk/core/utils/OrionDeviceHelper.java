/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.sdk.core.utils;

public class OrionDeviceHelper {

    public static String getMsaIdInfoSync() {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
