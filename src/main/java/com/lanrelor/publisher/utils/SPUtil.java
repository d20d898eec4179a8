/*
 * Wraps one app-private SharedPreferences file behind static get, put and remove helpers. Each key
 * is namespaced by the current app package config. initSP must run with a non-null Context before
 * anything is stored. Until then writes are dropped silently, typed getters return their default,
 * and get returns null. Every public key passes through formatCacheKey, so the same logical key
 * maps to different entries for different app id, channel id and package name combinations.
 */
package com.lanrelor.publisher.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrelor.publisher.core.bean.AppPckConfig;
import com.lanrelor.publisher.core.helper.AppInfoHelper;

import java.util.Set;

public class SPUtil {

    /**
     * Name of the preferences file opened in initSP.
     */
    private static String mSPName = "GAIAPublisherSDK";

    /**
     * Shared by all methods. It stays null until initSP succeeds, and later initSP calls keep the
     * first instance.
     */
    private static SharedPreferences sp = null;

    private static boolean checkSharedPreferences() {
        return sp != null;
    }

    public static void initSP(Context context) {
        if (context == null) {
            return;
        }

        try {
            if (sp == null) {
                sp = context.getSharedPreferences(mSPName, Context.MODE_PRIVATE);
            }
        } catch (Exception e) {
            PublishLog.printStackTrace(e);
        }

    }


    /**
     * 数据分类存储
     * appId,channelId,packageName,{key}
     */
    public static String formatCacheKey(String cacheKey) {
        // For example, app id 1001, channel id 7, package com.demo.game and key token give
        // 10017com.demo.gametoken. Without a config the raw key is used, so data then lands under
        // a different entry than it would with a config.
        AppPckConfig appPckConfig = AppInfoHelper.getAppPckConfig();
        if (appPckConfig != null) {
            return String.format("%s%d%s%s", appPckConfig.getAppId(), appPckConfig.getChannelId(), appPckConfig.getPackageName(), cacheKey);
        } else {
            PublishLog.error("pckConfig is null !");
            return cacheKey;
        }
    }

    public static void remove(String key) {
        key = formatCacheKey(key);
        if (checkSharedPreferences()) {
            sp.edit().remove(key).apply();
        }
    }

    public static void clear(String key) {
        key = formatCacheKey(key);

        if (checkSharedPreferences()) {
            sp.edit().remove(key).apply();
        }
    }

    public static void put(String key, Object data) {
        // Empty keys and null values are ignored before any key formatting.
        if (CommonUtil.isEmpty(key) || data == null) {
            return;
        }

        key = formatCacheKey(key);
        if (checkSharedPreferences()) {
            SharedPreferences.Editor editor = sp.edit();
            // The runtime type picks the typed putter. For example, Integer 5 is stored as an int,
            // while a Double or any other object is stored as its toString text and must be read
            // back with getString.
            if (data instanceof String) {
                editor.putString(key, (String) data);
            } else if (data instanceof Integer) {
                editor.putInt(key, (Integer) data);
            } else if (data instanceof Boolean) {
                editor.putBoolean(key, (Boolean) data);
            } else if (data instanceof Float) {
                editor.putFloat(key, (Float) data);
            } else if (data instanceof Long) {
                editor.putLong(key, (Long) data);
            } else {
                editor.putString(key, data.toString());
            }

            // apply writes to disk asynchronously, but the new value is visible through this
            // SharedPreferences instance at once.
            editor.apply();
        }
    }

    public static void putSet(String key, Set<String> data) {
        key = formatCacheKey(key);
        if (checkSharedPreferences()) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putStringSet(key, data);
            editor.apply();
        }
    }

    public static Object get(String key, Object defaultObject) {
        // Unlike the typed getters, get returns null rather than the default when sp is not ready.
        // It also returns null for an empty key or a null default.
        if (!checkSharedPreferences() || CommonUtil.isEmpty(key) || defaultObject == null) {
            return null;
        }

        key = formatCacheKey(key);
        // The default's class picks the getter, so it must match the stored type.
        // SharedPreferences throws ClassCastException when, say, an int entry is read with a
        // String default.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A default of any other type, such as Double, gives null even if a value was stored.
        return null;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        key = formatCacheKey(key);

        if (checkSharedPreferences()) {
            return sp.getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static Long getLong(String key, Long defaultValue) {
        key = formatCacheKey(key);

        // The Long default is unboxed for getLong, so it must be non-null once sp is ready.
        if (checkSharedPreferences()) {
            return sp.getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static String getString(String key, String defaultValue) {
        key = formatCacheKey(key);

        if (checkSharedPreferences()) {
            return sp.getString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static int getInt(String key, int defaultValue) {
        key = formatCacheKey(key);

        if (checkSharedPreferences()) {
            return sp.getInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static Float getFloat(String key, Float defaultValue) {
        key = formatCacheKey(key);

        if (checkSharedPreferences()) {
            return sp.getFloat(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        key = formatCacheKey(key);

        if (checkSharedPreferences()) {
            return sp.getStringSet(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static boolean contains(String key) {
        key = formatCacheKey(key);

        // Returns false without touching sp when initSP has not succeeded.
        return checkSharedPreferences() && sp.contains(key);
    }
}
