/*
 * Activity on BaseActivity whose view, data and listener hooks have empty bodies. Its click switch
 * on the view id has no cases, so a click changes nothing.
 */
package com.galrilin.flower;

import android.os.Bundle;
import android.view.View;

import com.galrilin.flower.common.BaseActivity;

public class NewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
