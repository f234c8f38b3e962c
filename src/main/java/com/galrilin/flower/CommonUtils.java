/*
 * Static helpers shared across screens: type and request-code constants, a status-to-text lookup,
 * a fixed two-entry list, intents that open the cart and message screens, a cached push
 * registration id in shared preferences, and a JSON string read that tolerates missing fields.
 */
package com.galrilin.flower;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.ui.MsgActivity;
import com.galrilin.flower.ui.flower.ShoppingCartActivity;

import java.util.ArrayList;

/**
 * 常用的数据操作
 */
public class CommonUtils {
    public static boolean usePlaceholderToken = false;


    public static int typeOne = 1;
    public static int typeTwo = 2;


    public static int accountLoginCode = 1;
    public static int openIdLoginCode = 2;
    public static int postCommentCode = 3;



    /**
     * 根据状态和类型返回状态文字
     */
    public static  String getStatusText(String status, int type){
        String statusText = "";

        // A string switch calls status.hashCode(), so a null status throws NullPointerException.
        // Only status "1" is refined by type 1, 2 or 3; any other type keeps the initial value.
        switch (status) {
            case "0":
                statusText = "";
                break;
            case "1":
                if(type == 1){
                    statusText = "";
                }
                if(type == 2){
                    statusText = "";
                }
                if(type == 3){
                    statusText = "";
                }
                break;
            case "2":
                statusText = "";
                break;
            default:
                statusText = "";
                break;
        }
        return statusText;
    }

    /**
     * 创建默认的
     */
    public static ArrayList<String> createDefaultList(){
        ArrayList<String> list = new ArrayList<>();
        // Inserting at index 0 and then 1 is valid because each index equals the list's size at
        // that moment. The list always ends with exactly two entries.
        list.add(0,"");
        list.add(1,"");
        return  list;
    }

    public static void openCart(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,ShoppingCartActivity.class);
        context.startActivity(intent);
    }

    /**
     * JPush is queried only when nothing is cached under "regId". An empty id is not stored, so a
     * later call asks again.
     */
    public static void ensureRegistrationId(Context context){
        String value = (String) SpUtils.get(context, "regId", "");
        if (TextUtils.isEmpty(value)) {
            JPushInterface.getRegistrationID(context);
            if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(context))) {
                SpUtils.put(context, "regId", JPushInterface.getRegistrationID(context));
            }
        }
    }

    public static void openMessages(Context context) {
        Intent intent = new Intent();
        intent.setClass(context,MsgActivity.class);
        context.startActivity(intent);
    }

    /**
     * JSON 对象某字段的文字，字段缺失或为 null 时返回 null
     */
    public static String jsonText(JsonObject object, String name) {
        // JsonObject.get gives null for an absent member and isJsonNull covers an explicit JSON
        // null, so both cases return null. A JSON object value makes getAsString throw.
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

}
