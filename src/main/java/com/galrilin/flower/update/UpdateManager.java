/*
 * Asks the server for the latest version, and UpdateCheckCallback hands the JSON reply back to
 * handleVersionResult. A status-200 reply with a VersionCode newer than the installed one stores
 * the download URL, then builds and shows an UpdateDialog with the description. This manager is
 * that dialog's click listener, so onClick uses the stored dialog and URL to dismiss the dialog
 * and open the URL in a viewer.
 */
package com.galrilin.flower.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.widget.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测新版本：服务器的版本号大于本应用的 versionCode 时显示更新对话框，"立即更新"用浏览器打开下载地址。
 * 服务器返回 {"status":200,"data":{"VersionCode":int,"Url":String,"Description":String}}。
 */
public class UpdateManager implements View.OnClickListener {

    private final Context context;
    private UpdateDialog dialog;
    private String downloadUrl;

    public UpdateManager(Context context) {
        this.context = context;
    }

    public void checkUpdate() {
        HttpUtil.get(ApiUrls.lastVersionUrl, new UpdateCheckCallback(this));
    }

    /**
     * A status other than 200, a version that is not newer, or malformed JSON ends without a
     * dialog. Missing keys throw JSONException, which is only printed.
     */
    void handleVersionResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            if (response.getInt("status") != 200) {
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // With the server at 12 and the app at 12 nothing happens; with the server at 13 the
            // dialog is shown.
            if (data.getInt("VersionCode") <= getVersionCode()) {
                return;
            }
            downloadUrl = data.getString("Url");
            TextView descriptionView = new TextView(context);
            // optString gives "" when Description is absent, so the dialog still appears.
            descriptionView.setText(data.optString("Description"));
            dialog = new UpdateDialog(context, "发现新版本，是否更新？", "立即更新", "以后再说", descriptionView, this, null);
            dialog.show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // dialog and downloadUrl are both set before the dialog is shown, so they hold values when
        // its button calls this.
        dialog.dismiss();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
    }
}
