package com.talvonex.hry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * Runs the app as Android would, with the server stand-in in-process:
 * mvn -q test -Dtest=Start [-Dstart.activity=.ui.TestActivity] [-Dstart.extras=k=v,...] [-Dstart.seconds=12]
 * Prints each screen's visible texts when they change, each toast and each intent that leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private final List<Activity> activities = new ArrayList<>();
    private final Map<Activity, String> shown = new HashMap<>();

    @Test
    public void run() throws Exception {
        StandInServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        // A leading dot gets the app's package name in front, so ".ui.TestActivity" becomes a
        // class in this package; a name without the dot is used as given.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, (name.startsWith(".") ? app.getPackageName() : "") + name);
        // Pairs are split on commas and at the first '=', so "a=b=c" gives key a and value "b=c";
        // parts without '=' are skipped, which also covers the empty default.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        launch(intent);
        int toasts = 0;
        // Seconds become 100 ms steps, so the default of 12 gives 120 steps.
        long steps = Long.parseLong(System.getProperty("start.seconds", "12")) * 10;
        for (long step = 0; step < steps; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives work on other threads, such as server replies, time to progress
            // between looper runs.
            Thread.sleep(20);
            // toasts counts those already printed, so each step prints only toasts shown since the
            // last step.
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Iterates over a copy because launch() adds to activities during the loop.
            for (Activity activity : new ArrayList<>(activities)) {
                Intent next;
                // Drains every start this activity has queued, launching and tracking in-app ones
                // and only printing the rest.
                while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                    // A null component marks an implicit intent, which is counted as leaving the
                    // app.
                    if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                        launch(next);
                    } else {
                        System.out.println("intent leaves the app: " + next);
                    }
                }
                // Finishing screens stay in the list and still have their started intents drained,
                // but are not reprinted.
                if (!activity.isFinishing()) {
                    show(activity);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws ClassNotFoundException {
        // Loads the class by name so the activity can be built with the very intent it was started
        // with, extras included.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        activities.add(activity);
        show(activity);
    }

    private void show(Activity activity) {
        StringBuilder screen = new StringBuilder(activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), screen);
        // put returns the previously printed text, so the screen prints only when it differs,
        // including the first time, when there is none.
        if (!screen.toString().equals(shown.put(activity, screen.toString()))) {
            System.out.println(screen);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // Only shown, non-empty TextViews count; Button and EditText extend TextView, so their
        // text is listed too.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            // Views without an id print as "-", the rest by their resource entry name.
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            out.append("\n  ").append(id).append(": ").append(((TextView) view).getText());
        }
        // Visits children depth-first in child order, so texts come out in layout-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
