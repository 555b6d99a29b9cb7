package com.selroren.dsp;

import android.app.Activity;

import com.selroren.dsp.listener.FullVideoAdListener;
import com.selroren.dsp.view.FullScreenVideoAd;
import com.talvonex.hry.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Example: the host's part. mvn -q test -Dtest=FullScreenVideoAdExample
 * An activity, a listener printing each callback, placement 1001 (GDT fails, then TT loads), then show.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenVideoAdExample {
    /** Prints and keeps each callback, e.g. "ready", "error:gdt 6000,...". */
    public static class PrintingListener implements FullVideoAdListener {
        /**
         * A copy-on-write list, so the waiting loop can read it while callbacks add to it.
         */
        public final List<String> calls = new CopyOnWriteArrayList<>();

        /**
         * Every callback goes through here, so what is printed and what is kept stay the same;
         * failures carry their message after a colon, e.g. "failed:no ad config for 2000".
         */
        private void on(String call) {
            System.out.println("  " + call);
            calls.add(call);
        }

        public void onAdReady() {
            on("ready");
        }

        public void onAdShow() {
            on("show");
        }

        public void onAdClick() {
            on("click");
        }

        public void onAdClose() {
            on("close");
        }

        public void onAdFinish() {
            on("finish");
        }

        public void onAdFailed(String msg) {
            on("failed:" + msg);
        }

        public void onAdError(String msg) {
            on("error:" + msg);
        }

        public void onVideoCached() {
            on("cached");
        }
    }

    @Test
    public void run() throws Exception {
        Host.server();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrintingListener listener = new PrintingListener();
        FullScreenVideoAd ad = new FullScreenVideoAd(activity, listener);
        ad.setMute(true);
        System.out.println("load 1001:");
        ad.loadFullScreenVideoAD("1001");
        // Ready comes before cached, so the run waits for the later sign before showing.
        Host.idleUntil(() -> listener.calls.contains("cached"));
        System.out.println("show:");
        ad.showFullScreenVideoAD(activity);
        Host.idleUntil(() -> listener.calls.contains("close"));
    }
}
