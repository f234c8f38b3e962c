/*
 * Keeps the profile activity's sex field in step with the gender radio group: the male button's id
 * stores "男", and any other checked id stores "女".
 */
package com.galrilin.flower.ui.mine;

import android.widget.RadioGroup;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final MineInformationActivity activity;

    GenderCheckListener(MineInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.maleButton.getId()) {
            activity.sex = "男";
        } else {
            activity.sex = "女";
        }
    }
}
