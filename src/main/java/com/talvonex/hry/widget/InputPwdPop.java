/*
 * A centred popup that checks the text typed into its password field when confirm is tapped.
 * Exactly six digits dismiss the popup and pass the digits to the listener; anything else leaves
 * it open and calls the error callback. Confirm taps go through OnMultiClickListener, so a second
 * tap within a second is ignored.
 */
package com.talvonex.hry.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvonex.hry.R;

/**
 * 输入6位支付密码的弹窗
 */
public class InputPwdPop extends CenterPopupView {
    private final OnCheckPwdListener listener;

    public InputPwdPop(@NonNull Context context, OnCheckPwdListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_input_pwd;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_confirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String pwd = etPwd.getText().toString();
                // matches() must cover the whole string, so "12345" and "1234567" fail while
                // "012345" passes.
                if (pwd.matches("\\d{6}")) {
                    dismiss();
                    listener.onCheckSucceed(pwd);
                } else {
                    listener.onCheckError();
                }
            }
        });
    }

    public interface OnCheckPwdListener {
        void onCheckSucceed(String pwd);

        void onCheckError();
    }
}
