// Stand-in for io.flutter.plugin.common.MethodCall (the Flutter engine is not rebuilt).
package io.flutter.plugin.common;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
