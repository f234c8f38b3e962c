/*
 * Screen for creating or editing a delivery address. initData picks the mode from the "title"
 * extra: without it the form starts empty with flag "0"; with it the "address" extra fills in
 * name, phone, id and flag, and a delete action is added. Region and street are chosen in
 * AddressPicker dialogs whose listeners fill province, city, district, street and the two selected
 * flags. Saving needs both flags plus a detail line. Delete and save post to the server with
 * callbacks that receive this activity, and finishDelayed schedules AddAddressFinishTask after 500
 * ms.
 */
package com.galrilin.flower.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.data.AreaDao;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.AddressList;
import com.galrilin.flower.widget.AddressPicker;
import com.galrilin.flower.widget.LoadingDialog;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView regionHint;
    /**
     * Package-private, unlike the private fields, so same-package helpers given this activity can
     * reach these views directly.
     */
    EditText nameInput, phoneInput, detailInput;
    private RelativeLayout defaultLayout;
    private ImageView defaultIcon;
    TextView regionText, streetText;
    Button saveButton;
    LoadingDialog loadingDialog;

    /**
     * Set only in edit mode from the passed address; in create mode it stays null.
     */
    String addressId;
    /**
     * flag is "0" or "1" after the default toggle; in edit mode it starts as the address's own
     * value.
     */
    private String title, flag;
    private AddressList address;

    /**
     * Filled by the picker listeners; saveAddress joins them with the detail text into one string.
     */
    String province, city, district, street;
    /**
     * provinceSelected gates both the street picker and saving. streetSelected is also set to true
     * when the chosen district has no streets.
     */
    boolean provinceSelected, streetSelected;

    /**
     * 隐藏小键盘
     */
    private void hideKeyboard(Context context) {
        // Uses the decor view's window token, so the soft keyboard closes whichever field has
        // focus.
        View view = getWindow().peekDecorView();
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 删除地址
     */
    private void deleteAddress() {
        // The loading dialog is shown here and is not dismissed in this method.
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("clientId", (String) SpUtils
                .get(this, "clientId", ""));
        params.addBodyParameter("token", (String) SpUtils.get(this, "token", ""));
        // ClientAddrId identifies the address to delete, so this is only reachable in edit mode,
        // where the right-side title action exists.
        params.addBodyParameter("ClientAddrId", addressId);
        HttpUtil.post(ApiUrls.deleteAddressUrl, params,
                new DeleteClientAddressCallback(this));
    }

    /**
     * 保存地址编辑内容
     */
    private void saveAddress() {
        loadingDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("ClientId", (String) SpUtils
                .get(this, "clientId", ""));
        params.addBodyParameter("AcceptName", nameInput.getText().toString().trim());
        params.addBodyParameter("Tel", phoneInput.getText().toString().trim());
        // The region parts are concatenated without separators.
        params.addBodyParameter("ClientAddr", province + city + district + street + detailInput.getText().toString().trim());
        // Flag carries the default toggle state, where "1" is the choice shown with the selected
        // icon.
        params.addBodyParameter("Flag", flag);
        // In create mode addressId is null, which separates a new address from an update on the
        // same endpoint.
        params.addBodyParameter("ClientAddrId", addressId);
        HttpUtil.post(ApiUrls.addOrUpdateAddressUrl, params,
                new AddOrUpdateClientAddressCallback(this));
    }

    /**
     * 延迟 500 毫秒后执行
     */
    final void finishDelayed() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new AddAddressFinishTask(this), 500);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        nameInput = (EditText) findViewById(R.id.input_name);
        phoneInput = (EditText) findViewById(R.id.input_phone);
        detailInput = (EditText) findViewById(R.id.input_details);
        defaultLayout = (RelativeLayout) findViewById(R.id.mode_selected);
        defaultIcon = (ImageView) findViewById(R.id.icon_mode_1_selected);
        regionHint = (TextView) findViewById(R.id.ship_method_1);
        regionText = (TextView) findViewById(R.id.reagion);
        streetText = (TextView) findViewById(R.id.street);
        saveButton = (Button) findViewById(R.id.button_settle);
    }

    @Override
    protected void initData() {
        // The area database must be ready before the street picker calls findCodeByName and
        // queryChildren.
        AreaDao.getInstance(this).ensureDatabase();

        // 没有传入标题时为新建地址，否则为编辑地址
        title = getIntent().getStringExtra("title");
        if (title == null) {
            new TitleBar(this).setLeftImage(R.drawable.title_back).setTitle("新建地址")
                    .setLeftClickListener(this);
            // New addresses start as non-default.
            flag = "0";

        } else {
            new TitleBar(this).setLeftImage(R.drawable.title_back).setTitle(title)
                    .setLeftClickListener(this).setRightText("删除").setRightClickListener(this);
            // In edit mode the "address" extra is required; without it the reads below fail with a
            // null reference.
            address = (AddressList) getIntent().getExtras()
                    .getSerializable("address");
            nameInput.setText(address.getAcceptName());
            phoneInput.setText(address.getTel());
            addressId = address.getClientAddrId();
            flag = address.getFlag();
            // The default toggle is shown only when the address is marked "0" (not the default).
            if (flag.equals("0")) {
                defaultLayout.setVisibility(View.VISIBLE);
            }
            // Edit mode enables the save button at once because name and phone are prefilled; in
            // create mode its state comes from the layout and the text watchers.
            saveButton.setBackgroundResource(R.drawable.button_sign_in_selector);
            saveButton.setEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        saveButton.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        regionText.setOnClickListener(this);
        streetText.setOnClickListener(this);
        // Each input gets its own watcher instance, each given this activity.
        nameInput.addTextChangedListener(new AddAddressTextWatcher(this));
        phoneInput.addTextChangedListener(new AddAddressTextWatcher(this));
        detailInput.addTextChangedListener(new AddAddressTextWatcher(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_address;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.back_button:
                finish();
                break;
            // 删除地址
            case R.id.right_label:
                deleteAddress();
                break;
            // 默认地址
            case R.id.mode_selected:
                // Flips between "0" and "1" and swaps the icon. Any value other than "0" becomes
                // "0", so "1" becomes "0" with the unselected icon.
                if (flag.equals("0")) {
                    flag = "1";
                    defaultIcon
                            .setImageResource(R.drawable.icon_shopping_selected);
                } else {
                    flag = "0";
                    defaultIcon.setImageResource(R.drawable.icon_shopping_select);
                }
                break;
            // 保存修改
            case R.id.button_settle:
                // Checks run in order region, street, detail, and the first failure shows a toast
                // and stops. In edit mode both flags start false, so region and street must be
                // picked again before an existing address can be saved.
                if (!provinceSelected) {
                    ToastUtils.show(this, "请选择省市县！");
                    break;
                }
                if (!streetSelected) {
                    ToastUtils.show(this, "请选择街道！");
                    break;
                }
                if (TextUtils.isEmpty(detailInput.getText().toString().trim())) {
                    ToastUtils.show(this, "请填写详细地址！");
                    break;
                }
                saveAddress();
                break;
            // 选择省市县
            case R.id.reagion:
                hideKeyboard(this);
                AddressPicker picker = new AddressPicker(this);
                picker.show();
                // The listener is attached after show; results arrive only through
                // RegionSelectListener.
                picker.setListener(new RegionSelectListener(this));
                break;
            // 选择街道
            case R.id.street:
                hideKeyboard(this);
                // The street lookup needs the district name from the region choice, so region must
                // be chosen first.
                if (!provinceSelected) {
                    ToastUtils.show(this, "请选择省市县！");
                    break;
                }
                String code = "";
                List streets = new ArrayList<>();
                // An empty district leaves code as "" and the list empty, which leads to the
                // no-street branch.
                if (!TextUtils.isEmpty(district)) {
                    code = AreaDao.getInstance(this).findCodeByName(district);
                    streets.addAll(AreaDao.getInstance(this).queryChildren(code));
                }
                if (streets.size() != 0) {
                    // Passing the district code makes the picker list that district's child areas.
                    AddressPicker picker2 = new AddressPicker(this, code);
                    picker2.show();
                    picker2.setListener(new StreetSelectListener(this));
                } else {
                    // With no streets, street is emptied and counted as chosen, so saving goes
                    // ahead and ClientAddr becomes province, city, district and detail text only.
                    street = "";
                    streetSelected = true;
                    ToastUtils.show(this, "该地区没有街道！");
                }
                break;
            default:
                break;
        }
    }

}
