// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent), which is not served.
// Analytics does nothing visible: page durations are only measured in memory and logged.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static synchronized void onPageStart(String page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = pageStarts.remove(page);
        if (start != null) {
            Log.d("MobclickAgent", page + " shown for " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /** Drops the pages still open, as the process is about to end. */
    public static synchronized void onKillProcess(Context context) {
        pageStarts.clear();
    }
}
