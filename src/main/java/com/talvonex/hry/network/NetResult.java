/*
 * Checks a backend reply and shows a message when it is not a success.
 */
package com.talvonex.hry.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.utils.T;

public class NetResult {
    /**
     * 请求成功且 code 为 200 时返回 true，否则提示 msg 或网络错误
     */
    public static boolean isSuccess(Context context, boolean success, String result, VolleyError error) {
        if (!success) {
            T.showMessage(context, "网络错误，请稍后再试");
            return false;
        }
        // Only reached on success; the body must be JSON, or fastjson throws.
        JSONObject object = JSONObject.parseObject(result);
        // A missing code reads as 0, which also counts as failure.
        if (object.getIntValue("code") == 200) {
            return true;
        }
        T.showMessage(context, object.getString("msg"));
        return false;
    }
}
