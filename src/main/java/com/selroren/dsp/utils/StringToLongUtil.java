/*
 * Lenient string-to-long parsing.
 */
package com.selroren.dsp.utils;

public class StringToLongUtil {
    /**
     * 非数字返回 0
     */
    public static long stringParseOfLong(String value) {
        try {
            // Trim first, so " 42 " gives 42; null, "", "4.2" or an overflowing value all land in
            // the catch.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
