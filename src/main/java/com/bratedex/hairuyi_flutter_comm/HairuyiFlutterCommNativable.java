/*
 * Native capabilities that the embedding app implements and registers. Most are one-way calls that
 * take a Map. Those that take a HairuyiFlutterCommHandler report their outcome through it rather
 * than through a return value.
 */
package com.bratedex.hairuyi_flutter_comm;

import java.util.Map;

/**
 * 原生端能力，由嵌入插件的应用实现并 regist
 */
public interface HairuyiFlutterCommNativable {
    String getToken();

    void openPage(Map map);

    void openNativePage(Map map);

    void openGoodsDetail(Map map);

    Map getSetting();

    void openAlipay(String code, HairuyiFlutterCommHandler handler);

    void openWechatpay(Map map, HairuyiFlutterCommHandler handler);

    void onPagePush(boolean isTop);

    void onPagePop(boolean isTop);

    /**
     * Generic entry point: the method name and params are passed through, and the outcome goes to
     * handler.
     */
    void invokeMethod(String method, Map params, HairuyiFlutterCommHandler handler);
}
