/*
 * Validates an ID number in three steps, any of which can reject it: the format pattern, a real
 * birth date that is neither in the future nor before the fixed lower bound, and the weighted
 * check character.
 */
package com.jalvovio.my_sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18-character resident ID card: 17 digits, a birth date at 6-13, and an ISO 7064 MOD 11-2 check
 * character (0-9 or X).
 */
public class IdCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean validate(String idCard) {
        // Only an upper-case X is accepted as the last character.
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date birth = format.parse(idCard.substring(6, 14));
            if (birth.after(new Date()) || birth.before(format.parse("19000101"))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 picks the expected character; a remainder of 2, for example,
        // selects 'X' from CHECK_CODES.
        return CHECK_CODES.charAt(sum % 11) == idCard.charAt(17);
    }
}
