/*
 * Robolectric tests drive the order screens against the shop server from AppTest, tapping views as
 * a user would and then checking both the screens and the server's Model records. The helpers pick
 * a tab of the my-orders pager, read a row's order number, open a row's screen and start the
 * detail screen for one order id, each waiting until the asynchronous load has arrived. All tests
 * use the same seeded orders 90001 to 90004: each status tab holds one of them, 90001 is unpaid
 * and 90002 is paid. Server fields are read or changed under synchronized (server), the lock the
 * server's own request handling is expected to share.
 */
package com.galrilin.flower;

import static com.galrilin.flower.CartTest.app;
import static com.galrilin.flower.CartTest.click;
import static com.galrilin.flower.CartTest.login;
import static com.galrilin.flower.CartTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.galrilin.flower.ui.flower.PayActivity;
import com.galrilin.flower.ui.mine.MineOrderActivity;
import com.galrilin.flower.ui.mine.OrderDetailsActivity;
import com.galrilin.flower.ui.mine.OrderListActivity;
import com.galrilin.flower.ui.mine.PostCommentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Model;
import shopserver.ShopServer;

/** Payment, my orders, order details, cancelling, comments and the order list screen. */
public class OrderTest extends AppTest {

    /**
     * Counts the recorded requests whose text contains path, under the server's lock; for example,
     * 0 for "ConfirmOrderPayType" means that endpoint was never called.
     */
    int calls(String path) {
        synchronized (server) {
            return (int) server.requests.stream().filter(r -> r.contains(path)).count();
        }
    }

    /** Picks tab (0-4) of MineOrderActivity as the user does, and returns its list once the list holds that many rows. */
    static ListView tab(MineOrderActivity orders, int tab, int rows) {
        ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(tab).performClick();
        // A one-element array lets the polling lambda hand the found list out, because a lambda
        // can only capture effectively final locals.
        ListView[] list = new ListView[1];
        waitFor("tab " + tab, () -> {
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so the
            // tab's fragment is looked up by that tag; right after the click it may not exist yet
            // or may have no view.
            android.support.v4.app.Fragment f = orders.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
            list[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.list);
            // Waiting on the row count as well as on the view means the caller gets the list only
            // after its data has loaded; rows = 0 waits for an emptied list.
            return list[0] != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    static String orderNo(ListView list, int position) {
        return text(row(list, position), R.id.order_no_view);
    }

    static <T extends Activity> T openRow(ListView list, int position, Class<T> screen) {
        // Passes the row view, its position and an id equal to the position, so the list's item
        // listener fires as it would for a real tap; next then returns the activity that the tap
        // started.
        list.performItemClick(row(list, position), position, position);
        return next(screen);
    }

    OrderDetailsActivity details(String orderId) {
        OrderDetailsActivity details = start(OrderDetailsActivity.class,
                new Intent(app(), OrderDetailsActivity.class).putExtra("orderId", orderId));
        // The order number is filled in only when the detail request has answered.
        waitFor("details", () -> text(details, R.id.order_no).length() > 0);
        return details;
    }

    @Test
    public void myOrdersListsEachStatusAndOpensDetails() {
        login();
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent(app(), MineOrderActivity.class));
        // The "all" tab holds the four seeded orders: 90004 at row 0 and, as the openRow below
        // shows, 90001 at row 3.
        ListView all = tab(orders, 0, 4);
        assertEquals(server.order("90004").no, orderNo(all, 0));
        assertEquals(server.order("90001").no, orderNo(tab(orders, 1, 1), 0));
        assertEquals(server.order("90002").no, orderNo(tab(orders, 2, 1), 0));
        assertEquals(server.order("90003").no, orderNo(tab(orders, 3, 1), 0));
        ListView done = tab(orders, 4, 1);
        // Only the finished order's row shows the comment area; row 1 of the all tab hides it.
        assertEquals(View.VISIBLE, row(done, 0).findViewById(R.id.comment_layout).getVisibility());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.comment_layout).getVisibility());

        OrderDetailsActivity details = openRow(all, 3, OrderDetailsActivity.class);
        // The detail screen loads asynchronously, so the test waits for this order's number before
        // reading the other fields.
        waitFor("details", () -> text(details, R.id.order_no).equals(server.order("90001").no));
        Model.Order o = server.order("90001");
        assertEquals(o.acceptName, text(details, R.id.username));
        assertEquals(o.total.toPlainString(), text(details, R.id.total_price));
        ViewGroup products = details.findViewById(R.id.product_container);
        // The product container has one child view per order line.
        assertEquals(o.lines.size(), products.getChildCount());
        assertEquals(server.product(o.lines.get(0).proId).name, text(products.getChildAt(0), R.id.title_view));
    }

    @Test
    public void unpaidOrderGoesToPayAndPaidOrdersHideTheButtons() {
        login();
        OrderDetailsActivity paid = details("90002");
        // Paid order 90002 hides both pay and cancel.
        assertEquals(View.GONE, paid.findViewById(R.id.pay).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.cancel).getVisibility());

        OrderDetailsActivity unpaid = details("90001");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.cancel).getVisibility());
        click(unpaid, R.id.pay);
        PayActivity pay = next(PayActivity.class);
        // PayActivity receives the order as a JSON string extra "data"; toPlainString renders the
        // BigDecimal total without an exponent.
        String data = pay.getIntent().getStringExtra("data");
        assertTrue(data, data.contains("\"OrderNo\":\"" + server.order("90001").no + "\""));
        assertTrue(data, data.contains("\"TotalPrice\":\"" + server.order("90001").total.toPlainString() + "\""));
    }

    @Test
    public void cancelChangesTheStatusAndTheListsReload() {
        login();
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent(app(), MineOrderActivity.class));
        tab(orders, 0, 4);
        ListView unpaid = tab(orders, 1, 1);
        OrderDetailsActivity details = openRow(unpaid, 0, OrderDetailsActivity.class);
        waitFor("details", () -> text(details, R.id.order_no).length() > 0);
        click(details, R.id.cancel);
        // The cancel result arrives asynchronously and is reported by toast.
        waitFor("cancel", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, the server has set payFlag to 2, where the unpaid order started at 0.
        assertEquals(2, server.order("90001").payFlag);
        // The unpaid tab's list, which is still open behind the detail screen, empties without
        // being reopened, so the cancel reloads the open lists.
        waitFor("lists reload", () -> unpaid.getAdapter().getCount() == 0);
        later(1000);
        // A second later the detail screen has closed itself.
        assertTrue(details.isFinishing());

        OrderDetailsActivity cancelled = details("90001");
        // Reopened, the cancelled order no longer offers payment.
        assertEquals(View.GONE, cancelled.findViewById(R.id.pay).getVisibility());
    }

    @Test
    public void ordersAndDetailsAfterAFailedLoad() {
        login();
        // The port is parsed from the text after the last colon of baseUrl, so the restarted
        // server listens at the address the app already uses.
        int port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        // With the server stopped, the first loads of both screens fail.
        server.stop();
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent(app(), MineOrderActivity.class));
        OrderDetailsActivity details = start(OrderDetailsActivity.class,
                new Intent(app(), OrderDetailsActivity.class).putExtra("orderId", "90001"));
        // The list exists and both loading animations have been removed from their layouts once
        // the failures have been handled.
        waitFor("the failures", () -> orders.findViewById(R.id.list) != null
                && orders.findViewById(R.id.loading_anim) == null && details.findViewById(R.id.loading_anim) == null);
        click(details, R.id.pay);
        click(details, R.id.cancel);
        // With no order loaded, neither pay nor cancel starts a screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The field is replaced so that the later server reads see the new instance.
        server = ShopServer.start(port);
        // The unpaid tab loads again after the failure and finds 90001.
        tab(orders, 1, 1);
        tab(orders, 0, 4);
        synchronized (server) { // paid meanwhile: the unpaid tab shown again loads again
            server.order("90001").payFlag = 1;
        }
        // Waits for zero rows, which shows the tab fetched again instead of keeping its earlier
        // row.
        tab(orders, 1, 0);
    }

    @Test
    public void postCommentWithRatingsAndPhotos() throws Exception {
        login();
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent(app(), MineOrderActivity.class));
        ListView done = tab(orders, 4, 1);
        // The comment button of the finished order's row opens PostCommentActivity.
        row(done, 0).findViewById(R.id.comment_button).performClick();
        PostCommentActivity post = next(PostCommentActivity.class);
        ViewGroup goods = post.findViewById(R.id.ll_product_container);
        // Two product blocks, which later carry the comments on products 1001 and 4001.
        assertEquals(2, goods.getChildCount());

        ViewGroup photos = goods.getChildAt(0).findViewById(R.id.auto_view_layout);
        // Tapping the first cell of the first product's photo area starts the photo picker for a
        // result.
        photos.getChildAt(0).performClick();
        Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals("me.iwf.photopicker.PhotoPickerActivity", picker.getComponent().getClassName());
        // The temporary file stays empty until the second submit, which the first submit depends
        // on.
        File photo = File.createTempFile("flower", ".png");
        photo.deleteOnExit();
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Returning the file path under SELECTED_PHOTOS adds one cell, giving 2 children.
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        assertEquals(2, photos.getChildCount());
        // With no comment text yet, submitting is refused with a toast.
        click(post, R.id.submit_button);
        assertEquals("请填写评价！", ShadowToast.getTextOfLatestToast());

        ArrayList<View> boxes = new ArrayList<>();
        // The comment boxes are found by the content description "CommemtContent", one per product
        // in block order.
        post.getWindow().getDecorView().findViewsWithText(boxes, "CommemtContent", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((EditText) boxes.get(0)).setText("花很新鲜");
        ((EditText) boxes.get(1)).setText("巧克力好吃");
        ArrayList<View> rates = new ArrayList<>();
        // The rating bars are searched for only inside the first product block.
        goods.getChildAt(0).findViewsWithText(rates, "Rate", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((RatingBar) rates.get(0)).setRating(4);
        // Ticking this box leads the server to store the comment with anonymous set to true.
        click(post, R.id.cb_hide_comment);

        click(post, R.id.submit_button); // the photo file is still empty: the server refuses it
        waitFor("the upload to fail", () -> "图片上传失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog has closed after the failed upload.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Files.write(photo.toPath(), bytes);
        click(post, R.id.submit_button);
        waitFor("comment", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first comment on product 1001 holds the text, the rating of 4 and the anonymous
        // flag; its first picture id maps to an upload with exactly the 7 bytes written.
        Model.Comment rose = server.commentsOf("1001").get(0);
        assertEquals("花很新鲜", rose.content);
        assertEquals(4, rose.rate);
        assertTrue(rose.anonymous);
        synchronized (server) {
            assertArrayEquals(bytes, server.uploads.get(rose.picIds.get(0)).bytes);
        }
        assertEquals("巧克力好吃", server.commentsOf("4001").get(0).content);
        // The order is marked as commented only after the comments were accepted.
        assertEquals(1, server.order("90004").isComment);
        later(1000);
        assertTrue(post.isFinishing());
    }

    @Test
    public void orderListFilterShowsTheOrdersOfAStatus() {
        login();
        OrderListActivity screen = start(OrderListActivity.class, new Intent(app(), OrderListActivity.class));
        ListView list = screen.findViewById(R.id.order_list);
        // Without a filter the list shows all four orders.
        waitFor("orders", () -> list.getAdapter().getCount() == 4);
        click(screen, R.id.filter);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView().findViewById(R.id.popup_list_container)).getChildAt(1).performClick();
        assertEquals("未付款", text(screen, R.id.filter));
        assertEquals(1, list.getAdapter().getCount());
        OrderDetailsActivity details = openRow(list, 0, OrderDetailsActivity.class);
        assertEquals("90001", details.getIntent().getStringExtra("orderId"));

        click(screen, R.id.filter);
        popup = shadowOf(app()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.popup_list_container)).getChildAt(4).performClick();
        assertEquals(server.order("90004").no, orderNo(list, 0));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void payRegistersAlipayAndStopsAtTheHiddenKey() {
        login();
        click(details("90001"), R.id.pay);
        PayActivity pay = next(PayActivity.class);
        click(pay, R.id.wechat_pay);
        // Tapping WeChat pay shows no new toast text and sends no pay-type request.
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("ConfirmOrderPayType"));

        click(pay, R.id.al_pay);
        NullPointerException stop = null;
        try {
            // A condition that never holds keeps waitFor polling until the exception thrown by the
            // Alipay step comes out of it; the test expects a NullPointerException whose top frame
            // is in URLEncoder.
            waitFor("the payment to start", () -> false);
        } catch (NullPointerException e) {
            stop = e;
        }
        assertNotNull(stop);
        assertEquals("java.net.URLEncoder", stop.getStackTrace()[0].getClassName());
        // Before that exception, the server had already recorded pay type 4 for the order while
        // leaving it unpaid.
        assertEquals(4, server.order("90001").payTypeId);
        assertEquals(0, server.order("90001").payFlag);
    }
}
