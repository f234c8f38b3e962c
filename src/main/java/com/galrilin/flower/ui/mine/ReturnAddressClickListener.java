/*
 * Returns the tapped address to the calling screen when MineAddressActivity was opened with a
 * "style" extra; otherwise a tap does nothing here.
 */
package com.galrilin.flower.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;


class ReturnAddressClickListener implements AdapterView.OnItemClickListener {
    final MineAddressActivity activity;

    ReturnAddressClickListener(MineAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any non-null "style" value selects picking mode. The tapped AddressList goes back under
        // "addressList" with RESULT_OK, and the activity then closes.
        if (activity.getIntent().getStringExtra("style") != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("addressList", activity.addressList.get(position));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }
}
