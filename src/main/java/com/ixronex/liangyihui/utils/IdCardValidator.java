/*
 * Validates an 18-character ID number, first trimming it and widening a 15-character one by
 * inserting "19" after the first six characters and appending a computed check character. isValid
 * checks digits, the weighted check character and a round-tripped birth date in characters 6 to
 * 13, then caches the answer; getBirthDate parses those eight characters lazily and caches the
 * Date.
 */
package com.ixronex.liangyihui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号校验类
 */
public class IdCardValidator {

    private final static Date MIN_BIRTH_DATE = new Date(-2209017600000L); // 1900-01-01 00:00:00 (UTC+8)

    private final static char[] CHECK_CODES = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

    private final static int[] CHECK_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    /**
     * Multiplies each of the first 17 digits by its weight and indexes CHECK_CODES with the sum
     * mod 11, so a remainder of 0 gives '1' and 2 gives 'X'.
     */
    private static char computeCheckCode(CharSequence digits) {
        int sum = 0;
        for (int i = 0; i < 17; ++i) {
            char c = digits.charAt(i);
            sum += CHECK_WEIGHTS[i] * (c - '0');
        }
        return CHECK_CODES[sum % 11];
    }

    private static String upgradeTo18Digits(String str15) {
        StringBuilder buf = new StringBuilder(18);
        buf.append(str15.substring(0, 6));
        buf.append("19");
        buf.append(str15.substring(6));
        // buf holds exactly 17 characters here, so the check character is computed over the
        // widened number before being appended.
        buf.append(computeCheckCode(buf));
        return buf.toString();
    }

    /**
     * null means isValid has not run yet; later calls return the stored answer without rechecking.
     */
    private Boolean cachedValid = null;
    private Date cachedBirthDate = null;

    private final String idNumber;

    public IdCardValidator(String idNumber) {
        if (idNumber != null) {
            idNumber = idNumber.trim();
            if (15 == idNumber.length()) {
                idNumber = upgradeTo18Digits(idNumber); //统一为18位格式
            }
        }

        this.idNumber = idNumber;
    }

    private String getBirthDateString() {
        return idNumber.substring(6, 14);
    }

    private SimpleDateFormat birthDateFormat() {
        return new SimpleDateFormat("yyyyMMdd");
    }

    public boolean isValid() {
        if (cachedValid == null) {
            boolean valid = true;

            char checkCode = 0;
            Date birthDate = null;

            // 是否为空或者不是18字符
            valid = valid && idNumber != null;
            valid = valid && 18 == idNumber.length();
            for (int i = 0; valid && i < 17; ++i) {
                char c = idNumber.charAt(i);
                valid = valid && c >= '0' && c <= '9';
            }

            if (valid) {
                checkCode = computeCheckCode(idNumber);
                // The comparison is exact, so a lowercase x never matches the 'X' check code.
                valid = valid && checkCode == idNumber.charAt(17);
            }

            try {
                valid = valid && (birthDate = getBirthDate()) != null;
                valid = valid && birthDate.before(new Date()); //birthday不能晚于现在
                valid = valid && birthDate.after(MIN_BIRTH_DATE); //birthday不能早于1900-01-01

                String orihday = getBirthDateString();
                SimpleDateFormat sdf = birthDateFormat();
                String hday = sdf.format(birthDate);
                // Formatting the parsed date back catches dates the lenient parser rolls over:
                // 19900230 parses to 2 March and formats as 19900302, which differs.
                valid = valid && orihday.equals(hday);
            } catch (Exception ex) {
                valid = false;
            }

            cachedValid = valid;
        }
        return cachedValid;
    }

    public Date getBirthDate() {
        if (cachedBirthDate == null) {
            try {
                SimpleDateFormat sdf = birthDateFormat();
                String oribday = getBirthDateString();
                cachedBirthDate = sdf.parse(oribday);
            } catch (Exception ex) {
                throw new RuntimeException("身份证的出生日期无效");
            }
        }
        // Returns a copy so callers cannot alter the cached date; validity is not checked here.
        return new Date(cachedBirthDate.getTime());
    }
}
