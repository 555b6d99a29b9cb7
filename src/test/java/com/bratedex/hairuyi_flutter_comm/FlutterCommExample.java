/*
 * Runs the plug-in end to end without a device: a BinaryMessenger is made, the shared
 * HairuyiFlutterCommNative is bound to it, and an AppNativable answers from a fixed token. call()
 * plays Dart's part, packing key-value pairs into a MethodCall, sending it on the channel and
 * printing whatever comes back. The run sends a series of method names plus one the channel does
 * not know, then unregisters the nativable.
 */
package com.bratedex.hairuyi_flutter_comm;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Example: the host's part. mvn -q test -Dtest=FlutterCommExample
 * A messenger as the engine holds it, the plug-in registered on it, a Nativable of the app's own,
 * then each method called as Dart would, with the replies printed.
 */
public class FlutterCommExample {
    static final String CHANNEL = "hairuyi_flutter_comm://method";

    /** The app's side: answers from its own state. */
    static class AppNativable implements HairuyiFlutterCommNativable {
        /**
         * Returned by getToken and put under "token" by getSetting.
         */
        final String token;

        AppNativable(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        public void openPage(Map map) {
            System.out.println("  app opens page " + map);
        }

        public void openNativePage(Map map) {
            System.out.println("  app opens native page " + map);
        }

        public void openGoodsDetail(Map map) {
            System.out.println("  app opens goods " + map);
        }

        public Map getSetting() {
            Map setting = new HashMap();
            setting.put("token", token);
            return setting;
        }

        /**
         * Replies at once through the handler with code 0 and a message that echoes the code, so
         * the reply is there before the channel call returns.
         */
        public void openAlipay(String code, HairuyiFlutterCommHandler handler) {
            handler.handle(new HairuyiFlutterCommNativeResult(0, "alipay " + code, null));
        }

        public void openWechatpay(Map map, HairuyiFlutterCommHandler handler) {
            handler.handle(new HairuyiFlutterCommNativeResult(0, "wechat " + map.get("prepayid"), null));
        }

        public void onPagePush(boolean isTop) {
            System.out.println("  app: page pushed, top " + isTop);
        }

        public void onPagePop(boolean isTop) {
            System.out.println("  app: page popped, top " + isTop);
        }

        /**
         * Echoes the method name as the message and params as the data, which the channel tests
         * read back.
         */
        public void invokeMethod(String method, Map params, HairuyiFlutterCommHandler handler) {
            handler.handle(new HairuyiFlutterCommNativeResult(0, method, params));
        }
    }

    /** Dart's side: one call on the channel, the reply as Dart gets it ("notImplemented" or the value). */
    static Object call(BinaryMessenger messenger, String method, Object... kv) {
        // Arguments come in pairs, keys at even indexes and values at odd ones, so ("url",
        // "/goods") becomes {url=/goods}; an odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        Map args = new HashMap();
        for (int i = 0; i < kv.length; i += 2) {
            args.put(kv[i], kv[i + 1]);
        }
        // A one-element array lets the anonymous Result store the reply; it is read straight after
        // invokeMethod returns, so only a reply given during that call is seen, and otherwise null
        // is returned.
        final Object[] reply = {null};
        messenger.invokeMethod(CHANNEL, new MethodCall(method, args), new MethodChannel.Result() {
            public void success(Object result) {
                reply[0] = result;
            }

            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        System.out.println(method + " -> " + reply[0]);
        return reply[0];
    }

    @Test
    public void run() {
        BinaryMessenger messenger = new BinaryMessenger();
        // The plug-in is bound to the messenger and given the app's nativable before any call is
        // sent.
        HairuyiFlutterCommNative.getInstance().registerWith(messenger);
        HairuyiFlutterCommNative.getInstance().regist(new AppNativable("tk-1"));
        call(messenger, "getToken");
        call(messenger, "openPage", "url", "/goods");
        call(messenger, "openNativePage", "page", "search");
        call(messenger, "openGoodsDetail", "id", "42");
        call(messenger, "getSetting");
        // openAliPay is the channel name; the tests show its reply carries the message that
        // openAlipay gave the handler.
        call(messenger, "openAliPay", "code", "order=1");
        call(messenger, "openWechatPay", "prepayid", "wx1");
        call(messenger, "pageDidPush", "isTop", true);
        call(messenger, "pageDidPop", "isTop", false);
        call(messenger, "invokeMethod", "method", "share", "params", new HashMap());
        // A name the channel does not know; the reply is "notImplemented".
        call(messenger, "unknown");
        // Removes this nativable so the shared instance does not keep it afterwards.
        HairuyiFlutterCommNative.getInstance().unregist();
    }
}
