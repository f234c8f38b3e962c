/*
 * Tests of the app's shell: bottom tabs and drawer, Back handling, signed web pages, sharing,
 * customer service, the update dialog, launch from a notice bundle and the no-network screen. main
 * stores the preferences of a signed-in session for seed user 10001 before starting MainActivity,
 * and mainReady also waits for the server's cart count; SettingsTest uses main and toast too.
 * Several tests also fetch the signed URLs directly over HTTP with fetch, checking that the shop
 * server answers them with the expected page.
 */
package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.common.WebActivity;
import com.galrilin.flower.ui.IndexActivity;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.MsgDetailActivity;
import com.galrilin.flower.ui.NoInternet;
import com.galrilin.flower.ui.flower.FlowerFragment;
import com.galrilin.flower.ui.flower.FlowerInfoActivity;
import com.galrilin.flower.ui.flower.ShareActivity;
import com.galrilin.flower.ui.mine.MineFragment;
import com.galrilin.flower.ui.packages.BbsWebFragment;
import com.galrilin.flower.ui.packages.PackagesFragment;
import com.galrilin.flower.ui.setting.CustomerActivity;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.widget.UpdateDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Main shell, sharing and customer service. */
public class ShellTest extends AppTest {

    /** The seed user 10001 signed in (as the splash leaves it) and MainActivity started with the splash's intent. */
    static MainActivity main() {
        // With isLogin, clientId and token already stored, MainActivity starts as the seed user
        // without a login request.
        SpUtils.put(app(), "isLogin", true);
        SpUtils.put(app(), "clientId", "10001");
        SpUtils.put(app(), "token", "seed-token-10001");
        return start(MainActivity.class, new Intent(app(), MainActivity.class));
    }

    /** main(), once the server's cart count (which the product screens show) has arrived. */
    static MainActivity mainReady() {
        MainActivity main = main();
        // Waits until the stored productCount is no longer the empty default, i.e. the cart-count
        // answer has been saved.
        waitFor("the cart count", () -> !"".equals(SpUtils.get(app(), "productCount", "")));
        return main;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Returns the first visible fragment of the type; otherwise an AssertionError names the
        // type so the failure is readable.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    static void back(Activity screen) {
        // A down and an up event form one real key press; idling the main looper then runs the
        // work they posted.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String fetch(String url) throws Exception {
        // try-with-resources closes the stream; the whole body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void tabsDrawerAndCartBadge() {
        synchronized (server) {
            // The server's first cart line gets count 3 while the local productCount is set to
            // "0", so a badge of 3 can only come from the server.
            server.user("10001").cart.get(0).count = 3;
        }
        SpUtils.put(app(), "productCount", "0");
        MainActivity main = main();
        int[] tabs = {R.id.navigation_flower_btn_L1, R.id.navigation_packages_btn_L1, R.id.navigation_cart_btn_L1,
                R.id.navigation_mine_btn_L1};
        int[] labels = {R.id.flower_label, R.id.packages_label, R.id.cart_label, R.id.mine_label};
        int[] icons = {R.id.flower_btn, R.id.packages_btn, R.id.cart_btn, R.id.mine_btn};
        int[] selected = {R.drawable.main_btn_flower_bg_selected, R.drawable.main_btn_packages_bg_selected,
                R.drawable.main_btn_shopping_cart_bg_selected, R.drawable.main_btn_mine_bg_selected};
        // Index i of tabs, labels, icons, selected and fragments belongs to the same tab; the
        // second tab shows BbsWebFragment and the third PackagesFragment.
        Class<?>[] fragments = {FlowerFragment.class, BbsWebFragment.class, PackagesFragment.class, MineFragment.class};
        // Visiting tabs 1, 2, 3 and then 0 means each check runs after another tab was selected.
        for (int tab : new int[] {1, 2, 3, 0}) {
            main.findViewById(tabs[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shown(main, fragments[tab].asSubclass(Fragment.class));
            for (int i = 0; i < 4; i++) {
                // Only the selected tab's label is red; the other three are black.
                assertEquals(main.getResources().getColor(i == tab ? R.color.label_red : R.color.label_black),
                        ((TextView) main.findViewById(labels[i])).getCurrentTextColor());
            }
            ImageButton icon = main.findViewById(icons[tab]);
            // The selected tab's icon was created from its "selected" drawable resource.
            assertEquals(selected[tab], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        View home = shown(main, FlowerFragment.class).getView();
        main.findViewById(R.id.navigation_packages_btn_L1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View bbs = shown(main, BbsWebFragment.class).getView();
        BGABadgeImageView badge = bbs.findViewById(R.id.iv_cart_2);
        waitFor("the server's cart count on the badge", () -> "3".equals(badge.getBadgeViewHelper().getBadgeText()));
        assertTrue(badge.isShowBadge());
        // the menu icons of the community and home tabs open the drawer with the settings; the user name closes it
        for (View tab : new View[] {bbs, home}) {
            main.findViewById(tab == bbs ? R.id.navigation_packages_btn_L1 : R.id.navigation_flower_btn_L1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // In these fragments back_button is the menu icon that opens the drawer.
            tab.findViewById(R.id.back_button).performClick();
            assertTrue(main.findViewById(R.id.tv_settings_about_us).isShown());
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout).getVisibility());
            main.findViewById(R.id.tv_settings_userName).performClick();
            assertFalse(main.findViewById(R.id.tv_settings_about_us).isShown());
            assertEquals(View.GONE, main.findViewById(R.id.layout).getVisibility());
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksOnceThenExits() throws InterruptedException {
        MainActivity main = main();
        main.closeMenu();
        // With the drawer open, the first Back only closes it and shows no toast.
        back(main);
        assertFalse(main.findViewById(R.id.tv_settings_about_us).isShown());
        assertNull(toast());
        back(main);
        // The next Back asks for confirmation with a toast.
        assertEquals("再按一次退出程序", toast());
        Thread.sleep(900); // the code reads the wall clock: past its 800 ms, Back asks again
        // Because more than 800 ms have passed, this Back asks again, so there are two toasts and
        // the activity is still running.
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // A Back inside the window finishes the activity and kills the process.
        back(main);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void communityTabLoadsTheSignedPage() throws Exception {
        MainActivity main;
        synchronized (server) { // the packages and community tabs open before the cart count is stored
            main = main();
            for (int tab : new int[] {R.id.navigation_cart_btn_L1, R.id.navigation_packages_btn_L1}) {
                main.findViewById(tab).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        WebView web = shown(main, BbsWebFragment.class).getView().findViewById(R.id.id_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is communityUrl followed by ClientID, a numeric Timestamp and a Key of 32
        // lowercase hex digits.
        assertTrue(url, url.matches(Pattern.quote(ApiUrls.communityUrl)
                + "ClientID=10001&Timestamp=\\d+&Key=[0-9a-f]{32}"));
        // The server answers the signed URL with the community page for the seed user.
        String page = fetch(url);
        assertTrue(page, page.contains("花友社区") && page.contains("欢迎，小花"));
    }

    @Test
    public void mineWebEntriesOpenTheirSignedPages() throws Exception {
        MainActivity main = mainReady();
        main.findViewById(R.id.navigation_mine_btn_L1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = shown(main, MineFragment.class).getView();
        // Each entry holds the screen title, the base URL and a text that the fetched page must
        // contain.
        String[][] entries = {{"我的话题", ApiUrls.topicV2Url, "我家的多肉开花了"}, {"我推荐的人", ApiUrls.myRecommendV2Url, "共 1 人"},
                {"会员政策", ApiUrls.memberPolicyUrl, "金卡会员"}};
        int[] ids = {R.id.topic_text_view, R.id.refer_text_view, R.id.tv_member_policy};
        for (int i = 0; i < 3; i++) {
            mine.findViewById(ids[i]).performClick();
            WebActivity web = next(WebActivity.class);
            assertEquals(entries[i][0], text(web, R.id.title));
            String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            // The WebView loads exactly the url extra that the entry passed in its intent.
            assertEquals(web.getIntent().getStringExtra("url"), url);
            // The third entry, member policy, loads its URL unchanged; the other two get the
            // signed query string.
            assertTrue(url, i == 2 ? url.equals(entries[i][1])
                    : url.matches(Pattern.quote(entries[i][1]) + "ClientID=10001&Timestamp=\\d+&Key=[0-9a-f]{32}"));
            String page = fetch(url);
            assertTrue(page, page.contains(entries[i][0]) && page.contains(entries[i][2]));
        }
    }

    @Test
    public void shareHandsTheProductToTheShareService() {
        mainReady();
        FlowerInfoActivity info = start(FlowerInfoActivity.class,
                new Intent(app(), FlowerInfoActivity.class).putExtra("", "1001"));
        waitFor("the product", () -> "红玫瑰花束".equals(text(info, R.id.nametxt)));
        info.findViewById(R.id.shareview).performClick();
        ShareActivity share = next(ShareActivity.class);
        assertEquals("红玫瑰花束", share.getIntent().getStringExtra("shareTitle"));
        // System.err is captured to read the share service's log line, and the finally block
        // restores it even if the wait fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            share.findViewById(R.id.share_tv_weixin).performClick();
            // The share service's answer is a failure toast, and the test expects it.
            waitFor("the share service's answer", () -> "分享失败".equals(toast()));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("Wechat: sharing \"红玫瑰花束\""));
        share.findViewById(R.id.share_tv_cancel).performClick();
        // Cancel closes the share screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void customerServiceCallsAndCopies() {
        MainActivity main = mainReady();
        FlowerInfoActivity info = start(FlowerInfoActivity.class,
                new Intent(app(), FlowerInfoActivity.class).putExtra("", "1001"));
        // The product screen's service button also opens CustomerActivity; the test closes it at
        // once before opening it from the drawer.
        info.findViewById(R.id.customservice).performClick();
        next(CustomerActivity.class).finish();
        main.findViewById(R.id.tv_settings_customer).performClick();
        CustomerActivity customer = next(CustomerActivity.class);
        customer.findViewById(R.id.ll_setting_phone).performClick();
        // The phone row opens a confirm dialog whose message and button text are checked together.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        assertEquals("电话：13800000000 呼叫", text(window, R.id.confirm_msg) + " " + text(window, R.id.btn));
        // The button starts ACTION_DIAL with a tel: URI and closes the dialog.
        dialog.findViewById(R.id.btn).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        assertFalse(dialog.isShowing());
        // The WeChat row shows its text in the same dialog window; its button copies the account
        // name to the clipboard.
        customer.findViewById(R.id.ll_setting_wechat).performClick();
        assertTrue(text(window, R.id.confirm_msg).startsWith("微信公众号：exampleapp"));
        assertEquals("复制", text(window, R.id.btn));
        dialog.findViewById(R.id.btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("exampleapp", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
        customer.findViewById(R.id.back_button).performClick();
        // The back button finishes the screen.
        assertTrue(customer.isFinishing());
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        main();
        // Waits for the version check request, then sleeps and idles the looper so that its answer
        // is handled.
        waitFor("the version check", () -> {
            synchronized (server) {
                return server.requests.contains("GET /rest/LastVersion?Flag=1");
            }
        });
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // With the seeded version, no update dialog appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        synchronized (server) {
            // Raising versionCode to 2 makes the next start see a newer version and show its
            // description.
            server.lastVersion.versionCode = 2;
            server.lastVersion.description = "新增花束定制";
        }
        main();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本，是否更新？", text(dialog.getWindow().getDecorView(), R.id.msgLabel));
        assertEquals("新增花束定制",
                ((TextView) ((android.view.ViewGroup) dialog.findViewById(R.id.content)).getChildAt(0)).getText());
        // The update button opens downloadUrl with ACTION_VIEW and dismisses the dialog.
        dialog.findViewById(R.id.updateButton).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.lastVersion.downloadUrl, view.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void launchBundleOpensTheNoticeThroughSplashAndMain() {
        // A stored user name and encrypted password, together with isLogin, let the splash sign
        // in.
        SpUtils.put(app(), "isLogin", true);
        SpUtils.put(app(), "userName", "13800138000");
        SpUtils.put(app(), "passWord", SignUtil.encrypt("123456"));
        Bundle push = new Bundle();
        push.putString("id", "101");
        // The launch intent carries launchBundle with notice id 101; IndexActivity starts
        // MainActivity, which then opens MsgDetailActivity.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage("com.galrilin.flower");
        start(IndexActivity.class, launch.putExtra("launchBundle", push));
        next(MainActivity.class);
        MsgDetailActivity detail = next(MsgDetailActivity.class);
        waitFor("the notice", () -> "订单已发货".equals(text(detail, R.id.message_detail_title_tv)));
        synchronized (server) {
            // Showing the notice marked it read on the server.
            assertTrue(server.user("10001").notices.stream().anyMatch(n -> n.id.equals("101") && n.read));
        }
    }

    @Test
    public void noInternetScreenOpensAndCloses() {
        Intent intent = new Intent(app(), NoInternet.class);
        // The manifest declares the screen, so the intent resolves.
        assertNotNull(app().getPackageManager().resolveActivity(intent, 0));
        NoInternet screen = start(NoInternet.class, intent);
        assertEquals("无网络", text(screen, R.id.error_title_tv));
        assertEquals("亲，请连接网络！", text(screen, R.id.error_message_tv));
        screen.findViewById(R.id.error_retry_tv).performClick();
        // Retry finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
