/*
 * Exercises TestActivity's buttons and the helpers they reach: the overlay float window run by
 * FloatWindowService, the overlay-permission popup, ChatCameraActivity as a photo picker, an
 * intent started only when some app resolves it, and the leave-the-app popup of
 * JumpOtherAppPopUtil. Robolectric records started activities and services instead of running
 * them, so each test clicks a view and then reads the next recorded intent to see where control
 * went. JUnit creates a new instance for every test, so the activity field is built afresh each
 * time.
 */
package com.talvonex.hry.ui;

import static com.talvonex.hry.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvonex.hry.R;
import com.talvonex.hry.ui.connections.ChatCameraActivity;
import com.talvonex.hry.utils.JumpOtherAppPopUtil;
import com.talvonex.hry.utils.basefloat.FloatWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();

    /**
     * Both times are now and meta state is 0; x and y are the raw points the float view's touch
     * handling reads.
     */
    private static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void floatWindowFollowsTheFingerUntilKilled() {
        // With overlay permission granted, the check button starts the service directly instead of
        // showing the permission popup.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.check).performClick();
        Intent follow = shadowOf(app).getNextStartedService();
        assertEquals("action_follow_touch", follow.getAction());
        // The service is driven by hand with each recorded intent, start id 1 for follow and 2 for
        // kill, because recording a start does not run the service.
        ServiceController<FloatWindowService> service = Robolectric.buildService(FloatWindowService.class, follow).create().startCommand(0, 1);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.get().getSystemService(Application.WINDOW_SERVICE))).getViews();
        // The float view is the last view the service added to the window manager.
        View floating = views.get(views.size() - 1);
        floating.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // After a drag from (10,10) to (60,90) the layout params hold x 50 and y 80, the finger's
        // change along each axis.
        floating.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 90));
        assertEquals(50, ((WindowManager.LayoutParams) floating.getLayoutParams()).x);
        assertEquals(80, ((WindowManager.LayoutParams) floating.getLayoutParams()).y);
        assertTrue(floating.isAttachedToWindow());
        activity.findViewById(R.id.close).performClick();
        Intent kill = shadowOf(app).getNextStartedService();
        assertEquals("action_kill", kill.getAction());
        service.withIntent(kill).startCommand(0, 2);
        // The kill action both detaches the view and has the service stop itself.
        assertTrue(!floating.isAttachedToWindow() && shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withoutPermissionPopupCancelsOrOpensSettingsAndCloseDoesNothing() {
        // Without overlay permission, close does nothing and check shows the popup instead of
        // starting a service.
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.close).performClick();
        activity.findViewById(R.id.check).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        // Cancel dismisses the popup, so its views leave the hierarchy.
        activity.findViewById(R.id.tv_cancel).performClick();
        assertNull(activity.findViewById(R.id.tv_cancel));
        activity.findViewById(R.id.check).performClick();
        // Going to settings also dismisses the popup and starts the overlay permission page for
        // this package with NEW_TASK.
        activity.findViewById(R.id.go_setting).performClick();
        assertNull(activity.findViewById(R.id.go_setting));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.talvonex.hry", settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void getPicOpensChatCameraThatReturnsThePhoto() {
        activity.findViewById(R.id.get_pic).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The pic extra makes ChatCameraActivity start the image capture at once; a RESULT_OK
        // answer is passed back as its own result before it finishes.
        assertTrue(intent.getBooleanExtra("pic", false));
        ChatCameraActivity camera = Robolectric.buildActivity(ChatCameraActivity.class, intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", "photo"));
        assertTrue(camera.isFinishing());
        assertEquals("photo", shadowOf(camera).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void taobaoQuickSettingStartsOnlyWhenAnAppResolvesIt() {
        activity.findViewById(R.id.tv_test).performClick();
        // Nothing resolves the intent yet, so the first click starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ResolveInfo taobao = new ResolveInfo();
        taobao.activityInfo = new android.content.pm.ActivityInfo();
        taobao.activityInfo.packageName = "com.taobao.taobao";
        taobao.activityInfo.name = "QuickSetting";
        Intent quick = new Intent("taobao.plt.screenshot");
        quick.setData(android.net.Uri.parse("taobao://h5.m.taobao.com/tusou/quick_setting.html?widget=true&pssource="));
        // Registering a resolver for this exact action and URI is what lets the second click start
        // it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(quick, taobao);
        activity.findViewById(R.id.tv_test).performClick();
        assertEquals("taobao.plt.screenshot", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void leaveAppPopupOpensUrlOrToastsOrCallsBack() {
        // Type tb picks jump_tb_icon and the title embeds the given name; go opens the URL with
        // NEW_TASK and closes the popup.
        new JumpOtherAppPopUtil(activity).setNameUrl("淘宝", "https://m.tb.cn/h.1").setType("tb").showPop();
        assertEquals("离开当前本应用，前往淘宝平台", text(activity, R.id.tv_title));
        assertEquals(R.drawable.jump_tb_icon, shadowOf(((ImageView) activity.findViewById(R.id.iv_icon2)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.tv_go).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://m.tb.cn/h.1", view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(activity.findViewById(R.id.tv_go));

        // A type with no icon of its own falls back to the platform's default app icon.
        new JumpOtherAppPopUtil(activity).setNameUrl("京东", "openapp.jdmobile://x").setType("other").showPop();
        assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(((ImageView) activity.findViewById(R.id.iv_icon2)).getDrawable()).getCreatedFromResId());
        // checkActivities(true) makes starting an intent that no activity matches throw, so go
        // ends in the error toast naming the app, and the popup still closes.
        shadowOf(app).checkActivities(true);
        activity.findViewById(R.id.tv_go).performClick();
        assertEquals("未安装京东app，或者出现位置错误", ShadowToast.getTextOfLatestToast());
        assertNull(activity.findViewById(R.id.tv_go));

        final List<String> types = new ArrayList<>();
        // With a click-back callback, cancel only dismisses, while go hands the type to the
        // callback and starts nothing, so the list ends as one pdd entry.
        new JumpOtherAppPopUtil(activity).setNameUrl("拼多多", "pinduoduo://x").setType("pdd").setClickBackInterface(types::add).showPop();
        activity.findViewById(R.id.tv_cancel).performClick();
        assertNull(activity.findViewById(R.id.tv_go));
        new JumpOtherAppPopUtil(activity).setNameUrl("拼多多", "pinduoduo://x").setType("pdd").setClickBackInterface(types::add).showPop();
        activity.findViewById(R.id.tv_go).performClick();
        assertEquals("[pdd]", types.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
