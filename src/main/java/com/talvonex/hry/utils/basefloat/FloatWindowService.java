/*
 * A started service that puts a draggable 120x120 image above other apps and takes it away on
 * request. onStartCommand reads the intent action: the follow-touch action creates the view only
 * while none is shown, and the kill action removes any shown view and then stops the service.
 * floatView is the shared state that stops repeated show requests from adding a second window and
 * tells the kill branch what to remove. Adding the window needs the overlay permission, which
 * FloatWindowParamManager can check and request.
 */
package com.talvonex.hry.utils.basefloat;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvonex.hry.R;

/**
 * 悬浮窗："action_follow_touch" 显示跟随手指移动的小窗，"action_kill" 移除并停止服务
 */
public class FloatWindowService extends Service {
    private WindowManager windowManager;
    private View floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated as having no action, so neither branch runs and nothing
        // changes.
        String action = intent == null ? null : intent.getAction();
        if ("action_follow_touch".equals(action) && floatView == null) {
            showFloatView();
        } else if ("action_kill".equals(action)) {
            if (floatView != null) {
                windowManager.removeView(floatView);
                floatView = null;
            }
            stopSelf();
        }
        // Not sticky: if the process is killed the system does not recreate the service, so the
        // window does not come back on its own.
        return START_NOT_STICKY;
    }

    private void showFloatView() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The overlay type draws above other apps, FLAG_NOT_FOCUSABLE leaves key input with the
        // app underneath, and TRANSLUCENT allows transparent pixels in the image.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(120, 120,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With top-start gravity, x and y are offsets from the screen's top-left corner, which the
        // drag code changes directly.
        params.gravity = Gravity.TOP | Gravity.START;
        ImageView view = new ImageView(this);
        view.setImageResource(R.drawable.btn_shop_hg);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;
            private int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moves by the finger's total travel since ACTION_DOWN rather than since the
                    // last event, so rounding does not build up: x 0 with the finger down at 100,
                    // then moved to 150, sets x to 50.
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(v, params);
                }
                // Returning true keeps the rest of the gesture coming to this listener; as a
                // result the view never receives click events.
                return true;
            }
        });
        floatView = view;
        windowManager.addView(view, params);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
