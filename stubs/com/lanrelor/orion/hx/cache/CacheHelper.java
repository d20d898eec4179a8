/*
 * Stand-in for the Orion host SDK, which loads the sdk.core adapters: not the real SDK.
 */
package com.lanrelor.orion.hx.cache;

import java.util.HashMap;
import java.util.Map;

/** The host's in-memory cache, shared by the adapters for the life of the process. */
public class CacheHelper {

    private static Map<String, Object> cache = new HashMap<>();

    /** The cached value, or defaultValue when none (or null) is cached. */
    public static synchronized Object get(String key, Object defaultValue) {
        Object value = cache.get(key);
        return value == null ? defaultValue : value;
    }

    public static synchronized void put(String key, Object value) {
        cache.put(key, value);
    }
}
