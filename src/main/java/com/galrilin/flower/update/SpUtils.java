/*
 * Stores and reads values in the private preferences file "flower_data". Booleans are kept as
 * booleans and everything else as its String.valueOf text. A value must therefore be read back
 * through get with a default of the same kind it was stored as.
 */
package com.galrilin.flower.update;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类：按默认值/存入值的类型选择读写方法（String 或 Boolean）。
 */
public class SpUtils {

    private static final String FILE_NAME = "flower_data";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other values are stored as text: an Integer 5 becomes "5", and null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background and does not report failure.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any default that is not a Boolean must be a String or null, since it is cast to String.
        return sp.getString(key, (String) defaultValue);
    }
}
