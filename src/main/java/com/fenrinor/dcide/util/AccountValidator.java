/*
 * Static format checks for account and password text, each backed by one precompiled Pattern;
 * every check returns false for null.
 */
package com.fenrinor.dcide.util;

import java.util.regex.Pattern;

/**
 * Checks the account and password texts typed on the sign-in, register and settings screens.
 */
public class AccountValidator {

    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static final Pattern EMAIL = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** 6 to 16 characters, no white space. */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    public static boolean isPhoneNumber(String account) {
        // The text is trimmed first, so spaces around an otherwise valid number still pass.
        return account != null && PHONE.matcher(account.trim()).matches();
    }

    public static boolean isEmail(String account) {
        return account != null && EMAIL.matcher(account.trim()).matches();
    }

    public static boolean isValidPassword(String password) {
        // Unlike the account checks, the password is not trimmed, so a leading or trailing space
        // fails; 5 or 17 characters also fail.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
