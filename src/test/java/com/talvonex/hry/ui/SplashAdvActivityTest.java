/*
 * Drives the launch path from WelcomeActivity through SplashAdvActivity to MainActivity against
 * StandInServer, whose app config supplies the ad id and the countdown seconds. Tests step the
 * paused main looper with tick to advance the one-second countdown shown on the skip view, then
 * check which activity the splash started next, if any. setUp starts the server, and tearDown
 * restores the config entries that tests overwrite and clears the paths made to fail, since these
 * are static and would otherwise carry into later tests.
 */
package com.talvonex.hry.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvonex.hry.Host;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashAdvActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    @After
    public void tearDown() {
        StandInServer.down.clear();
        StandInServer.appConfig.put("tencent_startadv_id", "8863364436303842593");
        StandInServer.appConfig.put("tencent_sec", "5");
    }

    /** Launch as the icon would: the settings are fetched and stored, then the splash with the ad. */
    private static ActivityController<SplashAdvActivity> launchSplash() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // WelcomeActivity finishes once its settings request has been handled, so waiting for that
        // makes both the stored settings and the next intent available.
        Host.idleUntil(welcome::isFinishing);
        // The splash is built from the intent the welcome screen started, so it sees the same
        // extras as a real launch.
        return Robolectric.buildActivity(SplashAdvActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
    }

    private static SplashAdvActivity launch() throws Exception {
        return launchSplash().get();
    }

    private static String skip(SplashAdvActivity splash) {
        return ((TextView) splash.findViewById(R.id.skip_view)).getText().toString();
    }

    private static void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void launchCountsDownThenOpensHome() throws Exception {
        SplashAdvActivity splash = launch();
        assertEquals("5", SPUtils.getPrefString(splash, "tencent_sec", ""));
        // tick(0) runs tasks already due without moving the clock; with the setting at 5 the first
        // tick already shows 4 left, and one second later 3.
        tick(0);
        assertEquals("跳过4", skip(splash));
        tick(1);
        assertEquals("跳过3", skip(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Five more seconds take the count from 3 past zero, which starts the home screen and
        // finishes the splash.
        tick(5);
        Host.next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unreadableCountdownSettingCountsFromFive() throws Exception {
        // An empty setting gives the same sequence as 5, so after the first tick shows 4, six
        // seconds are enough to reach the end.
        StandInServer.appConfig.put("tencent_sec", "");
        SplashAdvActivity splash = launch();
        tick(0);
        assertEquals("跳过4", skip(splash));
        tick(6);
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void failedSettingsRequestOpensHomeAtOnce() throws Exception {
        // Failing the config path means no splash is built: welcome goes straight to MainActivity.
        StandInServer.down.add("api/app/config");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Host.idleUntil(welcome::isFinishing);
        Host.next(welcome, MainActivity.class);
    }

    @Test
    public void skipOpensHomeOnce() throws Exception {
        SplashAdvActivity splash = launch();
        tick(0);
        splash.findViewById(R.id.skip_view).performClick();
        Host.next(splash, MainActivity.class);
        // The timer running out after a skip starts nothing more, so home is opened only once
        // between the two.
        tick(10);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void noAdOpensHomeAtOnce() throws Exception {
        // With an empty ad id there is no ad to wait on, so the first due task already opens home.
        StandInServer.appConfig.put("tencent_startadv_id", "");
        SplashAdvActivity splash = launch();
        tick(0);
        Host.next(splash, MainActivity.class);
    }

    @Test
    public void clickedAdWaitsForReturnAndPauseHoldsCountdown() throws Exception {
        ActivityController<SplashAdvActivity> controller = launchSplash();
        SplashAdvActivity splash = controller.get();
        tick(0);
        ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildAt(0).performClick();
        tick(10);
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.pause().resume();
        Host.next(splash, MainActivity.class);

        controller = launchSplash();
        splash = controller.get();
        tick(1);
        // Paused one second in, at 3 left, three more seconds leave the label at 3; after resume
        // the next due task shows 2, so the count carries on from where it stopped instead of
        // catching up.
        controller.pause();
        tick(3);
        assertEquals("跳过3", skip(splash));
        controller.resume();
        tick(0);
        assertEquals("跳过2", skip(splash));
    }

    @Test
    public void backIsSwallowedAndPermissionResultRefetchesOrGoesHome() throws Exception {
        SplashAdvActivity splash = launch();
        tick(0);
        // Back returns true, so the key is consumed and the splash stays.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Request code 1024 with a granted result loads the ad again, leaving two children in the
        // container and starting nothing; a denied result opens home.
        splash.onRequestPermissionsResult(1024, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        tick(0);
        assertEquals(2, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.onRequestPermissionsResult(1024, new String[]{"p"}, new int[]{PackageManager.PERMISSION_DENIED});
        Host.next(splash, MainActivity.class);
    }
}
