// Stand-in for ShareSDK's Platform (cn.sharesdk.framework.Platform), which is not served.
// Never authorised: isAuthValid() is false; showUser and share report an error to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    /** The action showUser reports under (ShareSDK's user-info action). */
    public static final int ACTION_USER_INFOR = 8;
    /** The action share reports under. */
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public boolean isAuthValid() {
        return false;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
        ssoDisabled = disabled;
    }

    /** Asks for the user's info; sign-in is not available here, so the listener gets onError. */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR, (ssoDisabled ? "web" : "client") + " sign-in is not available");
    }

    /** Shares the params; there is no platform client to share through, so the listener gets onError. */
    public void share(ShareParams params) {
        fail(ACTION_SHARE, "sharing \"" + params.getTitle() + "\" is not available");
    }

    private void fail(final int action, final String why) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException(getName() + ": " + why));
            }
        });
    }

    /** What is shared: title, text, image URL and link. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
