/*
 * Emptiness checks that delegate to TextUtils, where null and empty both count as empty.
 */
package com.hikvision.mylibrary.ui.utillib;

import android.text.TextUtils;

public class StringUtil {

    public static boolean empty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean notEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }
}
