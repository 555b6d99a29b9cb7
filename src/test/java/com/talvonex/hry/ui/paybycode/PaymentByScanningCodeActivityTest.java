/*
 * Tests the scan-to-pay screen against a local server: loading a store by store_id, picking a
 * coupon in CouponSelectActivity, and paying by balance, Alipay or WeChat until
 * PaymentSuccessfulActivity shows the amount. The helpers follow the order the screen needs: open
 * waits for the store title, pay types the amount, taps the bottom button and picks a row in the
 * payment-type popup, password enters and confirms the code, and success waits for the result
 * screen to load its amount. Alipay answers come from PayTask's static switch, and WeChat answers
 * arrive by launching WXPayEntryActivity with a signed response.
 */
package com.talvonex.hry.ui.paybycode;

import static com.talvonex.hry.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.talvonex.hry.Host;
import com.talvonex.hry.R;
import com.talvonex.hry.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentByScanningCodeActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.server();
    }

    @After
    public void tearDown() {
        // The paid switch is static, so it is reset here to keep later tests answering unpaid.
        PayTask.answerPaidForTest(false);
    }

    /** The screen as a scan opens it, once the store has loaded. */
    private static PaymentByScanningCodeActivity open(String storeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentByScanningCodeActivity.class).putExtra("store_id", storeId);
        PaymentByScanningCodeActivity activity = Robolectric.buildActivity(PaymentByScanningCodeActivity.class, intent).setup().get();
        // The title fills in only once the store request answers, after which the store's other
        // fields are readable too.
        Host.idleUntil(() -> !text(activity, R.id.tv_title).isEmpty());
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void tapRow(Activity activity, int listId, int row) {
        // A RecyclerView has no children until laid out, so layout comes before getChildAt.
        Host.layout(activity);
        ((RecyclerView) activity.findViewById(listId)).getChildAt(row).performClick();
    }

    /** Types the amount, taps pay and picks the payment type in the popup (0 yue, 1 zfb, 2 wx). */
    private static void pay(Activity activity, String money, int typeRow) throws Exception {
        type(activity, R.id.et_money, money);
        Host.settle();
        activity.findViewById(R.id.tv_bottom_btn).performClick();
        tapRow(activity, R.id.rv_payment_type, typeRow);
    }

    private static void password(Activity activity, String pwd) {
        // One second of looper time lets delayed work of the payment popup run before the password
        // is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        type(activity, R.id.et_pwd, pwd);
        activity.findViewById(R.id.tv_confirm).performClick();
    }

    private static PaymentSuccessfulActivity success(Activity activity) throws Exception {
        // The result screen starts only after the payment request answers, so it is peeked for
        // first and taken by next only once present.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PaymentSuccessfulActivity done = Host.next(activity, PaymentSuccessfulActivity.class);
        Host.idleUntil(() -> !text(done, R.id.tv_money).isEmpty());
        return done;
    }

    @Test
    public void storeLoadsWithCouponTextRedOrGreyWhenNone() throws Exception {
        PaymentByScanningCodeActivity activity = open("3");
        assertEquals("惠如意便利店", text(activity, R.id.tv_title));
        assertEquals("消费返5%奖励", text(activity, R.id.tv_back_tip));
        assertEquals("2张优惠券可用", text(activity, R.id.tv_coupon));
        // Coupons available show red 0xFFFF4343 and none grey 0xFF999999; tapping the grey row
        // opens no picker.
        assertEquals(0xFFFF4343, ((TextView) activity.findViewById(R.id.tv_coupon)).getCurrentTextColor());
        PaymentByScanningCodeActivity none = open("7");
        assertEquals("暂无可用优惠券", text(none, R.id.tv_coupon));
        assertEquals(0xFF999999, ((TextView) none.findViewById(R.id.tv_coupon)).getCurrentTextColor());
        none.findViewById(R.id.rl_coupon).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());
    }

    @Test
    public void pickedCouponLowersTheRewardAndNoCouponClearsIt() throws Exception {
        PaymentByScanningCodeActivity activity = open("3");
        type(activity, R.id.et_money, "100");
        // With store 3's 5% reward, 100 shows 5.00, and the picker receives the amount as typed.
        Host.idleUntil(() -> text(activity, R.id.tv_back_num).equals("5.00"));
        activity.findViewById(R.id.rl_coupon).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("100", request.getStringExtra("money"));
        CouponSelectActivity select = Robolectric.buildActivity(CouponSelectActivity.class, request).setup().get();
        assertEquals("惠如意便利店", text(select, R.id.tv_title));
        Host.idleUntil(() -> ((RecyclerView) select.findViewById(R.id.rv_coupon)).getAdapter().getItemCount() == 2);
        Host.layout(select);
        RecyclerView groups = select.findViewById(R.id.rv_coupon);
        // The group of coupons not usable is empty: bound apart, as the loaded coupon images may push it off screen.
        RecyclerView.Adapter adapter = groups.getAdapter();
        // Position 1 is created and bound by hand with its own view type.
        RecyclerView.ViewHolder unusable = adapter.createViewHolder(groups, adapter.getItemViewType(1));
        adapter.bindViewHolder(unusable, 1);
        assertEquals(View.GONE, unusable.itemView.getVisibility());
        ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rv_coupon_item)).getChildAt(0).performClick();
        assertEquals("优惠券¥5", text(select, R.id.tv_coupon_num));
        select.findViewById(R.id.tv_select).performClick();
        assertTrue(select.isFinishing());
        // The picker's result code and intent are handed back as the request's result, as the
        // platform would when it finishes.
        shadowOf(activity).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("优惠券减 ¥5 >", text(activity, R.id.sb_coupon));
        type(activity, R.id.et_money, "100");
        // With the 5 coupon off 100 the reward drops to 4.75, which is 5% of 95.
        Host.idleUntil(() -> text(activity, R.id.tv_back_num).equals("4.75"));
        // Result code 9527 with an empty id and coupon clears the choice: the coupon label hides
        // and the reward returns to 5.00.
        shadowOf(activity).receiveResult(request, 9527, new Intent().putExtra("yhq_id", "").putExtra("coupon", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.sb_coupon).getVisibility());
        type(activity, R.id.et_money, "100");
        Host.idleUntil(() -> text(activity, R.id.tv_back_num).equals("5.00"));
    }

    @Test
    public void balanceNeedsAmountSixDigitsRightPasswordAndFunds() throws Exception {
        PaymentByScanningCodeActivity activity = open("7");
        // Paying with no amount only toasts.
        activity.findViewById(R.id.tv_bottom_btn).performClick();
        assertEquals("请先填写消费金额", ShadowToast.getTextOfLatestToast());
        pay(activity, "10", 0);
        password(activity, "12345");
        Host.settle();
        // A five-digit password sends nothing, so the toast count stays at the one from the
        // empty-amount tap.
        assertEquals(1, ShadowToast.shownToastCount());
        // A wrong six-digit password and an amount beyond the balance each end in a server error
        // toast and no result screen.
        password(activity, "000000");
        Host.idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        pay(activity, "99999", 0);
        password(activity, "123456");
        Host.idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        pay(activity, "10", 0);
        password(activity, "123456");
        // The right password for 10 succeeds; the result shows store 7's name, 10.00 and a reward
        // of 1.00.
        PaymentSuccessfulActivity done = success(activity);
        assertEquals("支付成功", text(done, R.id.tv_title));
        assertEquals("街角咖啡", text(done, R.id.tv_store_name));
        assertEquals("¥10.00", text(done, R.id.tv_money));
        assertEquals("获得奖励¥1.00", text(done, R.id.tv_pay_tip));
        done.findViewById(R.id.back).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void alipayUnpaidStaysAndPaidOpensSuccess() throws Exception {
        PaymentByScanningCodeActivity activity = open("7");
        // Row 1 pays through PayTask, which answers 6001 while its switch is off, so the screen
        // stays; switched on, it answers 9000 and the result screen opens.
        pay(activity, "8", 1);
        Host.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        PayTask.answerPaidForTest(true);
        pay(activity, "8", 1);
        assertEquals("¥8.00", text(success(activity), R.id.tv_money));
    }

    /** WeChat calling the app back after a payment, signed as WeChat's SDK checks it. */
    private static void weChatAnswers(int errCode) {
        // The response is written to a bundle as WeChat's SDK reads it back, and the checksum is
        // computed with the SDK's own routine for the com.tencent.mm package, so
        // WXPayEntryActivity accepts it and finishes after handling.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, 1, "com.tencent.mm"));
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void weChatSuccessOpensSuccessOtherCodesStay() throws Exception {
        PaymentByScanningCodeActivity activity = open("7");
        pay(activity, "6", 2);
        Host.settle();
        // errCode -2 leaves the payment screen without a result, while 0 opens the result showing
        // 6.00.
        weChatAnswers(-2);
        Host.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        weChatAnswers(0);
        assertEquals("¥6.00", text(success(activity), R.id.tv_money));
    }
}
