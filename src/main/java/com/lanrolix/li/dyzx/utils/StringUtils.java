package com.lanrolix.li.dyzx.utils;

import java.util.regex.Pattern;

/**
 * Null-safe string helpers and the masks that hide a customer's name and phone.
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The string itself, or "" for null. */
    public static String security(String str) {
        return str == null ? "" : str;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** Keeps the first character: 张三丰 becomes 张**. */
    public static String getSafeName(String name) {
        if (isEmpty(name)) {
            return security(name);
        }
        StringBuilder safe = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) {
            safe.append('*');
        }
        return safe.toString();
    }

    /** Hides the middle four digits: 13812345678 becomes 138****5678. Short numbers stay as they are. */
    public static String getSafePhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return security(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
