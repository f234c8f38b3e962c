/*
 * Reads title, text, image and link from extras and, when the matching view is tapped, shares them
 * to WeChat, QQ or Sina Weibo through ShareSDK, then shows the outcome as a toast. ShareSDK is
 * started in onCreate and stopped in onDestroy.
 */
package com.galrilin.flower.ui.flower;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseActivity;
import com.galrilin.flower.update.ToastUtils;

import java.util.HashMap;

/**
 * 分享：选择平台后把标题、文字、图片和链接交给 ShareSDK
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {

    private String shareTitle;
    private String shareText;
    private String shareImage;
    private String shareUrl;
    // ShareSDK answers off the main thread; results are shown through this handler.
    private Handler handler = new Handler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run the hooks, but clicks cannot arrive before onCreate
        // returns, so the SDK is started before share() can run.
        ShareSDK.initSDK(this);
    }

    @Override
    protected void initData() {
        // A missing extra stays null and is passed as null into ShareParams.
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareText = getIntent().getStringExtra("shareText");
        shareImage = getIntent().getStringExtra("shareImage");
        shareUrl = getIntent().getStringExtra("shareUrl");
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.share_tv_weixin).setOnClickListener(this);
        findViewById(R.id.share_tv_qq).setOnClickListener(this);
        findViewById(R.id.share_tv_weibo).setOnClickListener(this);
        findViewById(R.id.share_tv_cancel).setOnClickListener(this);
    }

    private void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareTitle);
        params.setText(shareText);
        params.setImageUrl(shareImage);
        params.setUrl(shareUrl);
        // The listener is set on every share, so results for whichever platform was picked reach
        // this activity.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv_weixin:
                share(Wechat.NAME);
                break;
            case R.id.share_tv_qq:
                share(QQ.NAME);
                break;
            case R.id.share_tv_weibo:
                share(SinaWeibo.NAME);
                break;
            case R.id.share_tv_cancel:
                // Cancel closes without sharing; other ids are ignored.
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The cause is only printed; the handler receives just code 3.
        throwable.printStackTrace();
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.sendEmptyMessage(2);
    }

    // Message codes: 1 shared, 2 cancelled, 3 failed.
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtils.show(this, "分享成功");
                // Only success closes the screen; cancel and failure leave it open to try again or
                // pick another platform.
                finish();
                break;
            case 2:
                ToastUtils.show(this, "取消分享");
                break;
            case 3:
                ToastUtils.show(this, "分享失败");
                break;
        }
        // Returning true marks each message handled, so the Handler's own handleMessage is not
        // called.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }
}
