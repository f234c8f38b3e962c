/*
 * Checks for exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
 */
package com.galrilin.flower.update;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return MOBILE.matcher(phone).matches();
    }
}
