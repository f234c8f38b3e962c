/*
 * Drives the account screens through Robolectric against the local shop server that AppTest starts
 * for each test, and checks the screen, the stored preferences and the server's records after each
 * step. loginScreen goes through the splash to LoginActivity, while main writes a stored session
 * with SpUtils and builds MainActivity directly, so tests that need a logged-in user skip the
 * login flow. Taps and typing go through click and type. The waiting helpers then poll the main
 * looper until a toast, a view's text, an SMS code or a started activity appears, because server
 * replies arrive on other threads. The server keeps SignUtil.sign of a password, while the app
 * stores SignUtil.encrypt of it.
 */
package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galrilin.flower.ui.IndexActivity;
import com.galrilin.flower.ui.LoginActivity;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.ProtocolActivity;
import com.galrilin.flower.ui.RegisterActivity;
import com.galrilin.flower.ui.mine.AddPhoneActivity;
import com.galrilin.flower.ui.mine.ChangePasswordActivity;
import com.galrilin.flower.ui.mine.MineInformationActivity;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Model;
import shopserver.ShopServer;

/** The account screens: log in, third-party log in, register, reset, agreement, bind phone, change password, log out. */
public class AccountTest extends AppTest {
    /**
     * The Robolectric application is the Context for every SpUtils read and write here, so values
     * put before an activity starts are the ones that activity reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher's splash; with nothing stored it opens the login screen after 2 s. */
    private LoginActivity loginScreen() {
        start(IndexActivity.class, app.getPackageManager().getLaunchIntentForPackage("com.galrilin.flower"));
        // A plain idle would not run the splash's delayed step; moving the looper clock on by 2000
        // ms does.
        later(2000);
        // next consumes the started intent and fails if it names any class but LoginActivity, so
        // later getNextStartedActivity checks see only intents started after this point.
        return next(LoginActivity.class);
    }

    /** The register screen, opened by a login-screen link (go_to_register: register mode, forgot_pwd: reset mode). */
    private RegisterActivity loginScreenThen(int button) {
        click(loginScreen(), button);
        return next(RegisterActivity.class);
    }

    /** MainActivity for a user whose session is stored as a login stores it. */
    private MainActivity main(String clientId, boolean thirdParty) {
        SpUtils.put(app, "clientId", clientId);
        // The token takes the seed-token-<clientId> form that the other test classes also store
        // for seed users.
        SpUtils.put(app, "token", "seed-token-" + clientId);
        SpUtils.put(app, "isLogin", true);
        // isThird marks the session as a third-party login; bindPhoneWithSmsCode sets it for user
        // 10003.
        SpUtils.put(app, "isThird", thirdParty);
        return start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    /** Opens the profile screen from the Mine tab. */
    private MineInformationActivity information(MainActivity main) {
        click(main, R.id.navigation_mine_btn_L1);
        // rl_info_layout is not in the hierarchy until the Mine tab's view exists, so clicking at
        // once would hit a null view.
        waitFor("the Mine tab", () -> main.findViewById(R.id.rl_info_layout) != null);
        click(main, R.id.rl_info_layout);
        return next(MineInformationActivity.class);
    }

    /** A user's tap: only on a shown, enabled view. */
    private static void click(Activity activity, int id) {
        // performClick fires a listener even on a hidden or disabled view, so the two checks make
        // a tap no user could make fail the test. An id missing from the layout fails with a
        // NullPointerException at isShown.
        View view = activity.findViewById(id);
        assertTrue("shown " + view, view.isShown());
        assertTrue("enabled " + view, view.isEnabled());
        view.performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an older toast with the same text satisfies this
        // at once; a caller that expects the same toast twice resets ShadowToast first.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void waitForText(Activity activity, int id, String text) {
        // Polled because labels that depend on the server are set only when its reply arrives.
        waitFor(text, () -> text.equals(text(activity, id)));
    }

    /** The SMS code the server issued to the phone, once the app has shown that it was sent. */
    private String code(String phone) {
        // The code is read from the server's record, so the caller types exactly what was issued.
        waitFor("an SMS code for " + phone, () -> server.smsCode(phone) != null);
        String code = server.smsCode(phone);
        // The toast quoting that code shows the app has handled the send reply before the caller
        // types the code.
        waitForToast("验证码已发送：" + code);
        return code;
    }

    @Test
    public void logInWithPhoneAndPassword() {
        LoginActivity login = loginScreen();
        type(login, R.id.input_userName, "13800138000");
        type(login, R.id.input_password, "123456");
        click(login, R.id.btn_login);
        // Phone 13800138000 with password 123456 logs in seed user 10001, as the clientId check
        // below confirms.
        MainActivity main = next(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("10001", SpUtils.get(main, "clientId", ""));
        // The stored token must be one of those the server holds for the user, not just any
        // non-empty value.
        assertTrue(server.user("10001").tokens.contains(SpUtils.get(main, "token", "")));
        // The app keeps SignUtil.encrypt of the plain password, a different form from the
        // SignUtil.sign value the server stores.
        assertEquals(SignUtil.encrypt("123456"), SpUtils.get(main, "passWord", ""));
    }

    @Test
    public void loginChecksAndRefusal() {
        LoginActivity login = loginScreen();
        // An empty user name is caught on the screen itself, so the message is read without
        // waiting for a reply.
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空！", text(login, R.id.show_error));
        type(login, R.id.input_userName, "13800138000");
        // With a user name but no password the button is disabled; the next step types one, and
        // the click after it asserts the button is enabled again.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.input_password, "000000");
        click(login, R.id.btn_login);
        waitForText(login, R.id.show_error, "用户名或密码错误");
        assertFalse(login.isFinishing());
        // the stored user name comes back on the next login screen, with no password
        SpUtils.put(app, "userName", "13800138000");
        login = loginScreen();
        assertEquals("13800138000", text(login, R.id.input_userName));
        click(login, R.id.btn_login);
        assertEquals("密码不能为空！", text(login, R.id.show_error));
        // the server out of reach: the loading closes and the failure shows
        int port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        server.stop();
        type(login, R.id.input_password, "123456");
        click(login, R.id.btn_login);
        waitForToast("登录失败，请重试！");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // AppTest's @After stops server, so it must be running again, and it must use the same
        // port to match the URLs that were set once in system properties.
        server = ShopServer.start(port);
    }

    @Test
    public void thirdPartyLogInIsNotAuthorised() {
        LoginActivity login = loginScreen();
        for (int id : new int[] {R.id.regist_by_qq, R.id.regist_by_wc, R.id.regist_by_wb}) {
            // All three buttons show the same toast, so the toast record is cleared before each
            // one to check that button on its own.
            ShadowToast.reset();
            click(login, id);
            waitForToast("授权失败");
        }
        assertFalse(login.isFinishing());
        // The splash's LoginActivity intent was already consumed by next, so any intent found here
        // would come from the three buttons.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse((Boolean) SpUtils.get(app, "isLogin", false));
    }

    @Test
    public void registerWithSmsCode() {
        RegisterActivity register = loginScreenThen(R.id.go_to_register);
        assertEquals("注册", text(register, R.id.title));
        type(register, R.id.registry_phone_et, "13700137000");
        click(register, R.id.register_code_btn);
        String code = code("13700137000");
        assertFalse(register.findViewById(R.id.register_code_btn).isEnabled());
        type(register, R.id.security_code_et, code);
        type(register, R.id.register_password_et, "abc123");
        // The referrer is an existing user's phone, and the server keeps it with the new account.
        type(register, R.id.register_referrer_et, "13800138000");
        click(register, R.id.register_commit_btn);
        MainActivity main = next(MainActivity.class);
        Model.User user = server.userByPhone("13700137000");
        assertEquals(SignUtil.sign("abc123"), user.password);
        assertEquals("13800138000", user.referrer);
        assertEquals(user.id, SpUtils.get(main, "clientId", ""));
        assertEquals(SignUtil.encrypt("abc123"), SpUtils.get(main, "passWord", ""));
        assertTrue(register.isFinishing());
    }

    @Test
    public void registerChecksAndRefusal() {
        RegisterActivity register = loginScreenThen(R.id.go_to_register);
        click(register, R.id.register_code_btn);
        assertEquals("手机号不能为空！", text(register, R.id.tv_tip));
        type(register, R.id.registry_phone_et, "1380013800");
        click(register, R.id.register_code_btn);
        assertEquals("请输入正确的手机号！", text(register, R.id.tv_tip));
        type(register, R.id.registry_phone_et, "13800138000");
        click(register, R.id.register_code_btn);
        // Whether a phone is already taken is decided by the server, so the tip is awaited; no SMS
        // code is issued for that phone.
        waitForText(register, R.id.tv_tip, "该手机号已经被注册!");
        assertNull(server.smsCode("13800138000"));
        type(register, R.id.registry_phone_et, "13700137000");
        type(register, R.id.security_code_et, "000000");
        type(register, R.id.register_password_et, "12345");
        click(register, R.id.register_commit_btn);
        // A 5-character password fails the 6-to-16 length rule before any request is made.
        assertEquals("密码不能少于6位且不能大于16位！", text(register, R.id.tv_tip));
        // a code the server never issued: refused, no account is made
        type(register, R.id.register_password_et, "123456");
        // A 6-character password passes the local checks, so the server decides on a code it never
        // issued.
        click(register, R.id.register_commit_btn);
        waitForToast("验证码错误");
        assertNull(server.userByPhone("13700137000"));
        // a phone already registered, with its own password: refused, and no login follows
        type(register, R.id.registry_phone_et, "13800138000");
        click(register, R.id.register_commit_btn);
        waitForToast("该手机号已经被注册");
        // A full second of looper runs gives any delayed login a chance to start an activity
        // before the check below.
        long until = System.currentTimeMillis() + 1000;
        waitFor("a second", () -> System.currentTimeMillis() > until);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithSmsCode() {
        LoginActivity login = loginScreen();
        // The link opens the same RegisterActivity in reset mode, with its own title and commit
        // label.
        assertEquals("忘记密码", text(login, R.id.forgot_pwd));
        click(login, R.id.forgot_pwd);
        RegisterActivity reset = next(RegisterActivity.class);
        assertEquals("忘记密码", text(reset, R.id.title));
        assertEquals("提交", text(reset, R.id.register_commit_btn));
        type(reset, R.id.registry_phone_et, "13800138000");
        click(reset, R.id.register_code_btn);
        type(reset, R.id.security_code_et, code("13800138000"));
        type(reset, R.id.register_password_et, "rose2024");
        click(reset, R.id.register_commit_btn);
        waitForToast("密码重置成功");
        // The screen closes only after the clock moves on, so later(1500) runs that delayed step
        // before isFinishing is checked.
        later(1500);
        assertTrue(reset.isFinishing());
        // back on the login screen: the old password is refused, the new one logs in
        type(login, R.id.input_userName, "13800138000");
        type(login, R.id.input_password, "123456");
        click(login, R.id.btn_login);
        waitForText(login, R.id.show_error, "用户名或密码错误");
        type(login, R.id.input_password, "rose2024");
        click(login, R.id.btn_login);
        next(MainActivity.class);
    }

    @Test
    public void agreementFromTheRegisterScreen() {
        RegisterActivity register = loginScreenThen(R.id.go_to_register);
        click(register, R.id.register_protocol_tip_tv);
        ProtocolActivity protocol = next(ProtocolActivity.class);
        assertEquals("服务协议", text(protocol, R.id.title));
        waitForText(protocol, R.id.protocol_content_text, server.texts.get("agreement"));
        assertTrue(protocol.findViewById(R.id.protocol_content_text).isShown());
        click(protocol, R.id.back_button);
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void bindPhoneWithSmsCode() {
        MainActivity main = main("10003", true);
        // The profile reply stores tel; for a user with no phone the stored text is "null", which
        // also shows that the reply has arrived.
        waitFor("the profile", () -> "null".equals(SpUtils.get(app, "tel", "")));
        MineInformationActivity information = information(main);
        assertEquals("请绑定手机号", text(information, R.id.tv_mine_tel));
        click(information, R.id.btn_bind_phone);
        AddPhoneActivity bind = next(AddPhoneActivity.class);
        type(bind, R.id.input_number, "13600136000");
        click(bind, R.id.button_send_code);
        type(bind, R.id.input_security_code, code("13600136000"));
        click(bind, R.id.button_sign_up);
        waitForToast("绑定成功");
        assertEquals("13600136000", server.user("10003").phone);
    }

    @Test
    public void bindPhoneChecksAndRefusal() {
        main("10003", true);
        // main only leaves the prefs; the bind screen is built directly, with no profile screen in
        // between.
        AddPhoneActivity bind = start(AddPhoneActivity.class, new Intent(app, AddPhoneActivity.class));
        click(bind, R.id.button_send_code);
        assertEquals("手机号不能为空！", text(bind, R.id.login_hint));
        type(bind, R.id.input_number, "23600136000");
        click(bind, R.id.button_send_code);
        assertEquals("请输入正确的手机号！", text(bind, R.id.login_hint));
        type(bind, R.id.input_number, "13900139000");
        click(bind, R.id.button_send_code);
        // 13900139000 belongs to an existing user, so the server refuses it and issues no code.
        waitForText(bind, R.id.login_hint, "该手机号已经被注册!");
        assertNull(server.smsCode("13900139000"));
        type(bind, R.id.input_number, "13600136000");
        type(bind, R.id.input_security_code, "000000");
        click(bind, R.id.button_sign_up);
        waitForToast("验证码错误");
        assertNull(server.user("10003").phone);
    }

    @Test
    public void changePassword() {
        MineInformationActivity information = information(main("10001", false));
        click(information, R.id.layout_modify_password);
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        type(change, R.id.input_password_1, "123456");
        type(change, R.id.input_password_11, "tulip88");
        type(change, R.id.input_password_3, "tulip88");
        click(change, R.id.button_sign_in_1);
        waitForToast("密码修改成功");
        assertEquals(SignUtil.sign("tulip88"), server.user("10001").password);
    }

    @Test
    public void changePasswordChecksAndRefusal() {
        main("10001", false);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, new Intent(app, ChangePasswordActivity.class));
        type(change, R.id.input_password_1, "12345");
        type(change, R.id.input_password_11, "tulip88");
        type(change, R.id.input_password_3, "tulip88");
        click(change, R.id.button_sign_in_1);
        assertEquals("请输入正确的原密码！", text(change, R.id.login_hint_2));
        // 654321 passes the local checks; only the server can tell it is wrong, and that check is
        // reached last.
        type(change, R.id.input_password_1, "654321");
        type(change, R.id.input_password_11, "tulip");
        click(change, R.id.button_sign_in_1);
        assertEquals("密码不能少于6位且不能大于16位！", text(change, R.id.login_hint_2));
        type(change, R.id.input_password_11, "tulip88");
        type(change, R.id.input_password_3, "tulip89");
        click(change, R.id.button_sign_in_1);
        assertEquals("两次输入的密码不同，请重新输入！", text(change, R.id.login_hint_2));
        type(change, R.id.input_password_3, "tulip88");
        click(change, R.id.button_sign_in_1);
        // Every local check now passes, so the refusal comes from the server, and the stored
        // password keeps the signature of 123456.
        waitForText(change, R.id.login_hint_2, "原密码不正确");
        assertEquals(SignUtil.sign("123456"), server.user("10001").password);
    }

    @Test
    public void logOutFromTheDrawer() {
        // a new user registers from the login screen, which stays open beneath MainActivity
        LoginActivity login = loginScreen();
        assertEquals("注册新用户", text(login, R.id.go_to_register));
        click(login, R.id.go_to_register);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.registry_phone_et, "13700137000");
        click(register, R.id.register_code_btn);
        type(register, R.id.security_code_et, code("13700137000"));
        type(register, R.id.register_password_et, "abc123");
        click(register, R.id.register_commit_btn);
        MainActivity main = next(MainActivity.class);
        assertFalse(login.isFinishing());
        // The home tab's back_button is awaited and then tapped to reach tv_settings_logout.
        waitFor("the home tab", () -> main.findViewById(R.id.back_button) != null);
        click(main, R.id.back_button);
        click(main, R.id.tv_settings_logout);
        // Logging out finishes both MainActivity and the login screen beneath it, and starts no
        // new activity.
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The default of true means a missing isLogin key would fail this check, so logout must
        // actually store false.
        assertFalse((Boolean) SpUtils.get(app, "isLogin", true));
        // the next launch does not log in again: the splash opens the login screen, the user name kept
        assertEquals("13700137000", text(loginScreen(), R.id.input_userName));
    }
}
