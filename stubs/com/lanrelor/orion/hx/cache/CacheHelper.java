/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.hx.cache;

public class CacheHelper {

    public static Object get(String key, Object defaultValue) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }

    public static void put(String key, Object value) {
        throw new UnsupportedOperationException("issue 11: sdk core");
    }
}
