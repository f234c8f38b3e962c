/*
 * Robolectric tests of the Mine tab and the screens it opens, each driven through the UI against
 * the shop test server and checked both on screen and in the server's model. mineTab() stores a
 * logged-in seed user, launches through the splash and switches MainActivity to the Mine tab, and
 * addressList() and mall() walk on from there. Asynchronous results are polled with waitFor, toast
 * and dialog rather than asserted at once. A fresh event bus is set up before each test. The last
 * test stops the server and starts a new one on the same port before it ends.
 */
package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galrilin.flower.data.AddressDbManager;
import com.galrilin.flower.ui.IndexActivity;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.MsgActivity;
import com.galrilin.flower.ui.MsgDetailActivity;
import com.galrilin.flower.ui.mine.AddAddressActivity;
import com.galrilin.flower.ui.mine.MineAddressActivity;
import com.galrilin.flower.ui.mine.MineCouponActivity;
import com.galrilin.flower.ui.mine.MineFragment;
import com.galrilin.flower.ui.mine.MineInformationActivity;
import com.galrilin.flower.ui.mine.MinePointActivity;
import com.galrilin.flower.ui.mine.PointInfoActivity;
import com.galrilin.flower.ui.mine.PointMallActivity;
import com.galrilin.flower.ui.mine.ConfirmPointOrderActivity;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.viewbean.CouponList;
import com.galrilin.flower.viewbean.MsgList;
import com.galrilin.flower.viewbean.ProductList;
import com.galrilin.flower.widget.ConfirmDialog;
import com.galrilin.flower.widget.wheel.WheelView;
import com.galrilin.greendao.Address;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import shopserver.Model;

/** The "mine" pages: messages, summary, profile, addresses, coupons, points, points mall. */
public class MineTest extends AppTest {

    /** Screens of earlier tests are never destroyed here and would still hear this test's events: a fresh bus. */
    @Before
    public void freshEventBus() throws Exception {
        // Clearing the static defaultInstance by reflection makes the next EventBus.getDefault()
        // build a new bus that has no subscribers.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The seed user, logged in (as after LoginActivity) and let in by the launcher's splash; the Mine tab's view. */
    private View mineTab() {
        Context app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "isLogin", true);
        // The same login values are written before the launch, so the splash logs in by itself.
        SpUtils.put(app, "isFirst", true);
        SpUtils.put(app, "userName", "13800138000");
        SpUtils.put(app, "passWord", SignUtil.encrypt("123456"));
        start(IndexActivity.class, app.getPackageManager().getLaunchIntentForPackage("com.galrilin.flower"));
        MainActivity main = next(MainActivity.class);
        main.findViewById(R.id.navigation_mine_btn_L1).performClick();
        // A short wait lets the tab switch settle before the fragments are searched.
        later(10);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                View mine = fragment.getView();
                // A non-empty nickname is taken as the sign that the profile has loaded.
                waitFor("the profile", () -> text(mine, R.id.tv_nick_name).length() > 0);
                return mine;
            }
        }
        // This is reached only if no attached fragment is a MineFragment.
        throw new AssertionError("no Mine tab");
    }

    private static void toast(String expected) {
        // Only the latest toast is compared, so an earlier toast with the same text would also
        // match; tests call ShadowToast.reset() where that matters.
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's row at that position, laid out. */
    private static View row(ListView list, int position) {
        later(20);
        // getChildAt counts laid-out rows only, so the adapter position is shifted by the first
        // visible one; a row that is off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * A depth-first walk that collects the root and every descendant of the type, in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static void clickText(Activity activity, String label) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            // Hidden views with the same label are skipped; contentEquals compares with whatever
            // CharSequence the view holds.
            if (view.isShown() && label.contentEquals(view.getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void messagesListOpenAndDeleteOnTheServer() {
        View mine = mineTab();
        mine.findViewById(R.id.setting_image).performClick();
        MsgActivity msgs = next(MsgActivity.class);
        ListView list = msgs.findViewById(R.id.msg_list_lv);
        // The seed user has three notices, so a count of 3 also means the request has finished.
        waitFor("the notices", () -> list.getCount() == 3);
        MsgList first = (MsgList) list.getItemAtPosition(0);
        assertEquals("101", first.getId());
        // The first two rows differ in their badge: the first shows it and the second does not.
        assertTrue(((BGABadgeImageView) row(list, 0).findViewById(R.id.category_badgeview)).isShowBadge());
        assertFalse(((BGABadgeImageView) row(list, 1).findViewById(R.id.category_badgeview)).isShowBadge());

        list.performItemClick(row(list, 0), 0, 0);
        MsgDetailActivity detail = next(MsgDetailActivity.class);
        waitFor("the notice", () -> text(detail, R.id.message_detail_title_tv).equals("订单已发货"));
        assertTrue(text(detail, R.id.message_detail_content_text).startsWith("您购买的向日葵花束已发货"));
        assertTrue(text(detail, R.id.message_detail_time_tv).length() > 0);
        // Opening the detail marks the notice read on the server, not only on screen.
        assertTrue(server.user("10001").notices.get(0).read);
        detail.findViewById(R.id.back_button).performClick();
        assertTrue(detail.isFinishing());

        row(list, 1).performLongClick(); // the second one, notice 102
        toast("删除成功");
        // The ids left on the server show that the long press's delete reached it.
        List<String> left = new ArrayList<>();
        for (Model.Notice n : server.user("10001").notices) {
            left.add(n.id);
        }
        assertEquals("[101, 103]", left.toString());
    }

    @Test
    public void mineTabShowsTheServersProfile() {
        Model.User user = server.user("10001");
        user.nickname = "花语";
        user.points = 321;
        View mine = mineTab();
        // The values set on the server model before launch must come back through the profile
        // load.
        waitFor("the server's nickname", () -> text(mine, R.id.tv_nick_name).equals("花语"));
        assertEquals("13800138000", text(mine, R.id.tv_tel));
        assertEquals("金卡会员", text(mine, R.id.tv_card));
        assertEquals("九五折", text(mine, R.id.tv_discount));
        assertEquals("321", text(mine, R.id.tv_point));
    }

    @Test
    public void profileSavesNicknameGenderAndBirthday() {
        mineTab().findViewById(R.id.rl_info_layout).performClick();
        MineInformationActivity info = next(MineInformationActivity.class);
        assertEquals("小花", text(info, R.id.edit_nickname));
        assertTrue(((RadioButton) info.findViewById(R.id.radio_female)).isChecked());
        ((EditText) info.findViewById(R.id.edit_nickname)).setText("花匠");
        info.findViewById(R.id.radio_male).performClick();
        info.findViewById(R.id.layout_birthday).performClick();
        // The birthday dialog's pickers, which the walk finds in year, month, day order.
        List<NumberPicker> wheels = views(info.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(1992);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(8);
        // Confirming writes the date zero-padded; for example 1992, 3 and 8 give 1992-03-08.
        clickText(info, "确定");
        assertEquals("1992-03-08", text(info, R.id.tv_birthday));
        // right_label saves, and the saved fields are then read back from the server model.
        info.findViewById(R.id.right_label).performClick();
        toast("保存成功");
        Model.User user = server.user("10001");
        assertEquals("花匠 男 1992-03-08", user.nickname + " " + user.sex + " " + user.birthday);
    }

    private MineAddressActivity addressList() {
        mineTab().findViewById(R.id.rl_info_layout).performClick();
        next(MineInformationActivity.class).findViewById(R.id.layout_mine_address).performClick();
        MineAddressActivity addresses = next(MineAddressActivity.class);
        ListView list = addresses.findViewById(R.id.list_address);
        // Waiting until the row count equals the server's address count makes sure the load has
        // finished.
        waitFor("the addresses", () -> list.getCount() == server.user("10001").addresses.size());
        return addresses;
    }

    /** The ids of the local greenDAO copy of the address list, in order. */
    private static String localIds(Context context) {
        List<String> ids = new ArrayList<>();
        for (Address a : AddressDbManager.getInstance(context).loadAllAddresses()) {
            ids.add(a.getClientAddrId());
        }
        return ids.toString();
    }

    @Test
    public void addressesListAndAddWithTheAreaPickers() {
        MineAddressActivity addresses = addressList();
        ListView list = addresses.findViewById(R.id.list_address);
        // After the load, the local greenDAO copy follows the server's order, and the first row
        // shows the default flag.
        assertEquals("[70001, 70002]", localIds(addresses));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.flagView).getVisibility());

        addresses.findViewById(R.id.right_icon).performClick();
        AddAddressActivity add = next(AddAddressActivity.class);
        ((EditText) add.findViewById(R.id.input_name)).setText("李小花");
        ((EditText) add.findViewById(R.id.input_phone)).setText("13700137000");
        ((EditText) add.findViewById(R.id.input_details)).setText("湖滨北路1号");
        add.findViewById(R.id.reagion).performClick();
        ((WheelView) add.findViewById(R.id.id_city)).setCurrentItem(1);
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("福建省厦门市思明区", text(add, R.id.reagion));
        add.findViewById(R.id.street).performClick();
        ((WheelView) add.findViewById(R.id.id_district)).setCurrentItem(1);
        add.findViewById(R.id.tv_finish).performClick();
        assertEquals("鹭江街道", text(add, R.id.street));
        add.findViewById(R.id.button_settle).performClick();
        toast("添加成功");
        // The new address is the third on the server; its clientAddr joins region, street and
        // detail without separators.
        Model.Address saved = server.user("10001").addresses.get(2);
        assertEquals("李小花 13700137000 福建省厦门市思明区鹭江街道湖滨北路1号",
                saved.acceptName + " " + saved.tel + " " + saved.clientAddr);
        // After saving, the screen finishes after a delay, and the reloaded list puts the new
        // server id last in the local copy.
        later(500);
        assertTrue(add.isFinishing());
        waitFor("the list to reload", () -> list.getCount() == 3);
        assertEquals("[70001, 70002, " + saved.id + "]", localIds(addresses));
    }

    @Test
    public void addressEditChecksRegionStreetDetailThenSavesDefaultAndDeletes() {
        MineAddressActivity addresses = addressList();
        ListView list = addresses.findViewById(R.id.list_address);
        row(list, 1).findViewById(R.id.editIcon).performClick();
        AddAddressActivity edit = next(AddAddressActivity.class);
        assertEquals("李先生", text(edit, R.id.input_name));
        // Saving this seed address is refused until region, street and detail are filled, and they
        // are checked in that order.
        edit.findViewById(R.id.button_settle).performClick();
        toast("请选择省市县！");
        // The next expected toast has the same text, so the latest one is cleared to keep it from
        // matching.
        ShadowToast.reset();
        // The street picker also needs a region first.
        edit.findViewById(R.id.street).performClick();
        toast("请选择省市县！");
        edit.findViewById(R.id.reagion).performClick();
        ((WheelView) edit.findViewById(R.id.id_province)).setCurrentItem(0);
        edit.findViewById(R.id.tv_finish).performClick();
        assertEquals("北京市北京市东城区", text(edit, R.id.reagion));
        edit.findViewById(R.id.button_settle).performClick();
        toast("请选择街道！");
        edit.findViewById(R.id.street).performClick();
        // Once the region is found to have no streets, saving skips the street check and asks for
        // the detail instead.
        toast("该地区没有街道！");
        edit.findViewById(R.id.button_settle).performClick();
        toast("请填写详细地址！");
        // mode_selected makes this address the default, so on the server it gets flag 1 and the
        // former default gets 0.
        edit.findViewById(R.id.mode_selected).performClick();
        ((EditText) edit.findViewById(R.id.input_details)).setText("王府井大街1号");
        edit.findViewById(R.id.button_settle).performClick();
        toast("修改成功");
        Model.Address first = server.user("10001").addresses.get(0), second = server.user("10001").addresses.get(1);
        assertEquals("北京市北京市东城区王府井大街1号 1 0", second.clientAddr + " " + second.flag + " " + first.flag);
        later(500);
        assertTrue(edit.isFinishing());
        // The new default moves to the front of the local copy.
        waitFor("the new default first", () -> localIds(addresses).equals("[70002, 70001]"));

        row(list, 1).findViewById(R.id.editIcon).performClick();
        AddAddressActivity delete = next(AddAddressActivity.class);
        // On an address being edited, right_label deletes it, leaving one address on the server
        // and one row in the list.
        delete.findViewById(R.id.right_label).performClick();
        toast("删除成功");
        assertEquals(1, server.user("10001").addresses.size());
        waitFor("the list to reload", () -> list.getCount() == 1);
    }

    @Test
    public void couponsBrowseInPagesOfTen() {
        mineTab().findViewById(R.id.coupon_text_view).performClick();
        MineCouponActivity coupons = next(MineCouponActivity.class);
        ListView list = coupons.findViewById(R.id.list_mine_coupons);
        waitFor("the first page", () -> list.getCount() >= 10);
        // Selecting the last row of page one loads the next page, which holds one more coupon.
        list.setSelection(9);
        waitFor("the second page", () -> list.getCount() == 11);
        // The coupons' status differs across the page boundary: 1 at the end of page one and 2 on
        // page two.
        assertEquals(1, ((CouponList) list.getItemAtPosition(9)).getStatus());
        assertEquals(2, ((CouponList) list.getItemAtPosition(10)).getStatus());
        // a refresh after the last page: page 2 loads again, asked for once while the finger scrolls on
        coupons.onRefresh();
        waitFor("page 1 again", () -> list.getCount() == 10);
        list.setSelection(0);
        later(20);
        // Scrolling to the end, back one row and forward again while page two loads would fire a
        // load-more twice if repeats were not held back.
        int rowHeight = list.getChildAt(0).getHeight();
        list.scrollListBy(list.getHeight());
        list.scrollListBy(-rowHeight);
        list.scrollListBy(rowHeight);
        waitFor("page 2 again", () -> list.getCount() == 11);
        synchronized (server) {
            // Four coupon requests in all: pages 1 and 2, then both again after the refresh, with
            // no fifth from the repeated scroll.
            assertEquals(4, server.requests.stream().filter(r -> r.contains("GetAllCoupons")).count());
        }
    }

    @Test
    public void pointsHistoryShowsTheServersRecords() {
        mineTab().findViewById(R.id.ll_point_layout).performClick();
        MinePointActivity points = next(MinePointActivity.class);
        waitFor("the points", () -> text(points, R.id.points_title).equals("500"));
        ListView list = points.findViewById(R.id.point_list);
        // Footer rows are left out, leaving the seed user's three records.
        assertEquals(3, list.getCount() - list.getFooterViewsCount());
        View newest = row(list, 0);
        assertEquals("签到奖励 2024-01-04 08:00:00 100",
                text(newest, R.id.subtitle_view) + " " + text(newest, R.id.title_view) + " " + text(newest, R.id.price_view));
    }

    /** The points mall's list, reached from the Mine tab through the points history. */
    private ListView mall() {
        mineTab().findViewById(R.id.ll_point_layout).performClick();
        next(MinePointActivity.class).findViewById(R.id.exchange).performClick();
        ListView list = next(PointMallActivity.class).findViewById(R.id.product_list_view);
        waitFor("the points products", () -> list.getCount() == 2);
        return list;
    }

    private static int rowOf(ListView list, String proId) {
        // There is no bound, so the product must be in the list.
        for (int i = 0; ; i++) {
            if (((ProductList) list.getItemAtPosition(i)).getProId().equals(proId)) {
                return i;
            }
        }
    }

    private static ConfirmDialog dialog(String message) {
        // The check waits for a ConfirmDialog that is showing, then compares its message.
        waitFor("dialog " + message, () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.confirm_msg)).getText().toString());
        return dialog;
    }

    @Test
    public void pointsMallRedeemsAProductForPoints() {
        ListView list = mall();
        int row = rowOf(list, "6001");
        assertEquals("200", text(row(list, row), R.id.pointView));
        list.performItemClick(row(list, row), row, row);
        PointInfoActivity info = next(PointInfoActivity.class);
        waitFor("the product", () -> text(info, R.id.product_name).length() > 0);
        assertEquals("200", text(info, R.id.points));
        info.findViewById(R.id.exchange_button).performClick();
        ConfirmPointOrderActivity confirm = next(ConfirmPointOrderActivity.class);
        assertEquals("王小花", text(confirm, R.id.tv_receiver_name));
        confirm.findViewById(R.id.checkbox_sku_2).performClick();
        // One extra unit doubles the total: 200 points × 2 = 400.
        confirm.findViewById(R.id.btn_quantity_plus).performClick();
        assertEquals("400", text(confirm, R.id.tv_points_total));
        // The picker's receive times are hidden ("") in the code: the test writes a time into the field.
        ((TextView) confirm.findViewById(R.id.btn_select_time)).setText("09:00-12:00");
        confirm.findViewById(R.id.btn_submit).performClick();
        ConfirmDialog done = dialog("兑换成功！");
        // The redemption takes 400 of the user's 500 points.
        assertEquals(100, server.user("10001").points);
        Model.Order order = server.ordersOf("10001").get(0);
        Model.OrderLine line = order.lines.get(0);
        // The server's order holds the default address, the chosen SKU, count 2 and the time
        // written into the field.
        assertEquals("70001 600102 2 09:00-12:00", order.addressId + " " + line.skuId + " " + line.count + " " + order.recvWords);
        done.findViewById(R.id.btn).performClick();
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void pointsOrderNeedsSkuTimeAndEnoughPoints() {
        ListView list = mall();
        row(list, rowOf(list, "6002")).findViewById(R.id.buyButton).performClick();
        ConfirmPointOrderActivity confirm = next(ConfirmPointOrderActivity.class);
        waitFor("the product", () -> text(confirm, R.id.tv_points_total).equals("800"));
        // Submitting checks the SKU, then the time, then the points.
        confirm.findViewById(R.id.btn_submit).performClick();
        toast("请选择规格！");
        confirm.findViewById(R.id.checkbox_sku_1).performClick();
        confirm.findViewById(R.id.btn_select_time).performClick();
        // Confirming the time picker leaves no time selected, so the next submit asks for one.
        clickText(confirm, "确定");
        confirm.findViewById(R.id.btn_submit).performClick();
        toast("请选择收花时间！");
        ((TextView) confirm.findViewById(R.id.btn_select_time)).setText("09:00-12:00");
        confirm.findViewById(R.id.btn_submit).performClick();
        // The 800 points needed exceed the user's 500, so a dialog refuses the order and the
        // screen stays open.
        dialog("积分不足").findViewById(R.id.btn).performClick();
        assertFalse(confirm.isFinishing());
        AddressDbManager.getInstance(confirm).deleteAllAddresses(); // a user with no address
        // Started again with the same intent after the local addresses are wiped, the screen has
        // no address to fill in.
        ConfirmPointOrderActivity bare = start(ConfirmPointOrderActivity.class, confirm.getIntent());
        waitFor("the product", () -> text(bare, R.id.tv_points_total).equals("800"));
        bare.findViewById(R.id.checkbox_sku_1).performClick();
        ((TextView) bare.findViewById(R.id.btn_select_time)).setText("09:00-12:00");
        bare.findViewById(R.id.btn_submit).performClick();
        toast("请选择地址！");
        // None of the refused attempts changed the server: points stay at 500 and the order count
        // stays at 4.
        assertEquals(500, server.user("10001").points);
        assertEquals(4, server.ordersOf("10001").size());
    }

    @Test
    public void pointsMallPagesAfterAPullAndWaitsForItsProduct() {
        ListView list = mall();
        // Up to 20 products without points get 10 each, so a refresh lists 22: a page of 20, then
        // a second page.
        synchronized (server) { // 20 more points products: the list has a second page now
            int n = 0;
            for (Model.Product p : server.products.values()) {
                if (p.points == 0 && n++ < 20) {
                    p.points = 10;
                }
            }
        }
        CatalogueTest.pull(list.getRootView().findViewById(R.id.refresh_layout));
        waitFor("page 1 again", () -> list.getCount() == 20);
        CatalogueTest.scrollDown(list);
        waitFor("page 2", () -> list.getCount() == 22);

        // The port is read from the base URL so that a new server can be started on it at the end.
        int port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        // With the server down, the last row's detail and order screens must handle failed loads.
        server.stop();
        int last = list.getLastVisiblePosition();
        list.performItemClick(row(list, last), last, last);
        PointInfoActivity info = next(PointInfoActivity.class);
        waitFor("the failed load", () -> info.findViewById(R.id.loading_anim) == null);
        info.findViewById(R.id.comments_pay).performClick();
        info.findViewById(R.id.share).performClick();
        info.findViewById(R.id.exchange_button).performClick();
        // No button on the detail page opens a screen after the failed load.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        row(list, last).findViewById(R.id.buyButton).performClick();
        ConfirmPointOrderActivity confirm = next(ConfirmPointOrderActivity.class);
        // The latest dialog closing marks the end of the failed load.
        waitFor("the failed load", () -> !ShadowDialog.getLatestDialog().isShowing());
        confirm.findViewById(R.id.btn_quantity_plus).performClick();
        confirm.findViewById(R.id.checkbox_sku_1).performClick();
        confirm.findViewById(R.id.btn_submit).performClick();
        toast("请选择规格！");
        // A new server on the old port replaces the stopped one in the shared field.
        server = shopserver.ShopServer.start(port);
    }
}
