/*
 * Base screen that registers each activity with AppManager and, when asked, with EventBus, then
 * runs its setup hooks from onCreate in a fixed order. onDestroy undoes both registrations before
 * the framework teardown. openActivity and switchToActivity start another screen, optionally with
 * extras, and the latter also closes this one.
 */
package com.galrilin.flower.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galrilin.flower.update.AppManager;

import de.greenrobot.event.EventBus;

/**
 * 所有页面的基类：onCreate 中设置布局，然后依次调用视图、数据、监听的初始化方法。
 * Subclasses override one name of each hook pair, so every name is called here.
 * Each screen stays in AppManager while it lives, so logging out closes them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // getLayoutId is read twice, so overrides should return the same value every time.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Registering before the hooks lets events posted while they run reach this screen.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Views are found before the data and listener hooks run, so those hooks may use them.
        initViews();
        initView();
        initData();
        loadData();
        initListeners();
        initListener();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // useEventBus must answer as it did in onCreate so that register and unregister stay
        // paired.
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 布局id，0 表示子类自己设置布局
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void initListeners() {
    }

    protected void initListener() {
    }

    protected void bindListeners() {
    }

    /**
     * 返回 true 时注册 EventBus，子类需要有 onEvent* 方法
     */
    protected boolean useEventBus() {
        return false;
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开页面并关闭当前页面
     */
    protected void switchToActivity(Class<?> cls) {
        openActivity(cls);
        finish();
    }
}
