/*
 * Small helpers for forms. It makes a lowercase hex MD5 of a UTF-8 string, which serves both as
 * the signature and as the password encoding. It reads the push registration id from preferences
 * after CommonUtils has been asked to ensure one. It cuts a date-time string down to its date. It
 * also shows a message in a TextView, and the four show methods behave the same.
 */
package com.galrilin.flower.update;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galrilin.flower.CommonUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 签名/加密（小写十六进制 MD5）、推送 token、时间格式化以及表单提示的工具类。
 */
public class SignUtil {

    /**
     * 小写十六进制的 MD5（UTF-8）
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives the byte as 0–255 and %02x pads it to two digits, so 0x0a prints
                // as "0a" and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码加密，与 sign 相同，注册和登录的密码才能一致
     */
    public static String encrypt(String text) {
        return sign(text);
    }

    /**
     * 推送的注册id
     */
    public static String getToken(Context context) {
        CommonUtils.ensureRegistrationId(context);
        // The value is read as a String under "regId", and it is "" when nothing has been stored.
        return (String) SpUtils.get(context, "regId", "");
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为 "yyyy-MM-dd"，无法解析时原样返回
     */
    public static String formatTime(String time) {
        Long millis = DateFormatter.parse(time);
        if (millis == null) {
            return time;
        }
        // A new SimpleDateFormat is built on each call, so no instance of that non-thread-safe
        // class is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    /**
     * 显示提示文字
     */
    public static void showTip(TextView view, String text) {
        view.setText(text);
        // The view is made visible in case it was hidden or gone in the layout.
        view.setVisibility(View.VISIBLE);
    }

    public static void showHint(TextView view, String text) {
        showTip(view, text);
    }

    public static void showMessage(TextView view, String text) {
        showTip(view, text);
    }

    public static void showError(TextView view, String text) {
        showTip(view, text);
    }
}
