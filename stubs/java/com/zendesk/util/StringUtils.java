/*
 * Stand-in for com.zendesk.util.StringUtils of the Zendesk support SDK, which is not served
 * here. Only the one method the app calls.
 */
package com.zendesk.util;

public class StringUtils {

    /** True when s is non-empty and holds only digits. */
    public static boolean isNumeric(String s) {
        return s != null && !s.isEmpty() && s.chars().allMatch(Character::isDigit);
    }
}
