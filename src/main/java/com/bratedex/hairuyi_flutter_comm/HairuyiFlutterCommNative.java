package com.bratedex.hairuyi_flutter_comm;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HairuyiFlutterCommNative implements MethodChannel.MethodCallHandler {

    private HairuyiFlutterCommNative(){

    }
    /**
     * Holder idiom: the instance is created once, when getInstance first touches this nested
     * class.
     */
    private static class HairuyiFlutterCommNativeHolder{
        private static HairuyiFlutterCommNative instance = new HairuyiFlutterCommNative();
    }
    public static HairuyiFlutterCommNative getInstance(){
        return HairuyiFlutterCommNativeHolder.instance;
    }

    public void registerWith(@NonNull BinaryMessenger messenger){
        // The shared instance becomes the handler, whichever object registerWith is called on.
        new MethodChannel(messenger,"hairuyi_flutter_comm://method").setMethodCallHandler(getInstance());
    }


    /**
     * Cached top of natLists, or null when nothing is registered; only regist and unregist change
     * it.
     */
    private HairuyiFlutterCommNativable nat;
    private List<HairuyiFlutterCommNativable> natLists = new ArrayList<>();
    /**
     * Pushes the implementation, duplicates included, and makes it the active one.
     */
    public void regist(HairuyiFlutterCommNativable nativable){
        if(natLists==null){
            natLists = new ArrayList<>();
        }
        natLists.add(nativable);
        nat = natLists.get(natLists.size()-1);
    }
    /**
     * Pops the newest entry. Example: after registering A then B, one call makes A active, a
     * second leaves nat null, and further calls do nothing.
     */
    public  void unregist(){
        if(natLists!=null&&natLists.size()>1){
            natLists.remove(natLists.size()-1);
            nat = natLists.get(natLists.size()-1);
        }else if(natLists!=null&&natLists.size()==1){
            natLists.clear();
            nat = null;
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, final MethodChannel.Result result) {
        if(methodCall.method.equals("getToken")){
            // Replies with an empty token when no implementation is registered.
            String token = "";
            if(nat!=null){
                token = nat.getToken();
            }
            Map obj = new HashMap();
            obj.put("token",token);
            result.success(obj);
        }else if(methodCall.method.equals("openPage")) {
            if(nat!=null){
                nat.openPage((Map)methodCall.arguments);
            }
            Map obj = new HashMap();
            obj.put("success","1");
            result.success(obj);
        }
        else if(methodCall.method.equals("openNativePage")){
            if(nat!=null){
                nat.openNativePage((Map)methodCall.arguments);
            }
            Map obj = new HashMap();
            obj.put("success","1");
            result.success(obj);
        }
        else if(methodCall.method.equals("openGoodsDetail")) {
            if(nat!=null){
                nat.openGoodsDetail((Map)methodCall.arguments);
            }
            Map obj = new HashMap();
            obj.put("success","1");
            result.success(obj);
        }else if(methodCall.method.equals("getSetting")){
            // Without an implementation the reply is an empty map.
            result.success(nat!=null?nat.getSetting():new HashMap());
        }
        else if(methodCall.method.equals("openAliPay")){
            // Arguments must be a map; a "code" that is not a String throws ClassCastException
            // before any reply.
            String  code  = (String)((Map)methodCall.arguments).get("code");
            if(nat!=null){
                nat.openAlipay(code, new HairuyiFlutterCommHandler() {
                    @Override
                    public Map handle(HairuyiFlutterCommNativeResult hairuyiFlutterCommNativeResult) {
                        // The reply is deferred until the implementation invokes the handler, and
                        // the handler's return value is ignored.
                        result.success(hairuyiFlutterCommNativeResult.toMap());
                        return null;
                    }
                });
            }else {
                result.success(HairuyiFlutterCommNativeResult.notImp().toMap());
            }
        }
        else if(methodCall.method.equals("openWechatPay")){
            Map arg = (Map)methodCall.arguments;
            if(nat!=null){
                nat.openWechatpay(arg, new HairuyiFlutterCommHandler() {
                    @Override
                    public Map handle(HairuyiFlutterCommNativeResult hairuyiFlutterCommNativeResult) {
                        result.success(hairuyiFlutterCommNativeResult.toMap());
                        return null;
                    }
                });
            }else {
                result.success(HairuyiFlutterCommNativeResult.notImp().toMap());
            }
        }
        else if(methodCall.method.equals("pageDidPush")){
            Map arg = (Map)methodCall.arguments;
            // Unboxing throws NullPointerException if "isTop" is missing, so no reply is sent.
            boolean isTop = (Boolean)arg.get("isTop");
            if(nat!=null){
                nat.onPagePush(isTop);
                Map obj = new HashMap();
                obj.put("success","1");
                result.success(obj);
            }else {
                result.success(HairuyiFlutterCommNativeResult.notImp().toMap());
            }
        }
        else if(methodCall.method.equals("pageDidPop")){
            Map arg = (Map)methodCall.arguments;
            boolean isTop = (Boolean)arg.get("isTop");
            // Unlike the open calls, page events report not implemented when no implementation is
            // registered.
            if(nat!=null){
                nat.onPagePop(isTop);
                Map obj = new HashMap();
                obj.put("success","1");
                result.success(obj);
            }else {
                result.success(HairuyiFlutterCommNativeResult.notImp().toMap());
            }
        }

        else if(methodCall.method.equals("invokeMethod")){
            if(nat!=null){
                Map arg =(Map) methodCall.arguments;
                String method =(String)arg.get("method");
                Map param =(Map)arg.get("params");

                // The result is encoded with toMap2 here, not toMap.
                nat.invokeMethod(method, param, new HairuyiFlutterCommHandler() {
                    @Override
                    public Map handle(HairuyiFlutterCommNativeResult hairuyiFlutterCommNativeResult) {
                        try {
                            // A null result gives no reply, and exceptions thrown while replying
                            // are swallowed.
                            if (result!=null&&hairuyiFlutterCommNativeResult!=null){
                                result.success(hairuyiFlutterCommNativeResult.toMap2());
                            }
                        }catch (Exception e){

                        }

                        return null;
                    }
                });
            }else {
                result.success(HairuyiFlutterCommNativeResult.notImp().toMap2());
            }
        }
        else {
            // Any other method name is reported back to Flutter as not implemented.
            result.notImplemented();
        }
    }
}
