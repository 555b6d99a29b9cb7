// Stand-in for the app's backend and the ad server (neither can be had here): one JDK HttpServer on
// this machine, replies {"code","msg","data"} computed from the request and the data kept in memory.
// Every address it hands out is on itself; /img/NAME.png answers a small plain PNG.
// Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StandInServer -Dexec.classpathScope=test
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class StandInServer {
    private static HttpServer server;
    private static String base;
    /** Routes that answer a failure, as a server under maintenance would. */
    public static final Set<String> down = new HashSet<>();
    /** The app settings that the launch fetches. */
    public static final JSONObject appConfig = new JSONObject();

    /** A refused request: its message becomes the reply's msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** Starts once, on the port given (0: a free one), and points the app's setting hry.server at it. */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            appConfig.put("tencent_str", "跳过");
            appConfig.put("tencent_sec", "5");
            appConfig.put("tencent_strcolor", "FFFFFF");
            appConfig.put("tencent_seccolor", "FF4343");
            appConfig.put("tencent_bjcolor", "333333");
            appConfig.put("tencent_startadv_id", "8863364436303842593");
            appConfig.put("start_adv_logo", img("start_logo"));
            appConfig.put("UmengAppkey", "");
            appConfig.put("WeChatAppID", "wx5d7e9f1a3c5b7d9e");
            searchClass.put("btn_img", img("search_btn"));
            searchClass.put("input_img", img("search_input"));
        }
        System.setProperty("hry.server", base);
        System.setProperty("dsp.server", base);
        return base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server on " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    static String img(String name) {
        return base + "img/" + name + ".png";
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("img/")) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 256; i++) {
                image.setRGB(i % 16, i / 16, path.hashCode() & 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            body = out.toByteArray();
            type = "image/png";
        } else {
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            Object reply;
            try {
                Object data = route(path, p);
                if (data instanceof String) {
                    type = "text/html; charset=utf-8";
                    reply = data;
                } else {
                    reply = JSON.toJSONString(one("code", 200).fluentPut("msg", "ok").fluentPut("data", data));
                }
            } catch (Fail f) {
                reply = JSON.toJSONString(one("code", 400).fluentPut("msg", f.getMessage()));
            }
            body = ((String) reply).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(String form) {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    // ---- pay by scan: stores (name, reward rate), the account's coupons (amount, minimum spend, store),
    // its balance and 6-digit payment password, and the orders made
    static final Map<String, JSONObject> stores = new HashMap<>();
    static final List<JSONObject> accountCoupons = new ArrayList<>();
    static final String payPassword = "123456";
    static double balance = 500;
    static final Map<String, JSONObject> orders = new HashMap<>();

    static {
        stores.put("3", JSON.parseObject("{name:'惠如意便利店',rate:0.05}"));
        stores.put("7", JSON.parseObject("{name:'街角咖啡',rate:0.1}"));
        accountCoupons.add(JSON.parseObject("{id:'11',store_id:'3',name:'便利店满减券',money:'5',min:20}"));
        accountCoupons.add(JSON.parseObject("{id:'12',store_id:'3',name:'便利店大额券',money:'20',min:100}"));
        orders.put("O0999", JSON.parseObject("{oid:'O0999',store_id:'3',type:'yue',money:'45.00',discount:'5.00',reward:'2.25'}"));
    }

    static JSONObject one(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    static JSONObject store(Map<String, String> p) {
        JSONObject store = stores.get(p.get("store_id"));
        if (store == null) {
            throw new Fail("商家不存在");
        }
        return store;
    }

    static double amount(Map<String, String> p) {
        try {
            return p.containsKey("money") ? Double.parseDouble(p.get("money")) : 0;
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的金额");
        }
    }

    /** The store's coupons that the amount reaches (all of them before an amount is typed). */
    static List<JSONObject> usable(Map<String, String> p, boolean reached) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject coupon : accountCoupons) {
            if (coupon.getString("store_id").equals(p.get("store_id"))
                    && reached == (!p.containsKey("money") || amount(p) >= coupon.getDoubleValue("min"))) {
                list.add(coupon);
            }
        }
        return list;
    }

    /** What is paid: the amount less the chosen coupon when usable. */
    static double pay(Map<String, String> p) {
        double pay = amount(p);
        for (JSONObject coupon : usable(p, true)) {
            if (coupon.getString("id").equals(p.get("yhq_id"))) {
                pay -= coupon.getDoubleValue("money");
            }
        }
        return Math.max(pay, 0);
    }

    static JSONObject payMain(Map<String, String> p) {
        JSONObject store = store(p);
        int count = usable(p, true).size();
        JSONObject data = new JSONObject();
        data.put("title", store.getString("name"));
        data.put("money_str", "消费返" + Math.round(store.getDoubleValue("rate") * 100) + "%奖励");
        data.put("yhq_str", count > 0 ? count + "张优惠券可用" : "暂无可用优惠券");
        data.put("coupon_ico", img("coupon"));
        data.put("arrows_ico", img("arrows"));
        data.put("btn_img", img("pay_btn"));
        data.put("is_show_coupon", "1");
        data.put("is_has_coupon", count > 0 ? "1" : "0");
        data.put("alipay_type", JSON.parseArray("[{type:'yue',str:'余额支付',check:true},{type:'zfb',str:'支付宝支付'},{type:'wx',str:'微信支付'}]"));
        for (Object type : data.getJSONArray("alipay_type")) {
            ((JSONObject) type).put("img", img(((JSONObject) type).getString("type")));
            ((JSONObject) type).put("tips", "yue".equals(((JSONObject) type).getString("type")) ? "可用余额¥" + money(balance) : "");
        }
        return data;
    }

    static JSONObject coupons(Map<String, String> p) {
        JSONObject data = new JSONObject();
        data.put("left_btn_img", img("coupon_left"));
        data.put("right_btn_img", img("coupon_right"));
        data.put("check_img", img("check"));
        List<JSONObject> groups = new ArrayList<>();
        for (boolean reached : new boolean[]{true, false}) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject coupon : usable(p, reached)) {
                JSONObject item = (JSONObject) coupon.clone();
                item.put("str", "有效期至2027-12-31");
                item.put("str1", "仅限" + store(p).getString("name") + "使用");
                item.put("tips", "满" + coupon.getString("min") + "可用");
                item.put("bgimg", img("coupon_bg"));
                list.add(item);
            }
            JSONObject group = one("str", reached ? "可用优惠券" : "不可用优惠券");
            group.put("list", list);
            groups.add(group);
        }
        data.put("coupon", groups);
        return data;
    }

    static JSONObject payOrder(Map<String, String> p) {
        double pay = pay(p);
        if (amount(p) <= 0) {
            throw new Fail("请输入正确的金额");
        }
        JSONObject order = one("oid", "O" + (1000 + orders.size()));
        order.put("store_id", p.get("store_id"));
        order.put("type", p.get("type"));
        order.put("money", money(pay));
        order.put("discount", money(amount(p) - pay));
        order.put("reward", money(pay * store(p).getDoubleValue("rate")));
        if ("yue".equals(p.get("type"))) {
            if (!payPassword.equals(p.get("payPwd"))) {
                throw new Fail("支付密码错误");
            }
            if (balance < pay) {
                throw new Fail("余额不足");
            }
            balance -= pay;
        }
        orders.put(order.getString("oid"), order);
        JSONObject data = one("oid", order.getString("oid"));
        if ("zfb".equals(p.get("type"))) {
            // The zfb order string holds only app_id and biz_content, unlike a real Alipay app-pay
            // order string, which also carries method, charset, timestamp, version and a sign.
            data.put("code", "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + order.getString("oid") + "\",\"total_amount\":\"" + money(pay) + "\"}");
        } else if ("wx".equals(p.get("type"))) {
            data.put("appid", appConfig.getString("WeChatAppID"));
            data.put("partnerid", "1900000109");
            data.put("prepayid", "wx" + order.getString("oid"));
            data.put("package", "Sign=WXPay");
            data.put("noncestr", Long.toHexString(order.getString("oid").hashCode()));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is just a Java hashCode in hex; WeChat Pay checks an MD5 or HMAC-SHA256
            // digest of the sorted fields and the merchant key, so this payload would not pass a
            // real payment.
            data.put("sign", Integer.toHexString((order.getString("oid") + pay).hashCode()).toUpperCase());
        }
        return data;
    }

    static JSONObject paySuccess(Map<String, String> p) {
        JSONObject order = orders.get(p.get("oid"));
        if (order == null) {
            throw new Fail("订单不存在");
        }
        JSONObject data = new JSONObject();
        data.put("ico", img(order.getString("type")));
        data.put("ico1", img("store"));
        data.put("title", "支付成功");
        data.put("str", "获得奖励¥" + order.getString("reward"));
        data.put("info", Double.parseDouble(order.getString("discount")) > 0 ? "优惠券已抵扣¥" + order.getString("discount") : "未使用优惠");
        data.put("store_str", stores.get(order.getString("store_id")).getString("name"));
        data.put("money", "¥" + order.getString("money"));
        return data;
    }

    // ---- search: categories, goods per category, the Pinduoduo bind state
    static final JSONObject searchClass = JSON.parseObject("{btn_str:'搜索',btn_strcolor:'FFFFFF',cate:["
            + "{id:'1',name:'淘宝',color:'666666',check_color:'FF4343',is_check:'1',SkipUIIdentifier:'buy_taobao'},"
            + "{id:'2',name:'京东',color:'666666',check_color:'FF4343',is_check:'0',SkipUIIdentifier:'buy_jd'},"
            + "{id:'3',name:'拼多多',color:'666666',check_color:'FF4343',is_check:'0',SkipUIIdentifier:'buy_pinduoduo'}]}");
    static final String[][] goods = {{"1", "纯棉T恤", "39.90"}, {"1", "运动鞋", "199.00"}, {"2", "T恤 京东自营", "59.00"},
            {"2", "蓝牙耳机", "129.00"}, {"3", "T恤三件装", "29.90"}, {"3", "保温杯", "25.00"}};
    public static boolean pddBound;

    static JSONObject searchGoods(Map<String, String> p) {
        List<JSONObject> list = new ArrayList<>();
        for (String[] g : goods) {
            if (g[0].equals(p.get("cid")) && g[1].contains(p.getOrDefault("keyword", ""))) {
                JSONObject item = one("name", g[1]);
                item.put("price", g[2]);
                list.add(item);
            }
        }
        return one("goods", list);
    }

    static JSONObject pddAuthorize(boolean share) {
        JSONObject data = one("bind", pddBound ? "1" : "0");
        if (!pddBound) {
            data.put("title", share ? "分享前请先授权拼多多" : "授权拼多多");
            data.put("info", "授权后可获得拼多多商品返利");
            data.put("btn_str", "去授权");
            data.put("btn_img", img("pdd_btn"));
            data.put("ico", img("pdd"));
            data.put("url", "pinduoduo://com.xunmeng.pinduoduo/auth.html");
            data.put("h5_url", base + "pdd/bind");
        }
        return data;
    }

    // ---- the ad server: the platforms of each placement (sid/type) in order, the events reported
    static final JSONObject adSlots = JSON.parseObject("{"
            + "'1001/fullVideo':[{platform:40,app_id:'1110',ad_id:''},{platform:62,app_id:'5001',ad_id:'945001'}],"
            + "'1002/fullVideo':[{platform:90,app_id:'90010',ad_id:'9001001'}],"
            + "'1003/fullVideo':[{platform:99,app_id:'1',ad_id:'1'},{platform:62,app_id:'5001',ad_id:'945001'}],"
            + "'1004/fullVideo':[{platform:80,app_id:'8001',ad_id:'',app_key:'k8'},{platform:82,app_id:'8201',ad_id:''}],"
            + "'1005/fullVideo':[{platform:40,app_id:'1110',ad_id:'4001'}],"
            + "'1006/fullVideo':[{platform:80,app_id:'8001',ad_id:'8002',app_key:'k8'}],"
            + "'1007/fullVideo':[{platform:82,app_id:'8201',ad_id:'8202'}]}");
    public static final List<String> adEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The data of one route, a String for an HTML page; throws Fail for a refused request. */
    private static Object route(String path, Map<String, String> p) {
        if (down.contains(path)) {
            throw new Fail("服务维护中");
        }
        switch (path) {
            case "api/app/config":
                return appConfig;
            case "api/store/pay_main":
                return payMain(p);
            case "api/store/rewards":
                return one("money", money(pay(p) * store(p).getDoubleValue("rate")));
            case "api/store/coupons":
                return coupons(p);
            case "api/store/pay":
                return payOrder(p);
            case "api/store/pay_success":
                return paySuccess(p);
            case "api/search/class":
                return searchClass;
            case "api/search/goods":
                return searchGoods(p);
            case "api/pdd/authorize":
            case "api/pdd/authorize_share":
                return pddAuthorize(path.endsWith("share"));
            case "api/ad/config":
                return one("list", adSlots.getOrDefault(p.get("sid") + "/" + p.get("type"), new JSONArray()));
            case "api/ad/event":
            case "api/ad/census":
                adEvents.add(p.getOrDefault("event", "census" + p.get("type")) + ":" + p.get("platform"));
                return new JSONObject();
            case "pdd/bind":
                pddBound = true;
                return "<html><body>拼多多授权成功</body></html>";
            default:
                throw new Fail("no such route: " + path);
        }
    }
}
