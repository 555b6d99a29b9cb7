/*
 * Result carried back to Flutter. Its three fields are fixed at construction and read only through
 * the two map conversions.
 */
package com.bratedex.hairuyi_flutter_comm;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回给Flutter的结果：code、msg、data
 */
public class HairuyiFlutterCommNativeResult {
    private int code;
    private String msg;
    private Object data;

    public HairuyiFlutterCommNativeResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Ready-made result for unsupported calls, with code -1 and no data.
     */
    public static HairuyiFlutterCommNativeResult notImp() {
        return new HairuyiFlutterCommNativeResult(-1, "not implemented", null);
    }

    /**
     * Holds only code and msg, so data is left out; notImp().toMap() gives {code=-1, msg="not
     * implemented"}.
     */
    public Map toMap() {
        Map map = new HashMap();
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }

    /**
     * Builds on toMap and adds data, which may be null.
     */
    public Map toMap2() {
        Map map = toMap();
        map.put("data", data);
        return map;
    }
}
