package com.selroren.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selroren.dsp.FullScreenVideoAdExample.PrintingListener;
import com.selroren.dsp.view.FullScreenVideoAd;
import com.talvonex.hry.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoAdTest {
    /**
     * JUnit makes a new instance for each test, so every case starts with a fresh activity,
     * listener and ad.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PrintingListener listener = new PrintingListener();
    private final FullScreenVideoAd ad = new FullScreenVideoAd(activity, listener);

    @Before
    public void setUp() throws Exception {
        Host.server();
        // Cleared so the event checks see only events sent during this test.
        StandInServer.adEvents.clear();
    }

    private void load(String sid, String last) throws Exception {
        ad.loadFullScreenVideoAD(sid);
        // Matches by prefix because failure calls carry their message after the colon.
        Host.idleUntil(() -> listener.calls.stream().anyMatch(call -> call.startsWith(last)));
    }

    private void show(String last) throws Exception {
        // Cleared first so the assertion that follows sees only the callbacks from showing.
        listener.calls.clear();
        ad.showFullScreenVideoAD(activity);
        Host.idleUntil(() -> listener.calls.contains(last));
    }

    @Test
    public void failingPlatformFallsThroughToTheNextWhichLoadsAndShows() throws Exception {
        load("1001", "cached");
        // The failing platform's error comes first, then ready and cached from the platform that
        // loaded.
        assertEquals(Arrays.asList("error:gdt 6000,no ad for posId ", "ready", "cached"), listener.calls);
        // These events reach the server separately from the listener callbacks, so they are waited
        // for on their own before showing.
        Host.idleUntil(() -> StandInServer.adEvents.containsAll(Arrays.asList("9:40", "9:62")));
        show("close");
        assertEquals(Arrays.asList("show", "finish", "close"), listener.calls);
    }

    @Test
    public void noConfigUnknownPlatformOrAllFailingFailTheLoad() throws Exception {
        load("2000", "failed:");
        assertEquals(Arrays.asList("failed:no ad config for 2000"), listener.calls);
        listener.calls.clear();
        load("1003", "failed:");
        assertEquals(Arrays.asList("failed:didn't find channel support"), listener.calls);
        listener.calls.clear();
        load("1004", "failed:");
        // When every platform fails, the last error is passed on again as the load failure.
        assertEquals(Arrays.asList("error:oneway, error ", "failed:oneway, error "), listener.calls);
    }

    @Test
    public void showBeforeLoadDoesNothing() throws Exception {
        ad.showFullScreenVideoAD(activity);
        // Nothing signals here, so settle runs the looper for about half a second and then checks
        // that no callback came.
        Host.settle();
        assertTrue(listener.calls.isEmpty());
    }

    @Test
    public void ksAdCountsAsCachedAfterThreeSecondsAndExpires() throws Exception {
        load("1002", "ready");
        assertTrue(!listener.calls.contains("cached"));
        // Advances the looper's clock by three seconds; "cached" appears only after that, not at
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(listener.calls.contains("cached"));
        show("close");
        assertEquals(Arrays.asList("show", "finish", "close"), listener.calls);
        // After 31 minutes the loaded video can no longer be shown, so the next show fails with
        // video_not_cached instead of playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        show("failed:video_not_cached");
    }

    @Test
    public void gdtSigMobAndOneWayRelayShowAndClose() throws Exception {
        for (String sid : new String[]{"1005", "1006", "1007"}) {
            // Cleared for every id so one placement's calls do not count for the next.
            listener.calls.clear();
            load(sid, "ready");
            show("close");
            assertTrue(sid, listener.calls.contains("show"));
        }
    }
}
