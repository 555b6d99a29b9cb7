/*
 * Checks the plug-in through its channel, with FlutterCommExample's call() acting as Dart. Before
 * each test the shared instance is bound to a fresh messenger, and afterwards it is unregistered
 * three times, so a nativable left by one test does not answer in the next. The tests fix the
 * reply shapes: getters reply with maps, actions with no result reply {success=1}, handler-based
 * calls reply with a result map, and an unknown name gets notImplemented. They also show that
 * registered nativables behave as a stack.
 */
package com.bratedex.hairuyi_flutter_comm;

import static com.bratedex.hairuyi_flutter_comm.FlutterCommExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class HairuyiFlutterCommNativeTest {
    private final BinaryMessenger messenger = new BinaryMessenger();
    private final HairuyiFlutterCommNative plugin = HairuyiFlutterCommNative.getInstance();

    @Before
    public void register() {
        plugin.registerWith(messenger);
    }

    @After
    public void emptyStack() {
        // Three pops cover the most any test here registers, which is two; because tests leave the
        // stack already empty, unregist on an empty stack must not throw.
        for (int i = 0; i < 3; i++) {
            plugin.unregist();
        }
    }

    @Test
    public void channelCallsReachTheNativableAndReplies() {
        plugin.regist(new FlutterCommExample.AppNativable("tk"));
        // getToken replies with a map holding the token under "token", not with the bare string.
        assertEquals(Collections.singletonMap("token", "tk"), call(messenger, "getToken"));
        assertEquals(Collections.singletonMap("success", "1"), call(messenger, "openGoodsDetail", "id", "9"));
        assertEquals(Collections.singletonMap("success", "1"), call(messenger, "pageDidPush", "isTop", true));
        assertEquals(Collections.singletonMap("success", "1"), call(messenger, "pageDidPop", "isTop", false));
        // The handler's result comes back as a map whose msg is the message AppNativable passed
        // in.
        assertEquals("alipay c1", ((Map) call(messenger, "openAliPay", "code", "c1")).get("msg"));
        Map reply = (Map) call(messenger, "invokeMethod", "method", "share", "params", Collections.singletonMap("a", "b"));
        assertEquals("share", reply.get("msg"));
        // The params map comes back under "data", just as AppNativable passed it on.
        assertEquals(Collections.singletonMap("a", "b"), reply.get("data"));
        assertEquals("notImplemented", call(messenger, "nope"));
    }

    @Test
    public void newestNativableAnswersAndUnregistPopsIt() {
        plugin.regist(new FlutterCommExample.AppNativable("A"));
        plugin.regist(new FlutterCommExample.AppNativable("B"));
        // The nativable registered last answers, and each unregist uncovers the one registered
        // before it.
        assertEquals("B", ((Map) call(messenger, "getToken")).get("token"));
        plugin.unregist();
        assertEquals("A", ((Map) call(messenger, "getToken")).get("token"));
        plugin.unregist();
        // With none left, getToken still replies, with an empty token rather than notImplemented.
        assertEquals("", ((Map) call(messenger, "getToken")).get("token"));
    }

    @Test
    public void withoutNativableAnswersEmptyOrNotImplemented() {
        // With no nativable, getSetting gives an empty map and openPage still reports success,
        // while calls that need the app's handler reply with notImp's map.
        assertEquals(new HashMap(), call(messenger, "getSetting"));
        assertEquals(Collections.singletonMap("success", "1"), call(messenger, "openPage", "url", "/x"));
        Map notImp = HairuyiFlutterCommNativeResult.notImp().toMap();
        assertEquals(notImp, call(messenger, "openWechatPay", "prepayid", "p"));
        assertEquals(notImp, call(messenger, "pageDidPop", "isTop", true));
        Map reply = (Map) call(messenger, "invokeMethod", "method", "share");
        // invokeMethod without params still carries a data key, and its code matches notImp's.
        assertTrue(reply.containsKey("data"));
        assertEquals(notImp.get("code"), reply.get("code"));
    }
}
