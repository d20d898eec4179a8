/*
 * String helpers: a blank check and removal of every whitespace character.
 */
package com.lanrelor.sdk.core.utils;

public class StringHelper {

    /** True for null, "" or blanks only. */
    public static boolean isRealEmpty(String str) {
        return str == null || str.trim().isEmpty();
    }

    /** The text with every whitespace character removed; null stays null. */
    public static String trimAllBlank(String str) {
        // \\s matches spaces, tabs and line breaks, so "a b\n" becomes "ab".
        return str == null ? null : str.replaceAll("\\s", "");
    }
}
