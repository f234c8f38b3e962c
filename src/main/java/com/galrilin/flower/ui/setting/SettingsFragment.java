/*
 * Builds the side-menu settings page inside MainActivity. onCreateView inflates the layout once,
 * caches the root view, and on each call sets the version label and rebinds every row to this
 * fragment's listener. onClick opens the matching settings activity, closes the menu for the
 * avatar and name rows, or logs out by clearing three stored flags and finishing every activity
 * through AppManager.
 */
package com.galrilin.flower.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrilin.flower.R;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.update.AppManager;
import com.galrilin.flower.update.SpUtils;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached so later onCreateView calls return the same view instead of inflating again.
     */
    private View rootView;

    /**
     * 点击监听，跳转到对应的界面
     */
    private void bindClickListeners() {
        tvUserName.setOnClickListener(this);
        tvAvatar.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvHelpCenter.setOnClickListener(this);
        tvJudgement.setOnClickListener(this);
        tvSuggestion.setOnClickListener(this);
        tvCustomer.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);
    }

    /**
     * 显示版本号
     */
    private void updateVersion() {
        // The version text is a fixed string, not read from the package.
        tvVersion.setText("版本：V2.2.1");
    }

    /**
     * 加载视图
     */
    private void initViews(LayoutInflater inflater, ViewGroup container) {
        // Inflating with attachToRoot false leaves the view unattached so it can be returned from
        // onCreateView.
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        tvAvatar = (TextView) rootView.findViewById(R.id.tv_settings_avatar);
        tvAboutUs = (TextView) rootView.findViewById(R.id.tv_settings_about_us);
        tvHelpCenter = (TextView) rootView.findViewById(R.id.tv_settings_help_center);
        tvJudgement = (TextView) rootView.findViewById(R.id.tv_settings_judgement);
        tvSuggestion = (TextView) rootView.findViewById(R.id.tv_settings_suggestion);
        tvCustomer = (TextView) rootView.findViewById(R.id.tv_settings_customer);
        tvUserName = (TextView) rootView.findViewById(R.id.tv_settings_userName);
        tvLogout = (TextView) rootView.findViewById(R.id.tv_settings_logout);
        tvRecommend = (TextView) rootView.findViewById(R.id.tv_settings_recommend);
        tvVersion = (TextView) rootView.findViewById(R.id.tv_settings_version);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up only on the first call; later calls reuse the cached fields.
        if (rootView == null) {
            initViews(inflater, container);
        }
        updateVersion();
        // Rebinding on every call is harmless, since each row gets the same listener again.
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Stays null for the menu and logout rows, so no activity starts for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_settings_userName:
            case R.id.tv_settings_avatar:
                ((MainActivity) getActivity()).closeMenu();
                break;
            case R.id.tv_settings_recommend:
                intent = new Intent(getActivity(), RecommendActivity.class);
                break;
            case R.id.tv_settings_about_us:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                break;
            case R.id.tv_settings_customer:
                intent = new Intent(getActivity(), CustomerActivity.class);
                break;
            case R.id.tv_settings_help_center:
                intent = new Intent(getActivity(), HelpCenterActivity.class);
                break;
            case R.id.tv_settings_judgement:
                intent = new Intent(getActivity(), JudgementActivity.class);
                break;
            case R.id.tv_settings_suggestion:
                intent = new Intent(getActivity(), SuggestionActivity.class);
                break;
            case R.id.tv_settings_logout:
                // Logout writes false to isFirst, isLogin and isThird before any activity is
                // finished.
                SpUtils.put(getActivity(), "isFirst", false);
                SpUtils.put(getActivity(), "isLogin", false);
                SpUtils.put(getActivity(), "isThird", false);
                // Finishing all activities is the only navigation on logout; no login screen is
                // started here.
                AppManager.getInstance().finishAllActivity();
                break;
        }
        // Only the rows that open a screen set an intent.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private TextView tvAvatar;
    private TextView tvAboutUs;
    private TextView tvHelpCenter;
    private TextView tvJudgement;
    private TextView tvSuggestion;
    private TextView tvCustomer;
    private TextView tvUserName;
    private TextView tvLogout;
    private TextView tvRecommend;
    private TextView tvVersion;
}
