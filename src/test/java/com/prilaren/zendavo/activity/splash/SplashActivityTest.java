/*
 * Checks the start path through StartApp.launch, which takes an optional shortcut name and a
 * number of screens to follow. With no shortcut and two screens, the first must be a finishing
 * SplashActivity and the second MainActivity, with App.appReady set. With a shortcut and one
 * screen, the splash's hand-over intent, kept in StartApp.lastHandOver, names the target.
 * shortcut1 goes to the uninstall screen, and shortcut3 to the main screen with function index 2.
 */
package com.prilaren.zendavo.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.billing.FunctionMode;

import com.prilaren.uninstall.activity.UninstallActivity;
import com.prilaren.zendavo.App;
import com.prilaren.zendavo.MainActivity;
import com.prilaren.zendavo.StartApp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The start path: launcher → App → SplashActivity, which waits for the background init, then routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StartApp.startServers();
    }

    @Test
    public void launcherOpensMainScreenOnceStartupIsReady() throws Exception {
        List<Activity> screens = StartApp.launch(null, 2);
        assertTrue(App.appReady);
        assertEquals(SplashActivity.class, screens.get(0).getClass());
        assertTrue(screens.get(0).isFinishing());
        assertEquals(MainActivity.class, screens.get(1).getClass());
    }

    @Test
    public void shortcutsRouteToUninstallOrAFunction() throws Exception {
        StartApp.launch("shortcut1", 1);
        assertEquals(UninstallActivity.class.getName(), StartApp.lastHandOver.getComponent().getClassName());
        StartApp.launch("shortcut3", 1);
        assertEquals(MainActivity.class.getName(), StartApp.lastHandOver.getComponent().getClassName());
        // The shortcut's function is read from the singleton holder, not from the hand-over
        // intent.
        assertEquals(2, FunctionMode.FunctionModeHolder.INSTANCE.getFunctionIndex());
    }
}
