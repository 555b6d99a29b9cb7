/*
 * Shows a splash ad through the com.qq.e SplashAD SDK, with a countdown skip button configured
 * from saved preferences. initData reads the button text, countdown seconds, colours and ad
 * position id, then fetches the ad with a 5000 ms timeout. When the ad loads, a Handler posts the
 * runnable once a second to redraw the button. When the count runs out, the button is tapped, no
 * ad arrives or permissions are refused, goHome opens the next screen. A click on the ad sets
 * canJump false, so the countdown end does nothing and the next onResume goes home instead.
 */
package com.talvonex.hry.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.allen.library.SuperButton;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.ui.community.CommunityBuyMainActivity;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.SpannableStringUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashAdvActivity extends BaseActivity implements SplashADListener {
    //广点通
    private ViewGroup container;
    private SplashAD splashAD;

    private boolean loadAdOnly = true;
    private TextView mTvJump;
    private Handler mJumpHandler;
    /**
     * Seconds left on the countdown; the 8 is replaced in initData by the saved value or by 5.
     */
    private int max = 8;
    private int startMax;//倒计时的起始值
    private SuperButton mSbBtn;
    private SpannableString mBtn;
    private String mBtnString = "点击跳过";
    /**
     * Cleared only in onADClicked, which hands navigation from the countdown over to onResume.
     */
    private boolean canJump = true;

    /**
     * Each run decrements max before drawing, and the first run is posted without delay. With max
     * 5 the button shows text+"4", "3", "2", "1", "0" at 0 to 4 s, and the run at 5 s takes the
     * else branch and leaves.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (max > 0) {
                if (mSbBtn.getVisibility() == View.GONE) {
                    mSbBtn.setVisibility(View.VISIBLE);
                }
                --max;
                // Characters from 0 up to the text's length get the "tencent_strcolor" colour, and
                // the trailing digits get "tencent_seccolor".
                mBtn = SpannableStringUtils.setStringColor(mBtnString + max, SPUtils.getPrefString(SplashAdvActivity.this, "tencent_strcolor", ""), 0, mBtnString.length(), SPUtils.getPrefString(SplashAdvActivity.this, "tencent_seccolor", ""), mBtnString.length(), (mBtnString + max).length());
                mSbBtn.setText(mBtn);
                mJumpHandler.postDelayed(this, 1000);
            } else {
                if (canJump) {
                    goHome();
                }
            }
        }
    };

    @Override
    public void initView() {

    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sp_text);
    }

    @Override
    public void initData() {
        // Dismissed when the ad loads, and also in onPause and onDestroy so it never outlives the
        // screen.
        showLoadingDialog();//加载框
        StatusBarUtils.setStateBarTransparent(SplashAdvActivity.this);
        StatusBarUtils.setViewPaddingStateBarHeight(this, R.id.rl_top);

        if (!TextUtils.isEmpty(SPUtils.getPrefString(this, "start_adv_logo", ""))) {
            mQuery.id(R.id.rl_bottom_logo).visibility(View.VISIBLE);
            ImageUtils.setImage(SplashAdvActivity.this, SPUtils.getPrefString(this, "start_adv_logo", ""), findViewById(R.id.rl_bottom_logo));
        } else {
            mQuery.id(R.id.rl_bottom_logo).visibility(View.GONE);
        }

        //广点通
        try {
            // The preference default is empty, so without a saved value the "点击跳过" initial text is
            // replaced and the button shows only the digits.
            mBtnString = SPUtils.getPrefString(this, "tencent_str", "");//按钮显示的文字
            container = findViewById(R.id.splash_container);
            mSbBtn = findViewById(R.id.skip_view);//传入配置id
            // A missing or non-numeric "tencent_sec" throws here, so the catch sets max to 5. The
            // views are found before it, so only the button's background colour is skipped.
            max = Integer.parseInt(SPUtils.getPrefString(this, "tencent_sec", ""));//倒计时时间
            mSbBtn.setShapeSolidColor(ColorUtils.colorStr2Color(SPUtils.getPrefString(this, "tencent_bjcolor", ""))).setUseShape();//开屏广告按钮背景色
        } catch (Exception e) {
            Logger.wtf(TryCatchExceptionString.getException(e));
            max = 5;//默认
        } finally {
            // Runs whether parsing succeeded or not, so startMax always records the value the
            // countdown will start from.
            startMax = max;
            mJumpHandler = new Handler();
            mTvJump = findViewById(R.id.tv_jump);
            mSbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops any pending tick so the runnable cannot reach zero and call goHome a
                    // second time.
                    mJumpHandler.removeCallbacksAndMessages(null);
                    goHome();
                }
            });
            // tv_jump is handed to the SDK as its skip view, separate from the configured
            // SuperButton.
            fetchSplashAD(this, container, mTvJump, SPUtils.getPrefString(this, "tencent_startadv_id", ""), this, 5000);
        }
    }

    /**
     * 拉取开屏广告
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时间
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener, int fetchDelay) {
        Logger.wtf("posId: " + posId + "\n" +
                "fetchDelay: " + fetchDelay + "\n");
        // fetchAndShowIn loads and shows the ad inside the container; results come back through
        // the SplashADListener methods of this activity.
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    @Override
    public void onADDismissed() {
        Logger.wtf("广告onADDismissed");
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.wtf(error.getErrorMsg() + "\n" +
                error.getErrorCode());
        // The countdown never started here, because only onADLoaded posts the runnable, so the
        // screen leaves at once.
        goHome();
    }

    @Override
    public void onADPresent() {
        Logger.wtf("onADPresent");
    }

    @Override
    public void onADClicked() {
        Logger.wtf("广告：onADClicked");
        // After a click the countdown end is ignored; onResume sends the user home on return from
        // the ad.
        canJump = false;
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     *
     * @param millisUntilFinished 剩余的时间
     */
    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
        Logger.wtf("456onADExposure");
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // The countdown starts only once an ad has actually loaded.
        setJump();
        dismissLoadingDialog();
    }

    private void setJump() {
        mJumpHandler.post(runnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after an ad click leaves right away; otherwise the paused countdown resumes
        // from the current max.
        if (!canJump) {
            goHome();
        } else {
            // The countdown restarts only if it had already started (max changed from its
            // starting value).
            if (max != startMax) {
                Logger.wtf("启动");
                setJump();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dismissLoadingDialog();
        // Stops the ticks while in the background so the countdown freezes instead of running out
        // unseen.
        mJumpHandler.removeCallbacks(runnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows back and home, so the screen can be left only by the countdown, the skip
        // button, a missing ad or the post-click resume.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
        // Clears every pending tick so goHome cannot run after the activity is destroyed.
        mJumpHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns true for an empty array, since no entry is denied.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted fetches the ad again; any other
        // code or any denial goes home.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD(this, container, mTvJump, SPUtils.getPrefString(this, "tencent_startadv_id", ""), this, 5000);
        } else {
            goHome();
        }
    }

    private void goHome() {
        // The package name picks the next screen, and finish removes the splash from the back
        // stack in both branches.
        if (getPackageName().equals("net.bsyp.sqtg")) {
            startActivity(new Intent(this, CommunityBuyMainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
