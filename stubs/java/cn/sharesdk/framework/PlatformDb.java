// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework.PlatformDb), which is not served.
// Holds a platform's signed-in user; since sign-in never succeeds here, both stay null.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
