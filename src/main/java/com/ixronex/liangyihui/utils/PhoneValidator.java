package com.ixronex.liangyihui.utils;

import java.util.regex.Pattern;

/**
 * Mainland mobile numbers: 11 digits starting with 1, e.g. "13800138000".
 */
public class PhoneValidator {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    public static boolean isValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
