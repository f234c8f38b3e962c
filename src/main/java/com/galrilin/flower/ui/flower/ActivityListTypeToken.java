/*
 * Captures the generic type ArrayList<ActivityList> for Gson, since a class literal loses the
 * element type to erasure.
 */
package com.galrilin.flower.ui.flower;

import com.google.gson.reflect.TypeToken;
import com.galrilin.flower.viewbean.ActivityList;

import java.util.ArrayList;

class ActivityListTypeToken extends TypeToken<ArrayList<ActivityList>> {
    final ActivityListCallback callback;

    ActivityListTypeToken(final ActivityListCallback callback) {
        this.callback = callback;
    }
}
