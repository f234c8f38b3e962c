/*
 * Shows and edits the user's profile using values cached in SpUtils: phone, points, nickname, sex
 * and birthday. It also links to the points, password, address and phone-binding screens. The sex
 * field is seeded from the cache and is what saveInfo sends. The birthday text comes from a
 * year-month-day picker, or from a result with request code 1. The right title label posts
 * nickname, sex and the displayed birthday to profileSaveUrl together with the cached client id
 * and token.
 */
package com.galrilin.flower.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MineInformationActivity extends BaseActivity implements View.OnClickListener {

    private TextView telView, pointView;
    TextView birthdayView;
    private RadioGroup sexGroup;
    RadioButton maleButton;
    private RadioButton femaleButton;
    EditText nicknameEdit;
    private Button bindPhoneButton;
    String sex;
    LoadingDialog loadingDialog;
    private TimePickerView birthdayPicker;

    /**
     * The pattern yyyy-MM-dd is used to parse the cached birthday into the picker's starting date.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Sends the trimmed nickname and birthday text exactly as displayed, plus the sex field. The
     * loading dialog is shown here, and the reply goes to ProfileSaveCallback.
     */
    private void saveInfo() {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientID", (String) SpUtils.get(this,"clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(this,"token", ""));
        params.addBodyParameter("nickname", nicknameEdit.getText().toString().trim());
        params.addBodyParameter("sex", sex);
        params.addBodyParameter("birthday", birthdayView.getText().toString().trim());
        HttpUtil.post(ApiUrls.profileSaveUrl, params, new ProfileSaveCallback(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_information;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);

        new TitleBar(this)
                .setLeftIcon(R.drawable.ic_back)
                .setTitle("个人信息")
                .setRightText("保存")
                .setRightListener(this)
                .setLeftListener(this);

        telView = (TextView) findViewById(R.id.tv_mine_tel);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        pointView = (TextView) findViewById(R.id.tv_user_point);
        nicknameEdit = (EditText) findViewById(R.id.edit_nickname);
        sexGroup = (RadioGroup) findViewById(R.id.radio_gender);
        maleButton = (RadioButton) findViewById(R.id.radio_male);
        femaleButton = (RadioButton) findViewById(R.id.radio_female);
        bindPhoneButton = (Button) findViewById(R.id.btn_bind_phone);
    }

    @Override
    protected void initData() {
        // A cached tel equal to the literal string "null" is treated as no bound phone: the bind
        // button appears and a prompt replaces the number.
        if (SpUtils.get(this,"tel", "").equals("null")) {
            bindPhoneButton.setVisibility(View.VISIBLE);
            telView.setText("请绑定手机号");
        } else {
            telView.setText((String) SpUtils.get(this,"tel", ""));
        }

        birthdayView.setText((String) SpUtils.get(this,"birthday", ""));
        pointView.setText((String) SpUtils.get(this, "point", ""));
        nicknameEdit.setText((String) SpUtils.get(this,"nickname", ""));
        sex = (String) SpUtils.get(this,"sex", "");
        // Only the exact value 男 checks the male button; any other value, including an empty one,
        // checks female.
        if (sex.equals("男")) {
            maleButton.setChecked(true);
        } else {
            femaleButton.setChecked(true);
        }

        birthdayPicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        Date date = null;
        try {
            // The default applies only when no birthday is cached. An empty or malformed cached
            // value throws ParseException, which is printed and leaves date null for setTime.
            date = dateFormat.parse((String) SpUtils.get(this, "birthday", "2008-4-24")); //初始化时间
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker allows the hundred years up to and including the current year; for a current
        // year Y, the range is Y-100 to Y.
        int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
        birthdayPicker.setRange(currentYear - 100,currentYear);//设置年份
        birthdayPicker.setTime(date);
        birthdayPicker.setCancelable(true);
        dateFormat.format(new Date());
        birthdayPicker.setOnTimeSelectListener(new BirthdayPickListener(this));
    }

    @Override
    protected void initListeners() {
        bindPhoneButton.setOnClickListener(this);
        findViewById(R.id.layout_birthday).setOnClickListener(this);
        findViewById(R.id.layout_mine_point).setOnClickListener(this);
        findViewById(R.id.layout_modify_password).setOnClickListener(this);
        findViewById(R.id.layout_mine_address).setOnClickListener(this);
        sexGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 combined with RESULT_OK replaces the birthday text; any other result
        // is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            birthdayView.setText(data.getStringExtra("birthday"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_phone:
                openActivity(AddPhoneActivity.class);
                break;
            case R.id.back_button:
                finish();
                break;
            case R.id.right_label:
                saveInfo();
                break;
            case R.id.layout_birthday:
                birthdayPicker.show();
                break;
            case R.id.layout_mine_point:
                openActivity(MinePointActivity.class);
                break;
            case R.id.layout_modify_password:
                openActivity(ChangePasswordActivity.class);
                break;
            case R.id.layout_mine_address:
                openActivity(MineAddressActivity.class);
                break;
        }
    }
}
