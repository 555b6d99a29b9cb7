/*
 * Takes a photo for chat. If the "pic" extra is true, it opens the camera and, when the camera
 * returns, passes its result code and data straight back to the caller and closes.
 */
package com.talvonex.hry.ui.connections;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.talvonex.hry.dao.BaseActivity;

/**
 * 聊天拍照：pic 为 true 时调起相机拍照，结果返回给调用方
 */
public class ChatCameraActivity extends BaseActivity {
    /**
     * Request code used to recognise the camera's reply in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;

    @Override
    public void createActivity(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        if (getIntent().getBooleanExtra("pic", false)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        }
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // Passes the camera's result code and intent on unchanged, including cancellations.
            setResult(resultCode, data);
            finish();
        }
    }
}
