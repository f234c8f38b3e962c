/*
 * Drives adding to the cart, buying now, the cart screen and order confirmation for seed user
 * 10001 against the local shop server. login writes the prefs the app reads, including a member
 * rate of 0.95, and product screens are started the way the lists start them. Results are checked
 * in the views and in the server's records, read under synchronized(server) because the server's
 * threads change the same lists. Screens started for a result hand their result back through
 * receiveResult. Totals follow the rate: 159.00 of goods gives 151.05 to pay, and with the 10.00
 * pack (159.00 + 10.00) × 0.95 = 160.55.
 */
package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.galrilin.flower.data.AddressDbManager;
import com.galrilin.flower.ui.flower.ConfirmOrderActivity;
import com.galrilin.flower.ui.flower.FlowerInfoActivity;
import com.galrilin.flower.ui.flower.GoodsSpecificationsActivity;
import com.galrilin.flower.ui.flower.PayActivity;
import com.galrilin.flower.ui.flower.ShoppingCartActivity;
import com.galrilin.flower.ui.mine.MineAddressActivity;
import com.galrilin.flower.ui.mine.MineCouponActivity;
import com.galrilin.flower.ui.packages.PackagesInfoActivity;
import com.galrilin.flower.update.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.Model;

/** Add to cart, buy now, the cart screen and confirming an order. */
public class CartTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The prefs a login and MainActivity's profile request leave for user 10001. */
    static void login() {
        SpUtils.put(app(), "clientId", "10001");
        SpUtils.put(app(), "token", "seed-token-10001");
        // The rate is stored as text, and the payable totals below depend on it; productCount
        // starts at "1".
        SpUtils.put(app(), "rate", "0.95");
        SpUtils.put(app(), "productCount", "1");
    }

    static void click(Activity activity, int id) {
        // Unlike AccountTest's tap, this fires the listener without checking that the view is
        // shown or enabled.
        activity.findViewById(id).performClick();
    }

    /** The rows of a list as the user sees them (header and footer views included). */
    static View row(ListView list, int position) {
        // populateItems lays out the adapter's views so getChildAt works; positions count header
        // rows, which is why the order lines start at row 1.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** A product screen opened as the lists open it, once the product has loaded. */
    static <T extends Activity> T product(Class<T> screen, String proId, int nameId) {
        // The product id goes under the same empty-string extra key that the lists use.
        T activity = start(screen, new Intent(app(), screen).putExtra("", proId));
        // A non-empty name view shows that the product's reply has been applied.
        waitFor("product " + proId, () -> text(activity, nameId).length() > 0);
        return activity;
    }

    String cart() {
        // The server's threads change these lists, so every read and write here locks the server.
        synchronized (server) {
            StringBuilder b = new StringBuilder();
            for (Model.CartLine l : server.user("10001").cart) {
                // Each line becomes skuId, x, count: a single line of SKU 100201 with count 1
                // gives "100201x1"; trim drops the last space, and an empty cart gives "".
                b.append(l.skuId).append('x').append(l.count).append(' ');
            }
            return b.toString().trim();
        }
    }

    void addToServerCart(String proId, String skuId, int count) {
        synchronized (server) {
            Model.CartLine line = new Model.CartLine();
            line.proId = proId;
            line.skuId = skuId;
            line.count = count;
            // Setup goes straight into the server's cart without going through the app.
            server.user("10001").cart.add(line);
        }
    }

    static String badge(Activity activity, int id) {
        BGABadgeImageView badge = activity.findViewById(id);
        // A hidden badge reads as "", so a missing count and an empty text look the same.
        return badge.isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : "";
    }

    /** The spec sheet a product screen opens for a product with several SKUs. */
    static GoodsSpecificationsActivity pickSku(int index) {
        GoodsSpecificationsActivity spec = next(GoodsSpecificationsActivity.class);
        ((CompoundButton) ((ViewGroup) spec.findViewById(R.id.spec_selector)).getChildAt(index)).performClick();
        return spec;
    }

    @Test
    public void addToCartFromProductScreens() {
        login();
        FlowerInfoActivity flower = product(FlowerInfoActivity.class, "1003", R.id.nametxt);
        click(flower, R.id.addcart);
        waitFor("badge", () -> badge(flower, R.id.carbadge).equals("2"));
        assertEquals("100201x1 100301x1", cart());

        PackagesInfoActivity pack = product(PackagesInfoActivity.class, "5002", R.id.id_product_name);
        click(pack, R.id.id_add_to_cart);
        waitFor("badge", () -> badge(pack, R.id.iv_cart_2).equals("3"));
        assertEquals("100201x1 100301x1 500201x1", cart());
    }

    @Test
    public void buyNowOpensConfirmOrderWithTheChosenGoods() {
        login();
        FlowerInfoActivity flower = product(FlowerInfoActivity.class, "1003", R.id.nametxt);
        click(flower, R.id.btnbuy);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        View line = row((ListView) confirm.findViewById(R.id.order_listview), 1);
        assertEquals(server.product("1003").name, text(line, R.id.name_view));
        assertEquals("1", text(line, R.id.quantity_view));
        assertEquals("159.00", text(confirm, R.id.pay_amount_label));

        FlowerInfoActivity rose = product(FlowerInfoActivity.class, "1001", R.id.nametxt);
        click(rose, R.id.btnbuy);
        // Buying product 1001 opens the spec sheet, and its second option costs 199.00.
        GoodsSpecificationsActivity spec = pickSku(1);
        // One add raises the count to 2, so the total is 2 × 199.00 = 398.00.
        click(spec, R.id.spec_add);
        click(spec, R.id.spec_buy);
        confirm = next(ConfirmOrderActivity.class);
        line = row((ListView) confirm.findViewById(R.id.order_listview), 1);
        assertEquals("199.00RMB", text(line, R.id.price_view));
        assertEquals("2", text(line, R.id.quantity_view));
        assertEquals("398.00", text(confirm, R.id.pay_amount_label));
        // Buying now leaves the server cart as it was.
        assertEquals("100201x1", cart());
    }

    @Test
    public void cartListsTheServersCartDeletesAndChecksOut() {
        login();
        addToServerCart("1003", "100301", 2);
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent(app(), ShoppingCartActivity.class));
        ListView list = cart.findViewById(R.id.shopping_cart_listview);
        waitFor("cart", () -> list.getAdapter().getCount() == 2);
        assertEquals(server.product("1002").name, text(row(list, 0), R.id.nameView));
        row(list, 0).findViewById(R.id.checkboxView).performClick();
        // Checking 1002 gives 168.00; adding 1003 × 2 gives 168.00 + 318.00 = 486.00; unchecking
        // 1002 then leaves 318.00.
        assertEquals("168.00", text(cart, R.id.shopping_cart_tv_total));
        row(list, 1).findViewById(R.id.checkboxView).performClick();
        assertEquals("486.00", text(cart, R.id.shopping_cart_tv_total));
        row(list, 0).findViewById(R.id.checkboxView).performClick();
        assertEquals("318.00", text(cart, R.id.shopping_cart_tv_total));

        // Delete removes the checked 1003 line on the server, and the list reloads with one row.
        click(cart, R.id.shopping_cart_btn_delete);
        waitFor("reload", () -> list.getAdapter().getCount() == 1);
        assertEquals("100201x1", cart());
        assertEquals("1", SpUtils.get(cart, "productCount", ""));
        // No row is checked after the reload, so the total is 0.00.
        assertEquals("0.00", text(cart, R.id.shopping_cart_tv_total));

        row(list, 0).findViewById(R.id.checkboxView).performClick();
        click(cart, R.id.shopping_cart_tv_submit);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        assertTrue(cart.isFinishing());
        assertEquals(server.product("1002").name,
                text(row((ListView) confirm.findViewById(R.id.order_listview), 1), R.id.name_view));
        assertEquals("168.00", text(confirm, R.id.pay_amount_label));
    }

    /** Buy now of product 1003 (159.00, wrappable) as FlowerInfoActivity sends it. */
    ConfirmOrderActivity confirmOrder() {
        FlowerInfoActivity flower = product(FlowerInfoActivity.class, "1003", R.id.nametxt);
        click(flower, R.id.btnbuy);
        return next(ConfirmOrderActivity.class);
    }

    @Test
    public void confirmOrderWithAddressCouponPackAndRemark() {
        login();
        ConfirmOrderActivity confirm = confirmOrder();
        // The pack price comes from the server, so it is awaited before the switch is used.
        waitFor("pack price", () -> text(confirm, R.id.pack_label).equals("10"));

        click(confirm, R.id.order_address_layout_empty);
        MineAddressActivity address = next(MineAddressActivity.class);
        ListView addresses = address.findViewById(R.id.list_address);
        waitFor("addresses", () -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 2);
        // The address list has no header, so row 1 is position 1 and id 1.
        addresses.performItemClick(row(addresses, 1), 1, 1);
        // The result the address screen set is handed to ConfirmOrderActivity as Android would
        // return it.
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals(server.user("10001").addresses.get(1).acceptName, text(confirm, R.id.addressee_name));

        click(confirm, R.id.pack_switch);
        assertEquals("160.55", text(confirm, R.id.pay_label));

        for (int i = 0; i < 4; i++) { // ten coupons apply: scrolling down the list adds none that do not
            Model.Coupon free = new Model.Coupon();
            free.id = "X" + i;
            free.name = "无门槛";
            free.beginTime = "2024-01-01 00:00:00";
            free.endTime = "2099-12-31 23:59:59";
            synchronized (server) {
                server.user("10001").coupons.add(free);
            }
        }
        click(confirm, R.id.coupon_layout);
        MineCouponActivity coupons = next(MineCouponActivity.class);
        ListView couponList = coupons.findViewById(R.id.list_mine_coupons);
        // With the four new coupons added, the list holds ten.
        waitFor("coupons", () -> couponList.getAdapter().getCount() == 10);
        // Scrolling to the last coupon must not load more; the count is still 10 after the order
        // is submitted.
        couponList.setSelection(9);
        later(100);
        int c01 = -1;
        // C01's position is looked up in the adapter's data rather than assumed.
        for (int i = 0; i < couponList.getAdapter().getCount(); i++) {
            if (((com.galrilin.flower.viewbean.CouponList) couponList.getAdapter().getItem(i)).getUserCouponsId().equals("C01")) {
                c01 = i;
            }
        }
        couponList.performItemClick(row(couponList, c01), c01, c01);
        // right_label confirms the chosen coupon and sets the result that is handed back below.
        click(coupons, R.id.right_label);
        shadowOf(confirm).receiveResult(shadowOf(confirm).getNextStartedActivityForResult().intent,
                shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // C01 takes 10.00 off: 160.55 − 10.00 = 150.55.
        assertEquals("150.55", text(confirm, R.id.pay_label));

        ((EditText) confirm.findViewById(R.id.guest_words_text)).setText("请下午送到");
        click(confirm, R.id.submit_button);
        PayActivity pay = next(PayActivity.class);
        assertTrue(confirm.isFinishing());
        Model.Order order = server.ordersOf("10001").get(0);
        assertEquals("150.55", order.total.toPlainString());
        assertEquals(server.user("10001").addresses.get(1).id, order.addressId);
        assertEquals("C01", order.couponId);
        assertEquals(10, couponList.getAdapter().getCount());
        assertTrue(order.pack);
        assertEquals("请下午送到", order.guestWords);
        assertEquals("100301", order.lines.get(0).skuId);
        // The pay screen receives the order as JSON text in the data extra, carrying the new
        // order's id.
        assertTrue(pay.getIntent().getStringExtra("data").contains("\"OrderId\":\"" + order.id + "\""));
    }

    @Test
    public void confirmOrderTotalsAndTheNoAddressToast() {
        login();
        // With the local address store empty, the screen has no address to fill in.
        AddressDbManager.getInstance(app()).deleteAllAddresses(); // no address list loaded yet
        ConfirmOrderActivity confirm = confirmOrder();
        ListView list = confirm.findViewById(R.id.order_listview);
        row(list, 1).findViewById(R.id.plus_view).performClick();
        row(list, 1).findViewById(R.id.plus_view).performClick();
        assertEquals("3", text(row(list, 1), R.id.quantity_view));
        // Two plus taps make 3 × 159.00 = 477.00 of goods, and 477.00 × 0.95 = 453.15 to pay.
        assertEquals("477.00", text(confirm, R.id.pay_amount_label));
        assertEquals("453.15", text(confirm, R.id.pay_label));
        for (int i = 0; i < 3; i++) {
            // Three minus taps from 3 stop at 1 and never reach 0: 3, 2, 1, 1.
            row(list, 1).findViewById(R.id.minus_view).performClick();
        }
        assertEquals("1", text(row(list, 1), R.id.quantity_view));
        // Back at one item, 159.00 × 0.95 = 151.05.
        assertEquals("151.05", text(confirm, R.id.pay_label));

        click(confirm, R.id.submit_button);
        assertEquals("请选择地址！", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        synchronized (server) {
            assertFalse(server.requests.toString().contains("AddOrder"));
        }

        // with a cart line that takes no member rate (ProState 6) the order is paid at 1.00
        addToServerCart("3002", "300201", 1);
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, new Intent(app(), ShoppingCartActivity.class));
        ListView lines = cart.findViewById(R.id.shopping_cart_listview);
        // The two rows are 1002's line and the added 3002 line.
        waitFor("cart", () -> lines.getAdapter().getCount() == 2);
        row(lines, 0).findViewById(R.id.checkboxView).performClick();
        row(lines, 1).findViewById(R.id.checkboxView).performClick();
        click(cart, R.id.shopping_cart_tv_submit);
        ConfirmOrderActivity fixed = next(ConfirmOrderActivity.class);
        // 168.00 + 198.00 = 366.00 of goods, and the amount to pay below equals it, with no 0.95
        // applied.
        assertEquals("366.00", text(fixed, R.id.pay_amount_label));
        assertEquals("366.00", text(fixed, R.id.pay_label));
    }
}
