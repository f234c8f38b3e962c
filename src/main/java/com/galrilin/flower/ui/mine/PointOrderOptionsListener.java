/*
 * Writes the receive time chosen in the options picker into ConfirmPointOrderActivity's
 * receiveTimeView, looking up the text by the first wheel's index and ignoring the other two.
 */
package com.galrilin.flower.ui.mine;

import com.bigkoo.pickerview.OptionsPickerView;
import com.galrilin.flower.CommonUtils;

class PointOrderOptionsListener implements OptionsPickerView.OnOptionsSelectListener {
    final ConfirmPointOrderActivity activity;

    PointOrderOptionsListener(ConfirmPointOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // option1 must lie within createDefaultList(), or get throws.
        activity.receiveTimeView.setText(CommonUtils.createDefaultList().get(option1));
    }
}
