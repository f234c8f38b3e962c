// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), which is not served.
// Push does nothing visible here: init only creates a local registration id, no network is used.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_local";
    private static final String KEY_ID = "registration_id";
    private static boolean debug;

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    /** Creates this install's registration id once and keeps it in the app's preferences. */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_ID)) {
            prefs.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debug) {
            Log.d("JPush", "init, registration id " + prefs.getString(KEY_ID, ""));
        }
    }

    /** The id made by init, or "" before init has run (as before a registration completes). */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
