/*
 * Login screen with account login and sign-in through QQ, WeChat or Sina Weibo. Account login
 * checks both fields, encrypts the password and posts through ApiRequests with this activity as
 * listener. On status "0" it stores the credentials, token and client id, then opens MainActivity.
 * Third-party login reuses a platform's cached authorization when that authorization has a user
 * id. Otherwise it requests the profile, whose outcome reaches the PlatformActionListener methods
 * and is passed to shareHandler as messages. Open-id logins go directly through HttpUtil, and
 * LoginResponseHandler handles their replies.
 */
package com.galrilin.flower.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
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
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivity
        extends BaseActivity
        implements View.OnClickListener, PlatformActionListener, RequestListener {
    /**
     * Shown by loginWithOpenId and onRequestStart, and dismissed when a listener reply arrives.
     */
    LoadingDialog loadingDialog;
    /**
     * Receives the platform outcomes as message codes: 2 for cancel, 3 for error, and 4 for a
     * completed profile request.
     */
    LoginShareHandler shareHandler = new LoginShareHandler(this);
    Button loginButton;
    /**
     * Set by the clicked platform button before authorization, and sent as "Type" by
     * loginWithThirdParty.
     */
    String platformCode;
    Platform platform;
    TextView errorText;
    private TextView forgotText;
    EditText userNameInput;
    EditText passwordInput;
    private TextView registerText;

    /**
     * A valid authorization that has a user id logs in at once. Otherwise this activity becomes
     * the platform's listener, SSOSetting(false) is applied, and showUser(null) requests the
     * profile. A null platform does nothing.
     */
    private void handleAuth(Platform platform) {
        if (platform != null) {
            if (platform.isAuthValid()) {
                String userId = platform.getDb().getUserId();
                if (userId != null) {
                    Logger.info(platform.getDb().getUserName() + " userId=" + userId);
                    loginWithOpenId(userId);
                    return;
                }
            }
            platform.setPlatformActionListener(this);
            platform.SSOSetting(false);
            platform.showUser(null);
        }
    }

    /**
     * Unlike the account login, tokenId comes from SignUtil.getToken and LoginResponseHandler gets
     * the reply, so onRequestSuccess does not handle it.
     */
    void loginWithOpenId(String openId) {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("flag", "1");
        params.addBodyParameter("version", "4");
        if (CommonUtils.usePlaceholderToken) {
            params.addBodyParameter("tokenId", "YOUR_TOKEN_ID");
        } else {
            params.addBodyParameter("tokenId", SignUtil.getToken(this));
        }
        HttpUtil.post(ApiUrls.login3Url, params, new LoginResponseHandler(this));
    }

    /**
     * Posts the open id, the display name and the platform code chosen in onClick to the
     * third-party registration URL. RegisterCheckHandler also receives the open id.
     */
    void loginWithThirdParty(String openId, String name) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("openId", openId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("Type", platformCode);
        Logger.info(name + " userId=" + openId);
        HttpUtil.post(ApiUrls.regist3Url, params, new RegisterCheckHandler(this, openId));
    }

    /**
     * Sends the trimmed user name and the encrypted trimmed password, and onClick has already
     * rejected empty fields. The request is tagged accountLoginCode.
     */
    private void loginWithAccount() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientNo", userNameInput.getText().toString().trim());
        params.addBodyParameter("pwd", SignUtil.encrypt(passwordInput.getText().toString().trim()));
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

    @Override
    protected void initData() {
        // Prefills the user name that onRequestSuccess saved after the last account login.
        userNameInput.setText((String) SpUtils.get(this, "userName", ""));
    }

    @Override
    @SuppressLint("NewApi")
    protected void initListeners() {
        registerText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotText.setOnClickListener(this);

        userNameInput.addTextChangedListener(new LoginTextWatcher(this));

        passwordInput.addTextChangedListener(new LoginTextWatcher(this));

        findViewById(R.id.regist_by_qq).setOnClickListener(this);
        findViewById(R.id.regist_by_wc).setOnClickListener(this);
        findViewById(R.id.regist_by_wb).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        userNameInput = ((EditText) findViewById(R.id.input_userName));
        passwordInput = ((EditText) findViewById(R.id.input_password));
        errorText = ((TextView) findViewById(R.id.show_error));
        registerText = ((TextView) findViewById(R.id.go_to_register));
        loginButton = ((Button) findViewById(R.id.btn_login));
        forgotText = ((TextView) findViewById(R.id.forgot_pwd));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    @Override
    public void onRequestFailure(String message, int requestCode) {
        Logger.log("Login", "" + message);
        loadingDialog.dismiss();
        // Only a toast is shown, so the user stays here to try again.
        ToastUtils.show(this, "登录失败，请重试！");
    }

    // ACTION_USER_INFOR is the user-info request started by showUser
    @Override
    public void onCancel(Platform platform, int action) {

        if (action == Platform.ACTION_USER_INFOR) {
            shareHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onClick(View view) {

        // Register and forgot-password both open RegisterActivity, and the "style" extra with its
        // matching title tells them apart.
        switch (view.getId()) {
            case R.id.go_to_register:
                Bundle registerBundle = new Bundle();
                registerBundle.putString("style", "regist");
                registerBundle.putString("title", "注册");
                openActivity(RegisterActivity.class, registerBundle);
                break;
            case R.id.forgot_pwd:
                Bundle forgotBundle = new Bundle();
                forgotBundle.putString("style", "forgot");
                forgotBundle.putString("title", "忘记密码");
                openActivity(RegisterActivity.class, forgotBundle);
                break;
            case R.id.btn_login:
                // The checks run on trimmed text, so a name made only of spaces is rejected. Only
                // the first failing check's tip is shown, and no request is sent.
                if (TextUtils.isEmpty(userNameInput.getText().toString().trim())) {
                    SignUtil.showTip(errorText, "用户名不能为空！");
                    break;
                }
                if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                    SignUtil.showTip(errorText, "密码不能为空！");
                    break;
                }
                loginWithAccount();
                break;
            case R.id.regist_by_qq:
                // These codes follow the numbering of IndexActivity's stored "type" values: "2" is
                // QQ, "3" is Sina Weibo, and WeChat is "1".
                platformCode = "2";
                handleAuth(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.regist_by_wc:
                platformCode = "1";
                handleAuth(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.regist_by_wb:
                platformCode = "3";
                handleAuth(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
        }

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> userInfo) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message message = new Message();
            // Message 4 carries the platform name and the user info map together in an Object
            // array.
            message.what = 4;
            message.obj = new Object[]{platform.getName(), userInfo};
            shareHandler.sendMessage(message);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            shareHandler.sendEmptyMessage(3);
        }
        // The stack trace is printed for every action, not only profile requests.
        throwable.printStackTrace();
    }

    @Override
    public void onRequestStart(int requestCode) {
        // Shown when an account login starts, and dismissed by both onRequestSuccess and
        // onRequestFailure.
        loadingDialog.show();
    }

    @Override
    public void onRequestSuccess(String response, int requestCode) {
        loadingDialog.dismiss();
        Logger.log("Login", "" + response);

        try {
            JSONObject json = new JSONObject(response);
            // Success is status "0". Any other status keeps the user here and shows the server's
            // "message" in errorText.
            if (json.optString("status").equals("0")) {
                ToastUtils.show(this, "登录成功!");
                JSONObject data = json.getJSONObject("data");
                SpUtils.put(this, "userName", userNameInput.getText().toString().trim());
                // The password is stored encrypted, the same form IndexActivity later sends for
                // automatic login.
                SpUtils.put(this, "passWord", SignUtil.encrypt(passwordInput.getText().toString().trim()));
                SpUtils.put(this, "token", data.getString("token"));
                SpUtils.put(this, "clientId", data.getString("clientId"));
                if (!((Boolean) SpUtils.get(this, "isFirst", Boolean.valueOf(false))).booleanValue()) {
                    SpUtils.put(this, "isFirst", Boolean.valueOf(true));
                }
                if (!((Boolean) SpUtils.get(this, "isLogin", Boolean.valueOf(false))).booleanValue()) {
                    SpUtils.put(this, "isLogin", Boolean.valueOf(true));
                }
                // isThird is reset to false, so the next launch takes the account-login path in
                // IndexActivity.
                SpUtils.put(this, "isThird", Boolean.valueOf(false));
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                SignUtil.showTip(errorText, json.optString("message"));
            }
        } catch (JSONException e) {
            // A missing data, token or clientId throws after the success toast. It may also throw
            // after the user name and password were stored, and it leaves the user on this screen.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
