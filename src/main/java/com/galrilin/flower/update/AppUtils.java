/*
 * Opens MsgDetailActivity with the "id" taken from the launching intent's "launchBundle" extra;
 * the calling screen stays open.
 */
package com.galrilin.flower.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galrilin.flower.ui.MsgDetailActivity;

/**
 * 从推送通知启动时，打开 "launchBundle" 指向的消息详情
 */
public class AppUtils {

    public static void redirectToDetail(Activity activity) {
        // The extra must be present; a null bundle fails at getString.
        Bundle bundle = activity.getIntent().getBundleExtra("launchBundle");
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        intent.putExtra("id", bundle.getString("id"));
        activity.startActivity(intent);
    }
}
