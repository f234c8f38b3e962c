/*
 * Static wrappers that pass a message to android.util.Log. The one-argument forms use the fixed
 * tag "flower" and the two-argument forms use the caller's tag. log, debug, d and logWithTag write
 * at debug level, info and i at info level, and print at verbose level.
 */
package com.galrilin.flower.update;

import android.util.Log;

/**
 * 日志工具类，封装 android.util.Log；单参数的方法使用默认 TAG。
 */
public class Logger {

    private static final String TAG = "flower";

    public static void log(String msg) { Log.d(TAG, msg); }

    public static void log(String tag, String msg) { Log.d(tag, msg); }

    public static void debug(String msg) { Log.d(TAG, msg); }

    public static void debug(String tag, String msg) { Log.d(tag, msg); }

    public static void d(String tag, String msg) { Log.d(tag, msg); }

    public static void logWithTag(String tag, String msg) { Log.d(tag, msg); }

    public static void info(String msg) { Log.i(TAG, msg); }

    public static void info(String tag, String msg) { Log.i(tag, msg); }

    public static void i(String msg) { Log.i(TAG, msg); }

    public static void i(String tag, String msg) { Log.i(tag, msg); }

    public static void print(String msg) { Log.v(TAG, msg); }
}
