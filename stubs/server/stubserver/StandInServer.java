// Stand-in for the app's backend and the ad server (neither can be had here): one JDK HttpServer on
// this machine, replies {"code","msg","data"} computed from the request and the data kept in memory.
// Every address it hands out is on itself; /img/NAME.png answers a small plain PNG.
// Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StandInServer -Dexec.classpathScope=test
package stubserver;

import com.alibaba.fastjson.JSON;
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
import java.util.HashMap;
import java.util.HashSet;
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
        }
        System.setProperty("hry.server", base);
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
            JSONObject reply = new JSONObject();
            try {
                Object data = route(path, p);
                if (data instanceof String) {
                    body = ((String) data).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                    send(ex, type, body);
                    return;
                }
                reply.put("code", 200);
                reply.put("msg", "ok");
                reply.put("data", data);
            } catch (Fail f) {
                reply.put("code", 400);
                reply.put("msg", f.getMessage());
            }
            body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, type, body);
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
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

    /** The data of one route, a String for an HTML page; throws Fail for a refused request. */
    private static Object route(String path, Map<String, String> p) {
        if (down.contains(path)) {
            throw new Fail("服务维护中");
        }
        switch (path) {
            case "api/app/config":
                return appConfig;
            default:
                throw new Fail("no such route: " + path);
        }
    }
}
