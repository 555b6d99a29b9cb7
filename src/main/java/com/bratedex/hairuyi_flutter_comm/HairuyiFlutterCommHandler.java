/*
 * Callback that native code calls once an asynchronous operation finishes, passing a result and
 * getting back a Map.
 */
package com.bratedex.hairuyi_flutter_comm;

import java.util.Map;

/**
 * 原生端异步处理完成后回调结果
 */
public interface HairuyiFlutterCommHandler {
    Map handle(HairuyiFlutterCommNativeResult hairuyiFlutterCommNativeResult);
}
