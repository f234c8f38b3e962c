package com.galrilin.flower.ui.flower;

import com.google.gson.Gson;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.viewbean.ActivityList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityListCallback extends com.a.a.c.a.d_2<String> {
    final FlowerFragment fragment;

    ActivityListCallback(final FlowerFragment f) {
        fragment = f;
    }

    @Override
    public void a(com.a.a.b.b_2 exception, String s) {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadRecommendProducts();
    }

    @Override
    public void a(com.a.a.c.h<String> response) {
        fragment.swipeRefresh.setRefreshing(false);
        Logger.log("FlowerFragment", response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 200) {
                Gson gson = new Gson();
                Type type = new ActivityListTypeToken(this).getType();
                ArrayList<ActivityList> list = gson.fromJson(jsonObject.getJSONArray("data").toString(), type);
                fragment.activityList.clear();
                fragment.activityList.addAll(list);
            } else {
                ToastUtils.show(fragment.context, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fragment.loadRecommendProducts();
    }
}
