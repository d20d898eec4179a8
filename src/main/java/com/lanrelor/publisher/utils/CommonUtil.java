/*
 * String emptiness checks: blank trims white space first, empty does not.
 */
package com.lanrelor.publisher.utils;

public class CommonUtil {

    /**
     * Null, empty or only white space.
     */
    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020, so "  " and "\t" both count as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Null or empty; white space counts as content.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
