/*
 * Binds a mobile number to the logged-in account. Both buttons first validate the number locally
 * with isPhoneInvalid, which writes any error into hintView. The send-code button only asks the
 * server about the number through CheckMobileCallback. Submit posts the saved client id and token
 * with the number and code to the binding endpoint, and BindPhoneCallback handles the reply.
 * sendVerifySmsCode requests the SMS code but is never called inside this class.
 */
package com.galrilin.flower.ui.mine;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.PhoneUtil;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.TitleBar;

public class AddPhoneActivity extends BaseActivity implements View.OnClickListener {

    Button submitButton, sendCodeButton;
    EditText codeInput, phoneInput;
    TextView hintView;

    /**
     * 检查手机号是否合法
     *
     * @return 不合法时返回 true
     */
    private boolean isPhoneInvalid() {
        // Returns true for invalid input, so callers act on false. The empty check comes first: a
        // blank field shows the empty-number hint, and "123" shows the format hint.
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            SignUtil.showHint(hintView, "手机号不能为空！");
            return true;
        }
        if (!PhoneUtil.isMobile(phoneInput.getText().toString()
                .trim())) {
            SignUtil.showHint(hintView, "请输入正确的手机号！");
            return true;
        }
        return false;
    }

    /**
     * 校验手机号
     */
    @SuppressLint("NewApi")
    private void checkMobile() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("strMobile", phoneInput.getText().toString()
                .trim());
        // This request checks the number only; the SMS request is the separate sendVerifySmsCode
        // step, which receives this activity through the callback.
        HttpUtil.get(ApiUrls.checkMobileUrl, params,
                new CheckMobileCallback(this));
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientId", (String) SpUtils
                .get(this, "clientId", ""));
        // Saved credentials fall back to "" when nothing is stored, and the request is still sent.
        params.addBodyParameter("token", (String) SpUtils.get(this, "token", ""));
        params.addBodyParameter("Mobile", phoneInput.getText().toString().trim());
        params.addBodyParameter("Code", codeInput.getText().toString().trim());
        HttpUtil.post(ApiUrls.bindingMobileUrl, params,
                new BindPhoneCallback(this));
    }

    /**
     * 发送短信验证码
     */
    final void sendVerifySmsCode() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("strMobile", phoneInput.getText().toString()
                .trim());
        // Sent with the phone number as a GET query to the verification endpoint;
        // SecurityCodeCallback receives this activity.
        params.addBodyParameter("type", "2");
        HttpUtil.get(ApiUrls.verifyUrl, params,
                new SecurityCodeCallback(this));
    }

    @Override
    protected void initViews() {
        submitButton = (Button) findViewById(R.id.button_sign_up);
        sendCodeButton = (Button) findViewById(R.id.button_send_code);
        codeInput = (EditText) findViewById(R.id.input_security_code);
        hintView = (TextView) findViewById(R.id.login_hint);
        phoneInput = (EditText) findViewById(R.id.input_number);

    }

    @Override
    protected void initData() {
        new TitleBar(this).setLeftImage(R.drawable.title_back).setTitle("绑定手机号")
                .setLeftClickListener(this);
        // Relabels the layout's submit button for the binding action.
        submitButton.setText("提交");
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        // Each field gets its own watcher instance, each given this activity.
        codeInput.addTextChangedListener(new PhoneTextWatcher(this));
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up_2;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back_button:
                finish();
                break;
            // 提交
            case R.id.button_sign_up:
                // Only the phone number is validated before binding; the code input is sent
                // exactly as entered after trimming.
                if (!isPhoneInvalid()) {
                    bindPhone();
                }
                break;
            case R.id.button_send_code:
                if (!isPhoneInvalid()) {
                    checkMobile();
                }
                break;
            default:
                break;
        }
    }

}
