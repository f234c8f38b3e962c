/*
 * Shows the customer-service screen with a phone row and a WeChat row. Both rows open one shared
 * ConfirmDialog, which is filled at click time with a highlighted message and an action button.
 * The phone row wires the button to PhoneCallClickListener, and the WeChat row wires it to
 * CopyWechatClickListener, which dismisses the same dialog.
 */
package com.galrilin.flower.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.update.AppManager;
import com.galrilin.flower.widget.ConfirmDialog;
import com.galrilin.flower.widget.TitleBar;

public class CustomerActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void initView() {
        new TitleBar(this).setLeftImage(R.drawable.bg_back)
                .setTitle("客服")
                .setLeftListener(this);
        // One dialog is built once and reused for both rows; each click replaces its message and
        // button.
        dialog = new ConfirmDialog(this);
        // Touches outside do not close it, so it closes only through its own buttons or listeners.
        dialog.setCanceledOnTouchOutside(false);
        llPhone = (LinearLayout) findViewById(R.id.ll_setting_phone);
        llWechat = (LinearLayout) findViewById(R.id.ll_setting_wechat);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        llPhone.setOnClickListener(this);
        llWechat.setOnClickListener(this);
    }

    /**
     * Package-private so the click listeners can dismiss it.
     */
    ConfirmDialog dialog;
    private LinearLayout llPhone;
    private LinearLayout llWechat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.ll_setting_phone:
                // The dialog is shown first and its message and button are set afterwards, on the
                // same instance each time.
                dialog.show();
                // The two numbers mark the span shown in blue (start inclusive, end exclusive): here the phone number.
                dialog.setHighlightedMessage("电话：13800000000", 3, 14)
                        .setButtonWithText(new PhoneCallClickListener(this), "呼叫");
                break;
            case R.id.ll_setting_wechat:
                dialog.show();
                // The highlight runs from 6 to 16: the label "微信公众号：" is 6 characters, and the
                // 10-character account name follows it.
                dialog.setHighlightedMessage("微信公众号：exampleapp\n请关注微信公众号留言，我们将尽快处理您的问题", 6, 16)
                        .setButtonWithText(new CopyWechatClickListener(this), "复制");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base teardown, AppManager.removeActivity is given this activity.
        AppManager.getInstance().removeActivity(this);
    }
}
