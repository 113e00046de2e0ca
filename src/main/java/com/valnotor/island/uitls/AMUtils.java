/*
 * Checks mainland mobile number format and shows or hides the soft keyboard for an EditText
 * through InputMethodManager.
 */
package com.valnotor.island.uitls;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 帐号相关的小工具：手机号校验、软键盘显示与隐藏
 */
public class AMUtils {

    // 大陆手机号：1开头，第二位3-9，共11位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是大陆手机号
     */
    public static boolean isMobile(String number) {
        // Null gives false; "13800138000" matches, while "12800138000" fails on its second digit
        // and a 12-digit number fails on length.
        return number != null && MOBILE.matcher(number).matches();
    }

    /**
     * 输入框获得焦点并弹出软键盘
     */
    public static void onActive(Context context, EditText editText) {
        // Focus is requested first so the keyboard opens for this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏输入框的软键盘
     */
    public static void onInactive(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden by the field's window token, so the field must be attached to a
        // window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
