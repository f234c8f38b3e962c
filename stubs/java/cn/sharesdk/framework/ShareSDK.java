// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), which is not served.
// Sign-in is not rebuilt: the platforms it hands out are never authorised.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized void initSDK(Context context) {
        start();
    }

    private static void start() {
        if (platforms.isEmpty()) {
            platforms.put(QQ.NAME, new QQ());
            platforms.put(SinaWeibo.NAME, new SinaWeibo());
            platforms.put(Wechat.NAME, new Wechat());
        }
    }

    /** Drops the platforms and their listeners; the next initSDK or getPlatform makes new ones. */
    public static synchronized void stopSDK(Context context) {
        platforms.clear();
    }

    /** The platform of that name, or null when the name is unknown. */
    public static synchronized Platform getPlatform(String name) {
        start();
        return platforms.get(name);
    }
}
