/*
 * Turns third-party authorisation results, posted as messages, into feedback and a login on
 * LoginActivity. Codes 2 and 3 only show a cancelled or failed toast. Code 4 reads the platform's
 * stored user name and id, maps the platform name to a code on the activity and calls
 * loginWithThirdParty. Other codes are ignored.
 */
package com.galrilin.flower.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.galrilin.flower.update.Logger;

import java.lang.ref.WeakReference;

class LoginShareHandler extends Handler {

    WeakReference<LoginActivity> activityRef;

    LoginShareHandler(LoginActivity activity) {
        activityRef = new WeakReference<LoginActivity>(activity);
    }

    public void handleMessage(Message msg) {
        // The reference is cleared once the activity is collected; a late message is then dropped.
        LoginActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 2: {
                // 取消
                Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
            }
            break;
            case 3: {
                // 失败
                Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
            }
            break;
            case 4: {
                // 操作成功
                Toast.makeText(activity, "授权成功", Toast.LENGTH_SHORT).show();
                // Code 4 needs msg.obj to be an Object[] whose first element is the platform name;
                // anything else throws a ClassCastException here.
                Object[] objs = (Object[]) msg.obj;
                String platformName = (String) objs[0];
                activity.platform = ShareSDK.getPlatform(platformName);
                String name = activity.platform.getDb().getUserName();
                String openId = activity.platform.getDb().getUserId();
                Logger.debug("" + platformName);
                // The match is by exact name: "QQ" gives "2", "Wechat" gives "1" and any other
                // name gives "3".
                if (platformName.equals("QQ")) {
                    activity.platformCode = "2";
                } else if (platformName.equals("Wechat")) {
                    activity.platformCode = "1";
                } else {
                    activity.platformCode = "3";
                }
                activity.loginWithThirdParty(openId, name);
            }
            break;
        }
    }
}
