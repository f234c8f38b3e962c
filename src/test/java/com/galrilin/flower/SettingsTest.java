/*
 * Tests of the settings screens reached from the main screen's drawer: each opens its screen
 * through open, acts on it, and checks the title, the error or toast text, or what the shop server
 * stored. Rating and feedback land in server.feedback, and the referrer lands in seed user 10001's
 * record.
 */
package com.galrilin.flower;

import static com.galrilin.flower.ShellTest.main;
import static com.galrilin.flower.ShellTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.setting.AboutUsActivity;
import com.galrilin.flower.ui.setting.HelpCenterActivity;
import com.galrilin.flower.ui.setting.JudgementActivity;
import com.galrilin.flower.ui.setting.RecommendActivity;
import com.galrilin.flower.ui.setting.SuggestionActivity;

import org.junit.Test;

import shopserver.Model;

/** The drawer's settings screens: about us, help, rating, feedback, referrer. */
public class SettingsTest extends AppTest {

    /** Opens the drawer from MainActivity and taps one of its rows. */
    static <T extends Activity> T open(int row, Class<T> screen) {
        // main() from ShellTest stores a signed-in session for user 10001 and starts MainActivity.
        MainActivity main = main();
        main.closeMenu();
        // The drawer row is tapped by its id, and next returns the screen the tap started, typed
        // as screen.
        main.findViewById(row).performClick();
        return next(screen);
    }

    @Test
    public void aboutUsShowsTheServerText() {
        AboutUsActivity about = open(R.id.tv_settings_about_us, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.title));
        // The content comes from the server's texts map under "about"; the test waits because it
        // loads asynchronously.
        waitFor("the text", () -> server.texts.get("about").equals(text(about, R.id.tv_setting_content)));
        about.findViewById(R.id.back_button).performClick();
        // The back button finishes the screen.
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpCenterShowsTheServerText() {
        HelpCenterActivity help = open(R.id.tv_settings_help_center, HelpCenterActivity.class);
        assertEquals("帮助中心", text(help, R.id.title));
        waitFor("the text", () -> server.texts.get("help").equals(text(help, R.id.tv_setting_content)));
        help.findViewById(R.id.back_button).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void ratingReachesTheServer() {
        JudgementActivity judge = open(R.id.tv_settings_judgement, JudgementActivity.class);
        ((RatingBar) judge.findViewById(R.id.rb_rate)).setRating(3);
        ((EditText) judge.findViewById(R.id.et_content)).setText(" 送花很准时 ");
        judge.findViewById(R.id.right_label).performClick();
        waitFor("the answer", () -> "感谢您的评价".equals(toast()));
        Model.Feedback f = server.feedback.get(0);
        // Joining kind, clientId, description and point lets one assertion check all four fields,
        // e.g. "Judgement 10001 <text> 3".
        assertEquals("Judgement 10001 送花很准时 3", f.kind + " " + f.clientId + " " + f.description + " " + f.point);
    }

    @Test
    public void feedbackReachesTheServer() {
        SuggestionActivity suggest = open(R.id.tv_settings_suggestion, SuggestionActivity.class);
        ((EditText) suggest.findViewById(R.id.et_suggestion_content)).setText("希望增加夜间配送");
        suggest.findViewById(R.id.right_label).performClick();
        waitFor("the answer", () -> "感谢您的反馈".equals(toast()));
        Model.Feedback f = server.feedback.get(0);
        // A suggestion record is checked without a point.
        assertEquals("Suggestion 10001 希望增加夜间配送", f.kind + " " + f.clientId + " " + f.description);
    }

    @Test
    public void emptyRatingAndFeedbackAreRefused() {
        JudgementActivity judge = open(R.id.tv_settings_judgement, JudgementActivity.class);
        judge.findViewById(R.id.right_label).performClick();
        // Empty submissions are refused on the device with a toast, so nothing reaches
        // server.feedback.
        assertEquals("请先输入评价内容！", toast());
        SuggestionActivity suggest = open(R.id.tv_settings_suggestion, SuggestionActivity.class);
        suggest.findViewById(R.id.right_label).performClick();
        assertEquals("请先输入反馈内容！", toast());
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void referrerIsSetOnceAndShown() {
        RecommendActivity rec = open(R.id.tv_settings_recommend, RecommendActivity.class);
        assertEquals("我的推荐人", text(rec, R.id.title));
        View submit = rec.findViewById(R.id.right_label);
        // The submit label shows only while the user has no referrer, which is known once the
        // user's record has loaded.
        waitFor("no referrer yet", submit::isShown);
        ((EditText) rec.findViewById(R.id.et_mobile)).setText("13900139000");
        submit.performClick();
        // The label hiding marks the server's acceptance, after which the field is disabled so the
        // referrer can be set only once.
        waitFor("the referrer stored", () -> !submit.isShown());
        assertEquals("13900139000", server.user("10001").referrer);
        assertFalse(rec.findViewById(R.id.et_mobile).isEnabled());
        RecommendActivity again = open(R.id.tv_settings_recommend, RecommendActivity.class);
        // Reopened, the screen shows the stored number from the server, still disabled and without
        // the submit label.
        waitFor("the stored referrer", () -> "13900139000".equals(text(again, R.id.et_mobile)));
        assertFalse(again.findViewById(R.id.et_mobile).isEnabled());
        assertFalse(again.findViewById(R.id.right_label).isShown());
    }

    @Test
    public void badOrUnknownReferrerShowsHints() {
        RecommendActivity rec = open(R.id.tv_settings_recommend, RecommendActivity.class);
        View submit = rec.findViewById(R.id.right_label);
        waitFor("no referrer yet", submit::isShown);
        EditText mobile = rec.findViewById(R.id.et_mobile);
        submit.performClick();
        // An empty number and a 10-digit number are rejected locally; an 11-digit number unknown
        // to the server is refused by the server.
        assertEquals("手机号不能为空！", text(rec, R.id.tv_error));
        mobile.setText("1390013900");
        submit.performClick();
        assertEquals("请输入正确的手机号！", text(rec, R.id.tv_error));
        mobile.setText("13700137000");
        submit.performClick();
        waitFor("the server's refusal", () -> "推荐人不存在！".equals(text(rec, R.id.tv_error)));
        // After the refusal the referrer is unchanged and the field stays editable.
        assertEquals("", server.user("10001").referrer);
        assertTrue(mobile.isEnabled());
    }
}
