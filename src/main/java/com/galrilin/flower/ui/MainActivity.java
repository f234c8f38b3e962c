/*
 * Runs the app's main screen: four tab fragments swapped inside one container, a bottom navigation
 * bar, and a left drawer holding SettingsFragment. onCreate wires these in a fixed order. It
 * starts an update check and a cart-count request that is given this activity as its
 * ResultCallback, so onResult parses the count. It also starts session requests for the profile
 * and, when the isFirst preference is set, the address list. showTab hides every fragment created
 * so far and shows the chosen one, creating it on first use, while onAttachFragment re-links
 * fragments the system recreated. currentTab and lastBackPressTime drive onKeyUp, which closes the
 * drawer, lets the community tab consume back, or exits on a quick second press.
 */
package com.galrilin.flower.ui;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.galrilin.flower.ApiUrls;
import com.galrilin.flower.R;
import com.galrilin.flower.common.BaseFragmentActivity;
import com.galrilin.flower.data.AddressDbManager;
import com.galrilin.flower.service.ApiRequests;
import com.galrilin.flower.service.CartCountEvent;
import com.galrilin.flower.service.HttpUtil;
import com.galrilin.flower.ui.flower.FlowerFragment;
import com.galrilin.flower.ui.mine.MineFragment;
import com.galrilin.flower.ui.packages.BbsWebFragment;
import com.galrilin.flower.ui.packages.PackagesFragment;
import com.galrilin.flower.ui.setting.SettingsFragment;
import com.galrilin.flower.update.AppManager;
import com.galrilin.flower.update.AppUtils;
import com.galrilin.flower.update.Logger;
import com.galrilin.flower.update.SpUtils;
import com.galrilin.flower.update.ToastUtils;
import com.galrilin.flower.update.UpdateManager;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, ResultCallback {

	private SlidingMenu slidingMenu;
	FrameLayout contentFrame;

	private TextView flowerLabel, communityLabel, packagesLabel, mineLabel;
	private ImageButton flowerIcon, communityIcon, packagesIcon, mineIcon;
	private FragmentManager fragmentManager;

	private FlowerFragment flowerFragment;
	private BbsWebFragment communityFragment;
	private PackagesFragment packagesFragment;
	private MineFragment mineFragment;

	/**
	 * Index of the visible tab, 0 to 3. onClick updates it before calling showTab, and onKeyUp
	 * reads it to give the community tab the back key only while that tab is showing.
	 */
	private int currentTab = 0;
    AddressDbManager addressDbManager;

	/**
	 * Starts at 0, so the first back press always shows the toast, because the current time is far
	 * more than 800 ms after 0.
	 */
	private long lastBackPressTime;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
		// Registers this activity with AppManager, whose exit() is what onKeyUp calls on a quick
		// second back press.
		AppManager.getInstance().addActivity(this);

		// When a launch bundle is present the detail redirect is started, but the rest of onCreate
		// still runs, so the main screen is built underneath it.
		if (getIntent().getBundleExtra("launchBundle") != null) {
			AppUtils.redirectToDetail(this);
			Logger.i("MainActivity", "launchParam exists, redirect to DetailActivity");
		}

		new UpdateManager(this).checkUpdate();

		requestCartCount();

		initSlidingMenu();

		// Must come before showTab: showTab uses fragmentManager and the icon and label views
		// assigned here, and calling it earlier would throw NullPointerException on the null
		// fragmentManager.
		bindViews();

		showTab(currentTab);

		initSession();
	}

	/**
	 * 用户信息,及收货地址
	 *
	 */
	private void initSession() {
		// The same params object, carrying the stored client id and token with "" as the default,
		// is passed to both the address-list post and the profile post.
		RequestParams params = new RequestParams();
		params.addBodyParameter("ClientID",(String)SpUtils.get(this, "clientId", ""));
		params.addBodyParameter("token",(String)SpUtils.get(this,"token",""));
		// Defaults to false, so the address list is only fetched once something has stored isFirst
		// as true, as RegisterActivity does after its first successful login.
		boolean isFirst = (Boolean) SpUtils.get(this, "isFirst", false);
		if(isFirst){
			addressDbManager = AddressDbManager.getInstance(this);
			HttpUtil.post(ApiUrls.clientAddressListUrl, params, addressListCallback);
		}
		loadProfile(params);
	}

	/**
	 * Built as a field initializer when the activity object is constructed, so it already exists
	 * when initSession runs during onCreate.
	 */
	RequestCallBack<String> addressListCallback = new AddressListHandler(this);
	private void loadProfile(RequestParams params) {
		HttpUtil.post(ApiUrls.profileUrl, params, new MainProfileHandler(this));
	}

	/**
	 * 获取控件
	 */
	private void bindViews() {

		contentFrame = (FrameLayout) findViewById(R.id.layout);

		findViewById(R.id.navigation_flower_btn_L1).setOnClickListener(this);
		findViewById(R.id.navigation_packages_btn_L1).setOnClickListener(this);
		findViewById(R.id.navigation_cart_btn_L1).setOnClickListener(this);
		findViewById(R.id.navigation_mine_btn_L1).setOnClickListener(this);

		flowerLabel = (TextView) findViewById(R.id.flower_label);
		communityLabel = (TextView) findViewById(R.id.packages_label);
		packagesLabel = (TextView) findViewById(R.id.cart_label);
		mineLabel = (TextView) findViewById(R.id.mine_label);

		flowerIcon = (ImageButton) findViewById(R.id.flower_btn);
		communityIcon = (ImageButton) findViewById(R.id.packages_btn);
		packagesIcon = (ImageButton) findViewById(R.id.cart_btn);
		mineIcon = (ImageButton) findViewById(R.id.mine_btn);

		fragmentManager = getSupportFragmentManager();
	}

	private void initSlidingMenu() {

		SettingsFragment settingFragment = new SettingsFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_fragment, settingFragment).commit();

		slidingMenu = new SlidingMenu(this);

		slidingMenu.setMode(SlidingMenu.LEFT);
		// With touch mode NONE the drawer cannot be dragged open; it opens only through toggle(),
		// from the title-bar button handled in onClick.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// Leaves one seventh of the screen width visible beside the open drawer. Example: a
		// 1080-pixel-wide display gives 1080 / 7 = 154 pixels under integer division.
		slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 7);
		slidingMenu.setFadeDegree(0.35f);

		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.drawer_settings);

		//设置左滑菜单状态监听
		slidingMenu.setOnOpenListener(new MainDrawerOpenListener(this));
		slidingMenu.setOnCloseListener(new MainDrawerCloseListener(this));

	}

	/**
	 * Each call hides all existing tab fragments, resets every tab to its normal look, then adds
	 * the chosen fragment on first use or shows it afterwards, and highlights its icon and label
	 * in red. Example: showTab(0) at start adds FlowerFragment. Tapping tab 3 hides it and adds
	 * MineFragment. Returning to 0 hides MineFragment and shows the existing FlowerFragment
	 * instead of adding a second one, so its state is kept. An index outside 0 to 3 leaves every
	 * fragment hidden.
	 */
	private void showTab(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		resetTabColors();
		switch (index) {
		case 0:
			if (flowerFragment == null) {
				flowerFragment = new FlowerFragment();
				transaction.add(R.id.main_fragment, flowerFragment);
			} else {
				transaction.show(flowerFragment);
			}
			flowerIcon.setImageResource(R.drawable.main_btn_flower_bg_selected);
			flowerLabel.setTextColor(this.getResources().getColor(R.color.label_red));
			break;
		case 1:
			if (communityFragment == null) {
				communityFragment = new BbsWebFragment();
				transaction.add(R.id.main_fragment, communityFragment);
			} else {
				transaction.show(communityFragment);
			}
			communityIcon.setImageResource(R.drawable.main_btn_packages_bg_selected);
			communityLabel.setTextColor(this.getResources().getColor(R.color.label_red));
			break;
			case 2:
			if (packagesFragment == null) {
				packagesFragment = new PackagesFragment();
				transaction.add(R.id.main_fragment, packagesFragment);
			} else {
				transaction.show(packagesFragment);
			}
			packagesIcon.setImageResource(R.drawable.main_btn_shopping_cart_bg_selected);
			packagesLabel.setTextColor(this.getResources().getColor(R.color.label_red));
			break;
		case 3:
			if (mineFragment == null) {
				mineFragment = new MineFragment();
				transaction.add(R.id.main_fragment, mineFragment);
			} else {
				transaction.show(mineFragment);
			}
			mineIcon.setImageResource(R.drawable.main_btn_mine_bg_selected);
			mineLabel.setTextColor(this.getResources().getColor(R.color.label_red));
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 使其全部隐藏
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (flowerFragment != null) {
			transaction.hide(flowerFragment);
		}
		if (communityFragment != null) {
			transaction.hide(communityFragment);
		}
		if (packagesFragment != null) {
			transaction.hide(packagesFragment);
		}
		if (mineFragment != null) {
			transaction.hide(mineFragment);
		}
	}

	/**
	 * 当系统fragment被内存回收时, 该方法会获取之前已被回收的的fragment并重新赋值给对应变量.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		Logger.d("onAttachFragment", "onAttachFragment");
		// The null checks keep the first matching instance. Without this re-linking, fields left
		// null after a recreation would make showTab add a duplicate fragment on top of the
		// restored one.
		if (flowerFragment == null && fragment instanceof FlowerFragment) {
			flowerFragment = (FlowerFragment) fragment;
		} else if (communityFragment == null && fragment instanceof BbsWebFragment) {
			communityFragment = (BbsWebFragment) fragment;
		} else if (packagesFragment == null && fragment instanceof PackagesFragment) {
			packagesFragment = (PackagesFragment) fragment;
		} else if (mineFragment == null && fragment instanceof MineFragment) {
			mineFragment = (MineFragment) fragment;
		}
	}

	private void resetTabColors() {
		flowerLabel.setTextColor(this.getResources().getColor(R.color.label_black));
		communityLabel.setTextColor(this.getResources().getColor(R.color.label_black));
		packagesLabel.setTextColor(this.getResources().getColor(R.color.label_black));
		mineLabel.setTextColor(this.getResources().getColor(R.color.label_black));
		flowerIcon.setImageResource(R.drawable.main_btn_flower_bg_nomal);
		communityIcon.setImageResource(R.drawable.main_btn_packages_bg_nomal);
		packagesIcon.setImageResource(R.drawable.main_btn_shopping_cart_bg_nomal);
		mineIcon.setImageResource(R.drawable.main_btn_mine_bg_nomal);
	}

	private void requestCartCount() {
		ApiRequests.requestCartCount(this);
	}

	@Override
	public void onResult(String response) {
		try {
			JSONObject object = new JSONObject(response);
			int code = object.getInt("status");
			if (code == 200) {
				// optString returns "" when the key is missing, so the count is always passed on
				// as a string, possibly empty.
				String count = object.getJSONObject("data").optString("ShoopingCartProductCount");
				CartCountEvent event = new CartCountEvent(count);
				// The count is both broadcast on the default EventBus for live subscribers and
				// stored under "productCount" for later reads. Replies whose status is not 200
				// change neither.
				EventBus.getDefault().post(event);
                SpUtils.put(this, "productCount", count);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {

	}

	/**
	 * 关闭菜单
	 */
	public void closeMenu() {
		slidingMenu.toggle();
	}

	@Override
    public void onClick(View v) {
        // The navigation ids map to tabs by position: the "packages" button opens the
        // BbsWebFragment community tab (1), and the "cart" button opens PackagesFragment (2).
        switch (v.getId()) {
            case R.id.navigation_flower_btn_L1:
				currentTab = 0;
            	showTab(currentTab);
                break;
            case R.id.navigation_packages_btn_L1:
				currentTab = 1;
            	showTab(currentTab);
                break;
            case R.id.navigation_cart_btn_L1:
				currentTab = 2;
            	showTab(currentTab);
                break;
            case R.id.navigation_mine_btn_L1:
				currentTab = 3;
            	showTab(currentTab);
                break;
            case R.id.titlebar_left_icon_btn:
                slidingMenu.toggle();
                break;
            default:
                break;
        }

    }

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The drawer check comes before the key-code check, so releasing any key while the drawer
		// is open only closes it.
		if (slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentBackPressTime = System.currentTimeMillis();
			// 800毫秒内连按两次返回键才退出
			if (currentTab == 1 && communityFragment != null && communityFragment.handleBack()) {
				return true;
			} else if (currentBackPressTime - lastBackPressTime > 800) {
				ToastUtils.show(MainActivity.this, "再按一次退出程序");
				lastBackPressTime = currentBackPressTime;
				return true;
			} else {
				// After exit the method falls through to super.onKeyUp rather than returning true.
				AppManager.getInstance().exit();
				MobclickAgent.onKillProcess(this);
			}
		}
		return super.onKeyUp(keyCode, event);
	}
}
