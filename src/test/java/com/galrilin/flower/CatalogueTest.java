/*
 * Exercises the catalogue screens for seed user 10001 against the local shop server: the home tab
 * and banners, product lists and details, SKU choice, comments, point products and the packages
 * tab. main stores a logged-in session and waits until MainActivity's reply has stored
 * productCount, so badge checks can follow. requests counts the server's logged requests by path,
 * to show when paging does or does not ask again. pull and scrollDown drive lists with real touch
 * and scroll calls and then run the looper so replies land. Tests change the server's data under
 * synchronized(server) between steps, and some stop the server to check the failure paths.
 */
package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galrilin.flower.common.WebActivity;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.MsgActivity;
import com.galrilin.flower.ui.flower.FlowerFragment;
import com.galrilin.flower.ui.flower.ShareActivity;
import com.galrilin.flower.ui.flower.ShoppingCartActivity;
import com.galrilin.flower.ui.packages.PackagesFragment;
import com.galrilin.flower.ui.flower.CommentListActivity;
import com.galrilin.flower.ui.flower.FlowerInfoActivity;
import com.galrilin.flower.ui.flower.FlowerListActivity;
import com.galrilin.flower.ui.flower.GoodsSpecificationsActivity;
import com.galrilin.flower.ui.mine.PointInfoActivity;
import com.galrilin.flower.ui.packages.PackagesInfoActivity;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;

import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.Model;
import shopserver.ShopServer;

/** The catalogue screens, each reached from the main screen's tabs, against the shop server stand-in. */
public class CatalogueTest extends AppTest {

    /**
     * Set by main() and used later as an intent's context and to reach the tabs, so any test that
     * reads it must call main or details first.
     */
    private MainActivity main;

    /** The seed user logged in as the launcher leaves it: MainActivity with its cart count stored. */
    private MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "isLogin", true);
        SpUtils.put(app, "userName", "13800138000");
        SpUtils.put(app, "passWord", SignUtil.encrypt("123456"));
        SpUtils.put(app, "token", "seed-token-10001");
        SpUtils.put(app, "clientId", "10001");
        main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // productCount stays empty until MainActivity's cart-count reply stores it, and later
        // badge checks depend on it.
        waitFor("the cart count", () -> !"".equals(SpUtils.get(app, "productCount", "")));
        return main;
    }

    private static ViewGroup recommended(MainActivity main) {
        ViewGroup tiles = main.findViewById(R.id.ll_recommend);
        waitFor("the recommended products", () -> tiles.getChildCount() > 0);
        return tiles;
    }

    private FlowerInfoActivity details(String proId) {
        ViewGroup tiles = recommended(main());
        // Only 1001, 1002 and 1003 are home tiles, in that order; any other id gives index -1, and
        // getChildAt then returns null.
        tiles.getChildAt(List.of("1001", "1002", "1003").indexOf(proId)).performClick();
        FlowerInfoActivity info = next(FlowerInfoActivity.class);
        waitFor("the product", () -> text(info, R.id.nametxt).length() > 0);
        return info;
    }

    private static String badge(View view) {
        BGABadgeImageView badge = (BGABadgeImageView) view;
        return badge.isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : "";
    }

    private int requests(String path) {
        synchronized (server) {
            // Requests are logged as text, so a path matches any request containing it; the lock
            // keeps the server's thread from changing the list mid-count.
            return (int) server.requests.stream().filter(r -> r.contains(path)).count();
        }
    }

    /**
     * A finger pulling the list down from its top. The library starts refreshing and would tell its listener when the
     * spinner's animation ends, which Robolectric's views never report: that last step is done here.
     */
    static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Moves of 20 px from 25 to 605 make a 600-px pull timed at one millisecond per pixel, and
        // the assert after the lift checks that it started the refresh.
        for (int y = 25; y <= 605; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
        // Only once refreshing has started is the listener, kept in the library's private
        // mListener field, called directly.
        assertTrue(layout.isRefreshing());
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** Scrolls a list down to its end a screen at a time, as a finger would, letting each answer arrive. */
    static void scrollDown(View list) {
        // Stops at 40 screens or once the list cannot move further down, so a list that keeps
        // growing cannot loop forever.
        for (int i = 0; i < 40 && list.canScrollVertically(1); i++) {
            if (list instanceof RecyclerView) {
                list.scrollBy(0, list.getHeight());
            } else {
                ((ListView) list).scrollListBy(list.getHeight());
            }
            // later runs work posted for the next 100 ms, and waitFor with a condition that always
            // holds idles the looper once, letting replies that have already arrived update the
            // list.
            later(100);
            waitFor("the list", () -> true);
        }
    }

    private static void opens(View icon, Class<?> screen) {
        // Only the started intent is checked and consumed; the screen is not built. If nothing
        // started, started is null and the check throws.
        icon.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    private static View tab(MainActivity main, Class<?> fragment) {
        // A tab's fragment is attached only after the tab is shown, so it is awaited before its
        // root view is returned.
        waitFor("the tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(fragment::isInstance));
        return main.getSupportFragmentManager().getFragments().stream().filter(fragment::isInstance).findFirst().get().getView();
    }

    @Test
    public void homeShowsBannersRecommendedAndCartCountAndRefreshes() {
        MainActivity main = main();
        ViewGroup tiles = recommended(main);
        ConvenientBanner<?> banner = main.findViewById(R.id.banner);
        assertEquals(server.banners.size(), banner.getViewPager().getAdapter().getCount());
        assertEquals(3, tiles.getChildCount());
        assertEquals(server.product("1001").name, text(tiles.getChildAt(0), R.id.txt_name));
        assertEquals("139.00", text(tiles.getChildAt(0), R.id.txt_price));
        assertEquals(server.product("1003").name, text(tiles.getChildAt(2), R.id.txt_name));
        assertEquals("1", badge(main.findViewById(R.id.iv_msg_notify)));
        // Five seconds on the looper clock turn the banner to its second page.
        later(5000);
        assertEquals(1, banner.getViewPager().getCurrentItem());

        synchronized (server) {
            server.banners.remove(1);
            server.product("1002").recommend = 0;
        }
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiperefresh_layout);
        pull(swipe);
        waitFor("the home tab to reload", () -> banner.getViewPager().getAdapter().getCount() == 1);
        // With 1002 no longer recommended, 1003 moves up to the second tile.
        waitFor("the new picks", () -> text(tiles.getChildAt(1), R.id.txt_name).equals(server.product("1003").name));
        // The home tab has loaded twice: once at start and once for the pull.
        assertEquals(2, requests("/rest/activity"));
        assertFalse(swipe.isRefreshing());
        ListView categories = main.findViewById(R.id.categories);
        // Position 0 of the categories list is the banner header.
        categories.performItemClick(categories.getChildAt(0), 0, 0); // a tap on the banner header opens nothing
        assertNull(shadowOf(main).getNextStartedActivity());
        server.stop();
        pull(swipe);
        // A reload that fails must still end the refreshing state.
        waitFor("a failed reload to stop the spinner", () -> !swipe.isRefreshing());
    }

    @Test
    public void bannerOpensItsPage() {
        MainActivity main = main();
        recommended(main);
        ViewPager pages = ((ConvenientBanner<?>) main.findViewById(R.id.banner)).getViewPager();
        // Showing page 1 makes the pager build its views; two children are awaited before the
        // second one is tapped.
        pages.setCurrentItem(1);
        waitFor("the page", () -> pages.getChildCount() == 2);
        pages.getChildAt(1).performClick();
        WebActivity web = next(WebActivity.class);
        assertEquals(server.banners.get(1).title, text(web, R.id.title));
        assertEquals(server.banners.get(1).url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void flowerListShowsPicksAndPagesACategory() {
        MainActivity main = main();
        recommended(main);
        main.findViewById(R.id.rl_flower_list).performClick();
        FlowerListActivity picks = next(FlowerListActivity.class);
        RecyclerView grid = picks.findViewById(R.id.recycler_view);
        // The picks grid holds 10 items as soon as it opens, with no wait.
        assertEquals(10, grid.getAdapter().getItemCount());
        scrollDown(grid);
        assertEquals(0, requests("CategoryProductList"));
        picks.findViewById(R.id.back_button).performClick();
        assertTrue(picks.isFinishing());

        // a category row sends its category id (the app's ids are hidden; 1 is the seed's flowers)
        FlowerListActivity list = start(FlowerListActivity.class,
                new Intent(main, FlowerListActivity.class).putExtra("category", "1"));
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Category 1 starts with 23 products, and the first page holds 20.
        waitFor("page 1", () -> rows.getAdapter().getItemCount() == 20);
        later(100);
        assertEquals(server.product("1001").name, text(rows.getChildAt(0), R.id.name_view));
        scrollDown(rows);
        // A second page brings 3 more, 23 in all.
        waitFor("page 2", () -> rows.getAdapter().getItemCount() == 23);
        scrollDown(rows);
        // After the short second page, scrolling to the end asks for nothing more: two requests in
        // all.
        assertEquals(2, requests("CategoryProductList"));
        // a product leaves the shop: a pull after the last page shows the new page 1 and pages the list again
        synchronized (server) {
            // With 1002 removed, the category now has 22 products.
            server.products.remove("1002");
        }
        // The list is scrolled back to its top first, because the pull starts only from there.
        rows.scrollToPosition(0);
        later(100);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_refresh);
        pull(swipe);
        // The third request is the refreshed page 1.
        waitFor("page 1 again", () -> requests("CategoryProductList") == 3 && !swipe.isRefreshing());
        later(100);
        assertEquals(server.product("1003").name, text(rows.getChildAt(1), R.id.name_view));
        scrollDown(rows);
        // Paging starts again after the pull: 20 + 2 = 22.
        waitFor("page 2 again", () -> rows.getAdapter().getItemCount() == 22);
        // Position 21 is the last row, which is product 1023.
        rows.scrollToPosition(21);
        later(100);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals(server.product("1023").name, text(last, R.id.name_view));
        last.performClick();
        FlowerInfoActivity info = next(FlowerInfoActivity.class);
        waitFor("the product", () -> text(info, R.id.nametxt).equals(server.product("1023").name));
    }

    @Test
    public void productShowsItsDetailsAndComments() {
        synchronized (server) {
            server.commentsOf("1001").get(1).vipName = null; // a commenter without a VIP level
        }
        FlowerInfoActivity info = details("1001");
        Model.Product rose = server.product("1001");
        assertEquals(rose.name, text(info, R.id.nametxt));
        assertEquals(rose.shortDesc, text(info, R.id.describetxt));
        assertEquals("139.00", text(info, R.id.pricetxt));
        assertEquals(rose.description, text(info, R.id.descriptiontxt));
        // One image view per product image.
        assertEquals(rose.images.size(), ((ViewGroup) info.findViewById(R.id.layoutimgs)).getChildCount());
        ViewGroup comments = info.findViewById(R.id.commentlist);
        List<Model.Comment> latest = server.commentsOf("1001");
        // The screen shows three comments, and the third of them shows two photos.
        assertEquals(3, comments.getChildCount());
        assertEquals(latest.get(0).content, text(comments.getChildAt(0), R.id.contentView));
        assertEquals(2, ((ViewGroup) comments.getChildAt(2).findViewById(R.id.photosLayout)).getChildCount());
        assertEquals("1", badge(info.findViewById(R.id.carbadge)));
    }

    @Test
    public void productScreensOpenWithNoCartCountStoredAndWithoutTheProduct() {
        Application app = RuntimeEnvironment.getApplication();
        // There is no main() here, so productCount is not stored and all three badges stay hidden.
        FlowerListActivity list = start(FlowerListActivity.class, new Intent(app, FlowerListActivity.class).putExtra("category", "1"));
        CommentListActivity comments = start(CommentListActivity.class, new Intent(app, CommentListActivity.class).putExtra("", "1001"));
        synchronized (server) {
            server.products.remove("1003");
        }
        // 1003 was removed just before, so the server answers that the product is missing.
        FlowerInfoActivity gone = start(FlowerInfoActivity.class, new Intent(app, FlowerInfoActivity.class).putExtra("", "1003"));
        assertEquals("", badge(list.findViewById(R.id.cart_badge)) + badge(comments.findViewById(R.id.carbadge))
                + badge(gone.findViewById(R.id.carbadge)));
        waitFor("the answer", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[] {R.id.btnbuy, R.id.addcart, R.id.btncomment, R.id.shareview}) {
            gone.findViewById(id).performClick();
        }
        // Screens built with start are not in the started-intent queue, so null means none of the
        // four buttons started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        // no answer at all: the loading view gives way
        server.stop();
        FlowerInfoActivity offline = start(FlowerInfoActivity.class, new Intent(app, FlowerInfoActivity.class).putExtra("", "1001"));
        // When the load fails outright, the loading view leaves the hierarchy.
        waitFor("the failed load", () -> offline.findViewById(R.id.loading_anim) == null);
    }

    @Test
    public void specificationPutsTheChosenSkuAndCountInTheCart() {
        FlowerInfoActivity info = details("1001");
        info.findViewById(R.id.addcart).performClick();
        GoodsSpecificationsActivity spec = next(GoodsSpecificationsActivity.class);
        ViewGroup skus = spec.findViewById(R.id.spec_selector);
        assertEquals("19枝", ((CheckBox) skus.getChildAt(1)).getText().toString());
        // The second SKU costs 199.00 and has a stock of 8.
        skus.getChildAt(1).performClick();
        assertEquals("199.00RMB", text(spec, R.id.spec_price));
        assertEquals("库存8件", text(spec, R.id.spec_stock));
        // Two adds from 1 make a count of 3, stored on the server as a line of SKU 100102.
        spec.findViewById(R.id.spec_add).performClick();
        spec.findViewById(R.id.spec_add).performClick();
        spec.findViewById(R.id.spec_buy).performClick();
        waitFor("the cart line", () -> server.user("10001").cart.stream()
                .anyMatch(l -> l.skuId.equals("100102") && l.count == 3));
        // After the reply, the badge goes from 1 to 4.
        waitFor("the cart count", () -> badge(info.findViewById(R.id.carbadge)).equals("4"));
        // The sheet closes only after the clock moves on 500 ms.
        later(500);
        assertTrue(spec.isFinishing());
    }

    @Test
    public void specificationKeepsTheCountWithinStockAndAboveZero() {
        details("1001").findViewById(R.id.btnbuy).performClick();
        GoodsSpecificationsActivity spec = next(GoodsSpecificationsActivity.class);
        ViewGroup skus = spec.findViewById(R.id.spec_selector);
        View add = spec.findViewById(R.id.spec_add);
        View buy = spec.findViewById(R.id.spec_buy);
        skus.getChildAt(1).performClick();
        // From 1, seven adds reach the stock of 8; the eighth is refused with a toast, and the
        // count stays at 8.
        for (int i = 0; i < 8; i++) {
            add.performClick();
        }
        assertEquals("超过库存数！", ShadowToast.getTextOfLatestToast());
        assertEquals("8", text(spec, R.id.spec_count));
        // Nine minus taps from 8 stop at 1 and never go below it.
        for (int i = 0; i < 9; i++) {
            spec.findViewById(R.id.spec_minus).performClick();
        }
        assertEquals("1", text(spec, R.id.spec_count));
        add.performClick();
        // Choosing the third SKU sets the count to 0 and hides the buy button.
        skus.getChildAt(2).performClick();
        assertEquals("0", text(spec, R.id.spec_count));
        assertEquals(View.INVISIBLE, buy.getVisibility());
        // Tapping the checked option again unchecks it and shows the button, but a buy with no SKU
        // chosen does nothing: no toast, no close, no cart request.
        skus.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, buy.getVisibility());
        ShadowToast.reset();
        buy.performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertFalse(spec.isFinishing());
        assertEquals(0, requests("ProductDetailsToShoopingCart"));
    }

    @Test
    public void commentsListWithTheirPhotos() {
        details("1001").findViewById(R.id.btncomment).performClick();
        CommentListActivity list = next(CommentListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        List<Model.Comment> all = server.commentsOf("1001");
        waitFor("the comments", () -> rows.getChildCount() == all.size());
        assertEquals(all.get(1).content, text(rows.getChildAt(1), R.id.contentView));
        assertEquals(all.get(2).clientName, text(rows.getChildAt(2), R.id.nameView));
        ((ViewGroup) rows.getChildAt(2).findViewById(R.id.photosLayout)).getChildAt(1).performClick();
        PhotoPagerActivity photos = next(PhotoPagerActivity.class);
        assertEquals(all.get(2).pictures, photos.getIntent().getStringArrayListExtra("photos"));
        assertEquals(1, photos.getIntent().getIntExtra("current_item", 0));
        list.findViewById(R.id.back_button).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void pointProductCommentsOpenFromItsDetails() {
        main();
        synchronized (server) {
            server.commentsOf("6001").get(0).vipName = null;
        }
        PointInfoActivity point = start(PointInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PointInfoActivity.class).putExtra("ProId", "6001"));
        waitFor("the product", () -> text(point, R.id.product_name).length() > 0);
        point.findViewById(R.id.comments_pay).performClick();
        CommentListActivity list = next(CommentListActivity.class);
        ListView rows = list.findViewById(R.id.listview);
        waitFor("the comments", () -> rows.getChildCount() == 1);
        assertEquals(server.commentsOf("6001").get(0).content, text(rows.getChildAt(0), R.id.contentView));
    }

    @Test
    public void packagesTabPagesMealsAndOpensOne() {
        synchronized (server) {
            // Twenty meals with ids 5910 to 5929 join the four seed meals, 24 in all.
            for (int i = 10; i < 30; i++) {
                Model.Product meal = new Model.Product();
                meal.id = "59" + i;
                meal.name = "套餐" + i;
                meal.meal = 1;
                server.products.put(meal.id, meal);
            }
            server.commentsOf("5001").get(0).vipName = null; // a commenter without a VIP level
        }
        MainActivity main = main();
        main.findViewById(R.id.navigation_cart_btn_L1).performClick();
        waitFor("the packages tab", () -> main.findViewById(R.id.id_goods_classification) != null);
        ListView meals = main.findViewById(R.id.id_goods_classification);
        // Pages hold 20, so page 1 has 20 and page 2 the other 4.
        waitFor("page 1", () -> meals.getAdapter().getCount() == 20);
        assertEquals("1", badge(main.findViewById(R.id.iv_cart_2)));
        scrollDown(meals);
        waitFor("page 2", () -> meals.getAdapter().getCount() == 24);
        scrollDown(meals);
        // Scrolling past the short last page asks for nothing more.
        assertEquals(2, requests("MealProductList"));
        meals.setSelection(0);
        later(100);
        // a pull after the last page starts the paging again
        pull(main.findViewById(R.id.swireflayout2));
        // The pull reloads page 1 alone, dropping the second page.
        waitFor("page 1 again", () -> meals.getAdapter().getCount() == 20);
        scrollDown(meals);
        waitFor("page 2 again", () -> meals.getAdapter().getCount() == 24);
        // Four requests in all: two pages before the pull and two after it.
        assertEquals(4, requests("MealProductList"));
        meals.setSelection(0);
        later(100);
        meals.performItemClick(meals.getChildAt(0), 0, 0);
        PackagesInfoActivity info = next(PackagesInfoActivity.class);
        Model.Product party = server.product("5001");
        waitFor("the package", () -> text(info, R.id.id_product_name).equals(party.name));
        assertEquals("299.00", text(info, R.id.id_product_price));
        assertEquals(party.description, text(info, R.id.id_product_description));
        // The container holds one view fewer than the package has images.
        assertEquals(party.images.size() - 1, ((ViewGroup) info.findViewById(R.id.id_image_container)).getChildCount());
        assertEquals(server.commentsOf("5001").get(0).content,
                text(((ViewGroup) info.findViewById(R.id.id_list_comment)).getChildAt(0), R.id.contentView));
        info.findViewById(R.id.back_button).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void packageOpensWithNoCartCountStoredAndItsDetailsFailing() {
        // The server is down from the start, so the details never load.
        server.stop();
        Application app = RuntimeEnvironment.getApplication();
        PackagesInfoActivity info = start(PackagesInfoActivity.class, new Intent(app, PackagesInfoActivity.class).putExtra("", "5001"));
        for (int id : new int[] {R.id.id_add_to_cart, R.id.id_buy_now, R.id.id_bottom_comment, R.id.id_share_product}) {
            info.findViewById(id).performClick();
        }
        // None of the four buttons starts a screen while the package has not loaded.
        assertNull(shadowOf(app).getNextStartedActivity());
        waitFor("the loading view to go", () -> info.findViewById(R.id.loading_anim) == null);
    }

    @Test
    public void flowerListRetriesAfterAFailedLoad() {
        // main() sets the main field, which is used below as the intent's context.
        main();
        int port = Integer.parseInt(server.baseUrl().substring(server.baseUrl().lastIndexOf(':') + 1));
        server.stop();
        FlowerListActivity list = start(FlowerListActivity.class,
                new Intent(main, FlowerListActivity.class).putExtra("category", "1"));
        // A failed first load shows a retry button in place of the list.
        waitFor("the retry button", () -> list.findViewById(R.id.action_image) != null);
        // The server restarts on the same port, so the app's URLs reach it.
        server = ShopServer.start(port);
        list.findViewById(R.id.action_image).performClick();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("page 1", () -> rows.getAdapter().getItemCount() == 20);
        assertTrue(rows.isShown());
    }

    @Test
    public void titleBarIconsOpenCartMessagesShareAndGoBack() {
        FlowerInfoActivity info = details("1001");
        // details has left MainActivity built, so its home tab's title bar can be reached.
        View home = tab(main, FlowerFragment.class);
        // The same icon ids open different screens on each title bar: on the home tab,
        // action_button opens the cart, bottom_icon messages and right_icon sharing.
        opens(home.findViewById(R.id.action_button), ShoppingCartActivity.class);
        opens(home.findViewById(R.id.bottom_icon), MsgActivity.class);
        opens(home.findViewById(R.id.right_icon), ShareActivity.class);
        opens(info.findViewById(R.id.action_button), ShoppingCartActivity.class);
        // On the product screen, right_icon opens messages rather than sharing.
        opens(info.findViewById(R.id.right_icon), MsgActivity.class);
        info.findViewById(R.id.back_button).performClick();
        assertTrue(info.isFinishing());
        main.findViewById(R.id.navigation_cart_btn_L1).performClick();
        View packages = tab(main, PackagesFragment.class);
        // On the packages tab, right_icon opens the cart.
        opens(packages.findViewById(R.id.right_icon), ShoppingCartActivity.class);
        opens(packages.findViewById(R.id.bottom_icon), MsgActivity.class);
    }
}
