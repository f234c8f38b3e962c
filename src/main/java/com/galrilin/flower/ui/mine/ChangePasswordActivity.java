/*
 * Changes the user's password. On submit the old and new passwords must each be 6 to 16
 * characters, and the new one must match the confirmation after trimming. Only then does
 * changePassword show the loading dialog and post the client id with both passwords passed through
 * SignUtil.encrypt. Validation errors go to hintView via SignUtil.showHint, and
 * ChangePasswordCallback, which receives this activity, handles the response.
 */
package com.galrilin.flower.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

public class ChangePasswordActivity extends BaseActivity implements
        View.OnClickListener {

    EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    TextView hintView;
    Button submitButton;
    LoadingDialog loadingDialog;

    /**
     * 修改密码
     */
    private void changePassword() {
        // The loading dialog is shown before posting and is not dismissed in this method.
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", (String) SpUtils
                .get(this, "clientId", ""));
        // Both passwords are trimmed, then encrypted, before sending; the confirmation is never
        // sent.
        params.addBodyParameter("OldPwd", SignUtil.encrypt(oldPasswordInput.getText()
                .toString().trim()));
        params.addBodyParameter("NewPwd", SignUtil.encrypt(newPasswordInput.getText()
                .toString().trim()));
        HttpUtil.post(ApiUrls.changePasswordUrl, params,
                new ChangePasswordCallback(this));
    }

    @Override
    protected void initViews() {
        // Unlike the other screens, the title bar is built in initViews, so initData has nothing
        // to do.
        loadingDialog = new LoadingDialog(this);
        // 设置标题
        new TitleBar(this).setLeftImage(R.drawable.title_back).setTitle("修改密码")
                .setLeftClickListener(this);
        oldPasswordInput = (EditText) findViewById(R.id.input_password_1);
        newPasswordInput = (EditText) findViewById(R.id.input_password_11);
        confirmPasswordInput = (EditText) findViewById(R.id.input_password_3);
        hintView = (TextView) findViewById(R.id.login_hint_2);
        submitButton = (Button) findViewById(R.id.button_sign_in_1);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        submitButton.setOnClickListener(this);
        oldPasswordInput.addTextChangedListener(new ChangePasswordTextWatcher(
                this));
        newPasswordInput.addTextChangedListener(new ChangePasswordTextWatcher(
                this));
        confirmPasswordInput
                .addTextChangedListener(new ChangePasswordTextWatcher(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back_button:
                finish();
                break;
            // 提交
            case R.id.button_sign_in_1:
                // length counts untrimmed characters while the sent value is trimmed. For example,
                // "  abcd  " has length 8 and passes, but "abcd" is encrypted and sent.
                if (oldPasswordInput.length() < 6
                        || oldPasswordInput.length() > 16) {
                    SignUtil.showHint(hintView, "请输入正确的原密码！");
                    return;
                }
                if (newPasswordInput.length() < 6
                        || newPasswordInput.length() > 16) {
                    SignUtil.showHint(hintView, "密码不能少于6位且不能大于16位！");
                    return;
                }
                // Only equality is checked for the confirmation; its length is covered because it
                // must match the already-checked new password.
                if (!newPasswordInput.getText().toString()
                        .trim()
                        .equals(confirmPasswordInput.getText()
                                .toString().trim())) {
                    SignUtil.showHint(hintView, "两次输入的密码不同，请重新输入！");
                    return;
                }
                // Reached only after all three checks pass; each failed check returns early with
                // its hint.
                changePassword();
                break;
            default:
                break;
        }
    }

}
