package com.galrilin.flower.ui.mine;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galrilin.flower.CommonUtils;

/**
 * Picker callback: only the first index is used, and it selects an entry from the default
 * receive-time list.
 */
class PointOrderOptionsListener implements OptionsPickerView.OnOptionsSelectListener {
    final ConfirmPointOrderActivity activity;

    PointOrderOptionsListener(ConfirmPointOrderActivity confirmpointorderactivity) {
        activity = confirmpointorderactivity;
    }

    @Override
    public void onOptionsSelect(int i, int j, int k) {
        // i must lie within createDefaultList(), or get throws.
        String s = (String) CommonUtils.createDefaultList().get(i);
        activity.receiveTimeView.setText(s);
    }
}
