/*
 * Receives the date chosen in the time picker and writes it into the profile screen's birthday
 * view using the activity's date format; ProfileSaveCallback later stores that text.
 */
package com.galrilin.flower.ui.mine;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

class BirthdayPickListener implements TimePickerView.OnTimeSelectListener {
    final MineInformationActivity activity;

    BirthdayPickListener(MineInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(Date date) {
        activity.birthdayView.setText(activity.dateFormat.format(date));
    }
}
