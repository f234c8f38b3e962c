/*
 * Drives the app as a user would: it opens the launcher screen, waits through the splash, fills in
 * and submits the login form, then waits until the main screen shows text, printing the visible
 * text of each screen it reaches.
 */
package com.galrilin.flower;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrilin.flower.ui.IndexActivity;
import com.galrilin.flower.ui.LoginActivity;
import com.galrilin.flower.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), not a test: starts the shop server stand-in and the app from its launcher under
 * Robolectric, goes through the splash to the login screen, logs the seed user in, and prints each screen reached.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrilin.flower");
        print(start(IndexActivity.class, launcher));
        later(2000);
        LoginActivity login = next(LoginActivity.class);
        print(login);
        ((EditText) login.findViewById(R.id.input_userName)).setText("13800138000");
        ((EditText) login.findViewById(R.id.input_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = next(MainActivity.class);
        // The condition holds once texts finds at least one shown TextView with text anywhere in
        // the main window, so an empty home tab keeps the wait going.
        waitFor("the home tab's data", () -> !texts(main.getWindow().getDecorView()).isEmpty());
        later(500);
        print(main);
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName() + " ==");
        System.out.println(texts(screen.getWindow().getDecorView()));
    }

    /**
     * Walks the tree depth first in child order and joins the text of every shown, non-empty
     * TextView (EditTexts and Buttons included) with a trailing " | ", so a layout with "A" and
     * "B" gives "A | B | "; children of a hidden group are still visited but fail isShown.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
