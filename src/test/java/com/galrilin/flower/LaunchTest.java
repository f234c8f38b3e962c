/*
 * Robolectric tests of the launcher's route. Each test starts the package's launch intent through
 * launch(), which checks that the intent resolves to IndexActivity and that the splash inflated
 * its root layout. The login values written with SpUtils before the launch decide where it leads:
 * with none stored it reaches LoginActivity, with one stored password MainActivity, and with
 * another LoginActivity again.
 */
package com.galrilin.flower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galrilin.flower.ui.IndexActivity;
import com.galrilin.flower.ui.LoginActivity;
import com.galrilin.flower.ui.MainActivity;
import com.galrilin.flower.ui.flower.FlowerFragment;
import com.galrilin.flower.update.SignUtil;
import com.galrilin.flower.update.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash logs a stored account in, or sends the user to the login screen. */
public class LaunchTest extends AppTest {

    /**
     * The intent comes from the package manager rather than being built for IndexActivity, so the
     * manifest's launcher entry is checked too.
     */
    private IndexActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrilin.flower");
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        IndexActivity splash = start(IndexActivity.class, intent);
        assertNotNull(splash.findViewById(R.id.root_layout));
        return splash;
    }

    @Test
    public void notLoggedInOpensLoginAfterTheSplash() {
        launch();
        // With nothing stored, time is let pass before the next screen is looked for.
        later(2000);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.findViewById(R.id.input_userName).isShown());
        assertTrue(login.findViewById(R.id.input_password).isShown());
        assertTrue(login.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void storedAccountLogsInAndOpensMain() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SpUtils.put(RuntimeEnvironment.getApplication(), "userName", "13800138000");
        // The password is stored in SignUtil's encrypted form, as a saved account would hold it.
        SpUtils.put(RuntimeEnvironment.getApplication(), "passWord", SignUtil.encrypt("123456"));
        launch();
        MainActivity main = next(MainActivity.class);
        // The client id saved by the splash's login is that of the seed user 10001, which MineTest
        // also reads.
        assertEquals("10001", SpUtils.get(main, "clientId", ""));
        for (int id : new int[] {R.id.navigation_flower_btn_L1, R.id.navigation_packages_btn_L1,
                R.id.navigation_cart_btn_L1, R.id.navigation_mine_btn_L1}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        boolean homeShown = false;
        // The OR keeps the flag set once any attached FlowerFragment is visible.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            homeShown |= fragment instanceof FlowerFragment && fragment.isVisible();
        }
        assertTrue(homeShown);
    }

    @Test
    public void wrongStoredPasswordOpensLogin() {
        SpUtils.put(RuntimeEnvironment.getApplication(), "isLogin", true);
        SpUtils.put(RuntimeEnvironment.getApplication(), "userName", "13800138000");
        SpUtils.put(RuntimeEnvironment.getApplication(), "passWord", SignUtil.encrypt("000000"));
        launch();
        // There is no assertion here: reaching LoginActivity through next is itself the check.
        next(LoginActivity.class);
    }
}
