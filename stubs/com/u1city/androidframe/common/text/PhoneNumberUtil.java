package com.u1city.androidframe.common.text;

/**
 * Stand-in for the maker's phone number helper: a mainland mobile number is 11 digits from 1.
 */
public class PhoneNumberUtil {
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
