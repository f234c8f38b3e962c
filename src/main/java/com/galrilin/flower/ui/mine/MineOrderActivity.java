/*
 * Shows the user's orders as five OrderListFragment tabs in a ViewPager linked to a TabLayout.
 * Each fragment is created with a status code from "100" to "104". Tab titles come from the
 * order_tabs string array and are paired with the fragments by position through TabPagerAdapter.
 * onCreate sets the layout itself before looking up views, and it registers the activity with
 * AppManager, which onDestroy undoes.
 */
package com.galrilin.flower.ui.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galrilin.flower.R;
import com.galrilin.flower.adapter.TabPagerAdapter;
import com.galrilin.flower.common.BaseFragmentActivity;
import com.galrilin.flower.update.AppManager;
import com.galrilin.flower.widget.TitleBar;

import java.util.ArrayList;

public class MineOrderActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String[] tabTitles;
    private ArrayList<Fragment> fragments;

    private void initToolbar() {
        new TitleBar(this)
                .setLeftIcon(R.drawable.ic_back).
                setTitle("我的订单")
                .setLeftListener(this);
        // These lookups only work after setContentView, which is why onCreate calls initToolbar
        // after it.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
    }

    private void initTabs() {
        // The titles are matched to fragments by index, so the array's order must follow the
        // fragment order built in initViewPager.
        tabTitles = getResources().getStringArray(R.array.order_tabs);
        initViewPager();
    }

    private void initViewPager() {
        fragments = new ArrayList<>();

        // Each tab differs only by the status code passed to newInstance; the order added below is
        // the tab order.
        OrderListFragment allOrdersFragment = OrderListFragment.newInstance("100");
        OrderListFragment unpaidFragment = OrderListFragment.newInstance("101");
        OrderListFragment undeliveredFragment = OrderListFragment.newInstance("102");
        OrderListFragment shippedFragment = OrderListFragment.newInstance("103");
        OrderListFragment completedFragment = OrderListFragment.newInstance("104");

        fragments.add(allOrdersFragment);
        fragments.add(unpaidFragment);
        fragments.add(undeliveredFragment);
        fragments.add(shippedFragment);
        fragments.add(completedFragment);

        // A limit of size - 1 (4) keeps all five tab fragments and their views alive while
        // switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_order);
        // Registered here and removed in onDestroy, so AppManager tracks this activity only while
        // it is alive.
        AppManager.getInstance().addActivity(this);
        initToolbar();
        initTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
        }
    }
}
