// Stand-in for Alipay's PayTask (billing is not rebuilt; the real SDK calls Alipay's hosts): every
// payment answers unpaid ("6001", cancelled). Only a test's own call to answerPaidForTest makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    /**
     * Fixed answer; the real payV2 runs Alipay's payment.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
