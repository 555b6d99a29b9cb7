package com.talvonex.hry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/** What the tests share: the server stand-in, the host's looper, the next screen. */
public class Host {
    public static void server() throws Exception {
        StandInServer.start(0);
    }

    /** Runs the main looper (replies arrive in real time) until the condition holds, at most 5 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms give the 5 s limit. A condition that already holds returns without
        // idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // Idle the looper, then sleep so that work from other threads can be posted in
            // between.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the limit.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the main looper for about half a second of real time, for work that shows no sign. */
    public static void settle() throws InterruptedException {
        // 25 rounds of 20 ms make about half a second, with no early stop.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lays the screen out as on a 480x800 display, so that lists make their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Without a measure and layout pass, views keep zero size and lists bind no rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the activity started, built as Android would; fails when it started none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Compares the exact class name, so a subclass fails.
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
