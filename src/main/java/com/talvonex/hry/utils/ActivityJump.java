/*
 * Static helpers that start other screens from a given activity: the login screen, an external app
 * for a URL, and the in-app web screen with the URL in the "url" extra.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvonex.hry.ui.LoginActivity;
import com.talvonex.hry.ui.WebActivity;

public class ActivityJump {
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void toPinDuoDuo(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Fixing the package sends the view intent only to that app; if it is not installed,
        // startActivity throws ActivityNotFoundException.
        intent.setPackage("com.xunmeng.pinduoduo");
        activity.startActivity(intent);
    }

    public static void toWebActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }
}
