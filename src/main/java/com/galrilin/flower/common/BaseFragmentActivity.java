package com.galrilin.flower.common;

import android.support.v4.app.FragmentActivity;

/**
 * 含 Fragment 的页面的基类。子类自己设置布局，并通过 getSupportFragmentManager 管理 Fragment。
 */
public class BaseFragmentActivity extends FragmentActivity {
}
