/*
 * Serves two flows from one layout, chosen by the intent's "style" extra: registration when it
 * equals "regist", otherwise password reset. The code button validates the phone number. In
 * register mode it first checks the number through CheckMobileHandler; in reset mode it requests a
 * code and starts the button countdown directly. Submit validates the phone number and a 6 to 16
 * character password, then posts a registration or a reset. A successful registration reply makes
 * RegisterResponseHandler call loginWithPassword, and that login's outcome arrives through the
 * RequestListener methods: success saves credentials and session ids and opens MainActivity,
 * failure opens LoginActivity.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.http.RequestParams;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.CommonUtils;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.CountdownHelper;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.PhoneUtil;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.widget.TitleBar;

import me.drakeet.labelview.LabelView;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    Button codeButton,submitButton;
    TextView tipText;
    EditText codeInput,phoneInput,passwordInput;
    private EditText referrerInput;
    private LabelView protocolLabel;

    /**
     * True in the registration flow and false in the reset flow. Set in loadData and read when
     * choosing the submit request and the verification-code type.
     */
    private boolean isRegisterStyle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.register_commit_btn);
        codeButton = (Button) findViewById(R.id.register_code_btn);
        codeInput = (EditText) findViewById(R.id.security_code_et);
        phoneInput = (EditText) findViewById(R.id.registry_phone_et);
        passwordInput = (EditText) findViewById(R.id.register_password_et);
        tipText = (TextView) findViewById(R.id.tv_tip);
        protocolLabel = (LabelView) findViewById(R.id.register_protocol_tip_tv);
        referrerInput = (EditText) findViewById(R.id.register_referrer_et);

    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry extras. A missing "style" key defaults to "",
        // which selects the reset flow.
        isRegisterStyle = bundle.getString("style","").equals("regist");
        if(isRegisterStyle){
            new TitleBar(this).setLeftIcon(R.drawable.titlebar_btn_back_selector).setTitle("注册")
                    .setOnClickListener(this);
            // Only registration shows the referrer field, whose trimmed text is sent as reftel.
            referrerInput.setVisibility(View.VISIBLE);
            submitButton.setText("注册");
        } else {
            new TitleBar(this).setLeftIcon(R.drawable.titlebar_btn_back_selector).setTitle("忘记密码")
                    .setOnClickListener(this);
            submitButton.setText("提交");
        }
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        protocolLabel.setOnClickListener(this);

        codeInput.addTextChangedListener(new RegisterTextWatcher(this));
        phoneInput.addTextChangedListener(new RegisterTextWatcher(this));
        passwordInput.addTextChangedListener(new RegisterTextWatcher(this));
    }


    /**
     * Returns true, after showing a tip, when the trimmed phone number is empty or fails
     * PhoneUtil.isMobile; it returns false only when both checks pass, and callers go on only on
     * false.
     */
    private boolean isPhoneInvalid() {
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            SignUtil.showTip(tipText, "手机号不能为空！");
        } else if (!PhoneUtil.isMobile(phoneInput.getText().toString().trim())) {
            SignUtil.showTip(tipText, "请输入正确的手机号！");
        } else {
            return false;
        }
        return true;
    }

    /**
     *  重置密码
     */
    private void resetPassword() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("strMobile", phoneInput.getText().toString().trim());
        // The password goes through SignUtil.sign instead of being sent as typed; registration and
        // login pass it through the same call.
        params.addBodyParameter("strPwd", SignUtil.sign(passwordInput.getText().toString().trim()));
        params.addBodyParameter("vercode_i", codeInput.getText().toString().trim());
        HttpUtil.post(ApiUrls.resetPasswordUrl, params, new PasswordUpdateHandler(this));

    }

    /**
     * Any failure reported through this listener, whatever the request code, sends the user to
     * LoginActivity.
     */
    @Override
    public void onRequestFailure(String message, int requestCode) {
        switchToActivity(LoginActivity.class);
    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one, such as the main thread; the runnable runs 1500 ms later.
     */
    final void finishAfterDelay() {
        new Handler().postDelayed(new RegisterFinishRunnable(this), 1500);
    }

    @SuppressLint("NewApi")
    private void requestRegisterCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("strMobile", phoneInput.getText().toString().trim());
        HttpUtil.get(ApiUrls.checkMobileUrl, params, new CheckMobileHandler(this));
    }

    /**
     * Package-private and final so same-package handlers can call it. The countdown updates
     * codeButton, and CountdownFinishCallback restores the button's text when it finishes.
     */
    final void startCountdown() {
        codeButton.setBackgroundResource(R.color.theme_color_a);
        CountdownHelper countdown = new CountdownHelper(codeButton, "", 60, 1);
        countdown.setCallback(new CountdownFinishCallback(this));
        countdown.start();
    }

    private void registerAccount() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("telphone", phoneInput.getText().toString().trim());
        params.addBodyParameter("pwd", SignUtil.sign(passwordInput.getText().toString().trim()));
        params.addBodyParameter("vercode_i", codeInput.getText().toString().trim());
        params.addBodyParameter("reftel",referrerInput.getText().toString().trim());
        HttpUtil.post(ApiUrls.registUrl, params, new RegisterResponseHandler(this));

    }

    /**
     * Logs in with the phone number and password still in the inputs. Results come back to
     * onRequestSuccess and onRequestFailure because this activity is passed as the
     * RequestListener.
     */
    final void loginWithPassword() {

        RequestParams params = new RequestParams();
        params.addBodyParameter("clientNo", phoneInput.getText().toString().trim());
        params.addBodyParameter("pwd", SignUtil.sign(passwordInput.getText().toString().trim()));
        params.addBodyParameter("flag", "1");
        // Called before "regId" is read below, so that stored value is consulted only after the
        // registration-id step has run.
        CommonUtils.ensureRegistrationId(this);
        if (CommonUtils.usePlaceholderToken) {
            params.addBodyParameter("tokenId", "TOKEN_ID_PLACEHOLDER");
        } else {
            params.addBodyParameter("tokenId", (String) SpUtils.get(this, "regId", ""));
        }

        ApiRequests.postRequest(ApiUrls.loginUrl, params, CommonUtils.accountLoginCode, this);
    }

    final void requestVerifyCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("strMobile", phoneInput.getText().toString().trim());
        // The type parameter is "0" for a registration code and "1" for a password-reset code.
        if (isRegisterStyle) {
            Logger.i("0");
            params.addBodyParameter("type", "0");
        } else {
            Logger.i("1");
            params.addBodyParameter("type", "1");
        }
        HttpUtil.get(ApiUrls.verifyUrl, params, new SecurityCodeResponseHandler(this));
    }

    @Override
    public void onRequestSuccess(String response, int requestCode) {
        Logger.d("Login", "login response received");
        try {
            JSONObject res = new JSONObject(response);
            // status is read with optString, so a JSON value of 0 or "0" both match. Any other
            // status, including a missing one read as "", is ignored silently.
            if (res.optString("status").equals("0")) {
                ToastUtils.show(this, res.optString("message"));
                JSONObject data = res.getJSONObject("data");
                // The saved user name and password are read from the inputs when the reply
                // arrives, so they reflect whatever the fields hold at that moment.
                SpUtils.put(RegisterActivity.this, "userName", phoneInput.getText().toString().trim());
                SpUtils.put(RegisterActivity.this, "passWord", SignUtil.encrypt(passwordInput.getText().toString().trim()));
                SpUtils.put(RegisterActivity.this, "token", data.getString("token"));
                SpUtils.put(RegisterActivity.this, "clientId", data.getString("clientId"));
                // isFirst and isLogin are written only while isFirst is still false.
                // MainActivity.initSession later reads isFirst to decide whether to fetch the
                // address list.
                boolean isFirst = (Boolean) SpUtils.get(this, "isFirst", false);
                if (!isFirst) {
                    SpUtils.put(this, "isFirst", true);
                    SpUtils.put(this, "isLogin", true);
                }
                switchToActivity(MainActivity.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.register_commit_btn:
                if (!isPhoneInvalid()) {
                    // Length is measured after trimming. Example: 5 characters is rejected, 6 and
                    // 16 are accepted, and 17 is rejected.
                    if(passwordInput.getText().toString().trim().length()>16||
                            passwordInput.getText().toString().trim().length()<6){
                        SignUtil.showTip(tipText, "密码不能少于6位且不能大于16位！");
                    } else {
                        if(isRegisterStyle){
                            registerAccount();
                        } else {
                            resetPassword();
                        }
                    }

                }
                break;
            case R.id.register_code_btn:
                if (!isPhoneInvalid()) {
                    // Registration checks the number first and starts nothing else here. Reset
                    // requests the code and starts the countdown immediately, without waiting for
                    // the reply.
                    if(isRegisterStyle){
                        requestRegisterCode();
                    } else {
                        requestVerifyCode();
                        startCountdown();
                    }

                }
                break;
            case R.id.register_protocol_tip_tv:
                openActivity(ProtocolActivity.class);
                break;
            case R.id.back_button:
                finish();
                break;

        }
    }
}
