/*
 * Splash screen that decides where the app goes at launch. initData reads the saved login flags. A
 * saved third-party login re-checks the platform's authorization and posts its user id, and a
 * saved account login replays the stored name and password. With no saved login, a
 * DelayedLoginRedirect runs after two seconds. Replies arrive in the RequestListener methods.
 * These store the token and client id and open MainActivity on success, or open LoginActivity
 * otherwise. Each activity switch goes through startActivityAndFinish.
 */
package com.galrilin.flower.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity
        extends BaseActivity
        implements RequestListener {
    private Boolean isLoggedIn;
    private Boolean isThirdLogin;
    private RelativeLayout rootLayout;

    /**
     * A still-valid cached authorization sends the platform's stored user id as the open id.
     * Otherwise DelayedLoginRedirect runs after one second. A null platform does nothing, so no
     * request is sent and no redirect is scheduled.
     */
    private void handleAuth(Platform platform) {
        if (platform != null) {
            if (platform.isAuthValid()) {
                String userId = platform.getDb().getUserId();
                Logger.log("userId", "" + userId);
                loginWithOpenId(userId);
            } else {
                new Handler().postDelayed(new DelayedLoginRedirect(this), 1000L);
            }
        }
    }

    /**
     * Posts the open id with the fixed flag "1" and version "4". ensureRegistrationId runs before
     * tokenId is read from "regId". The openIdLoginCode tag lets onRequestSuccess tell this reply
     * apart from an account login.
     */
    private void loginWithOpenId(String openId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("flag", "1");
        params.addBodyParameter("version", "4");
        CommonUtils.ensureRegistrationId(this);
        if (CommonUtils.usePlaceholderToken) {
            params.addBodyParameter("tokenId", "YOUR_TOKEN_ID");
        } else {
            params.addBodyParameter("tokenId", (String) SpUtils.get(this, "regId", ""));
        }
        ApiRequests.postRequest(ApiUrls.login3Url, params, CommonUtils.openIdLoginCode, this);
    }

    /**
     * Copies the incoming "launchBundle" extra onto the next intent when it is present, so it
     * survives the splash screen. Then it finishes this activity so that back does not return
     * here.
     */
    final void startActivityAndFinish(Class target) {
        Intent intent = new Intent(this, target);
        if (getIntent().getBundleExtra("launchBundle") != null) {
            intent.putExtra("launchBundle", getIntent().getBundleExtra("launchBundle"));
        }
        startActivity(intent);
        finish();
    }

    /**
     * Replays the stored credentials as read. LoginActivity saves "passWord" already encrypted, so
     * it is not encrypted again here.
     */
    private void loginWithAccount() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientNo", (String) SpUtils.get(this, "userName", ""));
        params.addBodyParameter("pwd", (String) SpUtils.get(this, "passWord", ""));
        params.addBodyParameter("flag", "1");
        params.addBodyParameter("version", "4");
        CommonUtils.ensureRegistrationId(this);
        if (CommonUtils.usePlaceholderToken) {
            params.addBodyParameter("tokenId", "YOUR_TOKEN_ID");
        } else {
            params.addBodyParameter("tokenId", (String) SpUtils.get(this, "regId", ""));
        }
        ApiRequests.postRequest(ApiUrls.loginUrl, params, CommonUtils.accountLoginCode, this);
    }

    /**
     * The stored "type" picks the platform: "2" is QQ and "3" is Sina Weibo. Any other value,
     * including the empty default, falls back to WeChat.
     */
    private void loginByPlatform() {
        String type = (String) SpUtils.get(this, "type", "");
        Logger.log("type", "" + type);
        if (type.equals("2")) {
            handleAuth(ShareSDK.getPlatform(QQ.NAME));
        } else if (type.equals("3")) {
            handleAuth(ShareSDK.getPlatform(SinaWeibo.NAME));
        } else {
            handleAuth(ShareSDK.getPlatform(Wechat.NAME));
        }
    }

    @Override
    protected void initData() {
        // Third-party login runs only when both isLogin and isThird are true. isLogin alone means
        // an account login.
        isLoggedIn = (Boolean) SpUtils.get(this, "isLogin", Boolean.valueOf(false));
        isThirdLogin = (Boolean) SpUtils.get(this, "isThird", Boolean.valueOf(false));
        Logger.info("isThird" + isLoggedIn + isThirdLogin);
        if (isLoggedIn.booleanValue()) {
            if (isThirdLogin.booleanValue()) {
                loginByPlatform();
            } else {
                loginWithAccount();
            }
        } else {
            new Handler().postDelayed(new DelayedLoginRedirect(this), 2000L);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        // Fades the root layout from half to full opacity over two seconds, the same delay as the
        // not-logged-in redirect.
        AlphaAnimation animation = new AlphaAnimation(0.5F, 1.0F);
        animation.setDuration(2000L);
        rootLayout.setAnimation(animation);
        rootLayout.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    @Override
    public void onRequestFailure(String message, int requestCode) {
        Logger.log("Login", "" + message);
        // Any transport failure falls back to the manual login screen.
        startActivityAndFinish(LoginActivity.class);
    }

    // The back key is swallowed on the splash screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestStart(int requestCode) {
    }

    @Override
    public void onRequestSuccess(String response, int requestCode) {
        Logger.log("Login", "" + response);
        try {
            JSONObject json = new JSONObject(response);
            // Success here is status "0", read as a string. Any other value, including a missing
            // status, sends the user to LoginActivity.
            if (json.optString("status").equals("0")) {
                JSONObject data = json.getJSONObject("data");
                SpUtils.put(this, "token", data.getString("token"));
                SpUtils.put(this, "clientId", data.getString("clientId"));
                // Only the open-id reply raises the flags, and each one is written only while it
                // is still false.
                if (requestCode == CommonUtils.openIdLoginCode) {
                    if (!((Boolean) SpUtils.get(this, "isFirst", Boolean.valueOf(false))).booleanValue()) {
                        SpUtils.put(this, "isFirst", Boolean.valueOf(true));
                    }
                    if (!((Boolean) SpUtils.get(this, "isLogin", Boolean.valueOf(false))).booleanValue()) {
                        SpUtils.put(this, "isLogin", Boolean.valueOf(true));
                    }
                    if (!((Boolean) SpUtils.get(this, "isThird", Boolean.valueOf(false))).booleanValue()) {
                        SpUtils.put(this, "isThird", Boolean.valueOf(true));
                    }
                }
                startActivityAndFinish(MainActivity.class);
            } else {
                startActivityAndFinish(LoginActivity.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A reply whose data lacks token or clientId also ends up here, after any values
            // already stored.
            startActivityAndFinish(LoginActivity.class);
        }
    }

    @Override
    protected int getLayoutId() {
        // Starts ShareSDK as a side effect of supplying the layout, and onDestroy stops it.
        ShareSDK.initSDK(this);
        return R.layout.activity_index;
    }
}
