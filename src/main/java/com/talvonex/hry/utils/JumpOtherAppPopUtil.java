/*
 * Builds and shows a centered confirmation popup before leaving for another shopping app. Callers
 * set a display name, a link and a type through the chained setters and then call showPop. The
 * popup reads the type and the optional callback from the enclosing helper when it is created and
 * clicked. The name and link are copied into it at showPop.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.talvonex.hry.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

public class JumpOtherAppPopUtil {
    private Context context;
    private String type;
    private String name;
    private String jumpUrl;
    private ClickBackInterface clickBackInterface;

    public JumpOtherAppPopUtil(Context context) {
        this.context = context;
    }

    public JumpOtherAppPopUtil setNameUrl(String mName, String mJumpUrl) {
        name = mName;
        jumpUrl = mJumpUrl;
        return this;
    }

    /**
     * Must be set before showPop, since the popup switches on it and a switch on a null String
     * throws.
     */
    public JumpOtherAppPopUtil setType(String mType) {
        type = mType;
        return this;
    }

    public void showPop() {
        new XPopup.Builder(context).asCustom(new JumpOtherAppPop(context, name, jumpUrl)).show();
    }

    public JumpOtherAppPopUtil setClickBackInterface(ClickBackInterface clickBackInterface) {
        this.clickBackInterface = clickBackInterface;
        return this;
    }

    /**
     * When set, the go button hands the type to this callback instead of opening the link itself.
     */
    public interface ClickBackInterface {
        void goToOtherApp(String type);
    }

    class JumpOtherAppPop extends CenterPopupView {
        Context context;
        String name, jumpUrl;

        public JumpOtherAppPop(@NonNull Context context, String name, String jumpUrl) {
            super(context);
            this.name = name;
            this.jumpUrl = jumpUrl;
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_jump_other_app;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText("离开当前本应用，前往" + name + "平台");
            findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            ImageView ivIcon = findViewById(R.id.iv_icon2);
            // The types tb, jd and pdd select a bundled icon; any other type keeps whatever the
            // layout shows.
            switch (type) {
                case "tb":
                    ivIcon.setImageResource(R.drawable.jump_tb_icon);
                    break;
                case "jd":
                    ivIcon.setImageResource(R.drawable.jump_jd_icon);
                    break;
                case "pdd":
                    ivIcon.setImageResource(R.drawable.jump_pdd_icon);
                    break;
                default:
                    break;
            }
            findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A callback takes priority: with one set, jumpUrl is never opened here and
                    // the popup closes after the callback returns.
                    if (clickBackInterface != null) {
                        clickBackInterface.goToOtherApp(type);
                        dismiss();
                    } else {
                        try {
                            // The link is opened with ACTION_VIEW as a new task from the current
                            // top activity; if no app can handle it, the thrown exception becomes
                            // a toast naming the platform.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityUtils.getTopActivity().startActivity(intent);
                        } catch (Exception e) {
                            T.showMessage(context, "未安装" + name + "app，或者出现位置错误");
                            Logger.wtf(TryCatchExceptionString.getException(e));
                        } finally {
                            dismiss();
                        }
                    }
                }
            });
        }
    }
}
