/*
 * Loads images from a URL with Glide, always bound to the application context rather than the
 * caller's, either straight into an ImageView or as the background of any view through a custom
 * view target.
 */
package com.talvonex.hry.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtils {
    public static void setImage(Context context, String url, ImageView imageView) {
        // The application context ties the request to the app's lifetime rather than an
        // activity's, so leaving the screen does not cancel the load.
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    /**
     * 图片设为控件背景；加载失败时背景不变
     */
    public static void setViewBg(Context context, String url, View view) {
        // A custom target is used because the plain into() overload only accepts an ImageView;
        // this one hands the loaded drawable to setBackground instead.
        Glide.with(context.getApplicationContext()).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            // Left empty, so when Glide clears the request the view keeps the background it last
            // received.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
