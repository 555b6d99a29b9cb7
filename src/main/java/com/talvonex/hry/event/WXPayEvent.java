/*
 * Immutable payment outcome event carrying one response code.
 */
package com.talvonex.hry.event;

/**
 * 微信支付结果，respCode 为 0 时成功
 */
public class WXPayEvent {
    private final int respCode;

    public WXPayEvent(int respCode) {
        this.respCode = respCode;
    }

    public int getRespCode() {
        return respCode;
    }
}
