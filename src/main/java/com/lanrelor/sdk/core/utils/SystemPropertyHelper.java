/*
 * Reads an Android system property by calling android.os.SystemProperties.get(String) through
 * reflection. The value is cached in CacheHelper under the property key itself, so these keys
 * share one namespace with the other cached entries.
 */
package com.lanrelor.sdk.core.utils;

import com.lanrelor.orion.hx.cache.CacheHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemPropertyHelper {

    /**
     * 获取系统属性
     *
     * @param key key
     * @return 系统属性
     */
    public static String getSystemProperty(String key) {
        if (StringHelper.isRealEmpty(key)) {
            // Keys rejected by StringHelper.isRealEmpty return null before the cache is touched.
            return null;
        }

        Object result = CacheHelper.get(key, null);
        String property = null;

        if (result instanceof String) {
            property = (String) result;
        } else {
            try {
                Class clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getMethod("get", String.class);
                Object value = method.invoke(null, key);
                if (value != null) {
                    property = (String) value;
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogHelper.printStackTrace(e);
            }
            // If reflection fails, null is stored; a null cached value fails the String check, so
            // the next call tries reflection again.
            CacheHelper.put(key, property);
        }
        return property;
    }
}
