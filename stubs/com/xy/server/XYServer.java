/*
 * Stand-in for the XY server, which cannot be had here: a small HTTP server on loopback (JDK
 * com.sun.net.httpserver). It decrypts each request with the game's verify key, keeps it for
 * reading back, and answers the endpoints the SDK calls. Refusals answer a code other than 200.
 */
package com.xy.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.xy.common.data.LoginUserInfo;
import com.xy.common.network.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public class XYServer {
    private final HttpServer http;
    private final String key;
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final AtomicInteger orders = new AtomicInteger();
    /** The order id the server handed out last. */
    public volatile String lastOrderId;

    /** Starts on loopback; port 0 takes a free one. */
    public XYServer(int port, String key) throws IOException {
        this.key = key;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The value for XYConfig.host. */
    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The decrypted parameters, and "path", of the newest request under pathPrefix; null if none. */
    public synchronized Map<String, String> last(String pathPrefix) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).get("path").startsWith(pathPrefix)) {
                return requests.get(i);
            }
        }
        return null;
    }

    public synchronized int count(String pathPrefix) {
        int n = 0;
        for (Map<String, String> request : requests) {
            n += request.get("path").startsWith(pathPrefix) ? 1 : 0;
        }
        return n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = split(exchange.getRequestURI().getRawQuery(), true);
        Map<String, String> params = query;
        if (query.containsKey("o") && query.containsKey("t")) {
            params = split(StringUtils.AESdecrypt(query.get("o"), query.get("t"), key), false);
        }
        params.put("path", path);
        synchronized (this) {
            requests.add(params);
        }
        String body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("/fasdk/page/")) {
            type = "text/html; charset=utf-8";
            body = "<html><body><h1>" + path.substring(12) + " " + query.getOrDefault("code", "") + "</h1></body></html>";
        } else {
            body = new Gson().toJson(answer(path, params));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, Map<String, String> params) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 200);
        answer.put("msg", "ok");
        if (path.startsWith("/fasdk/user/wanke/")) {
            String uid = params.get("ly_uid");
            String token = params.get("ly_token");
            if (isEmpty(uid) || isEmpty(token)) {
                return refuse(answer, 401, "login not verified");
            }
            LoginUserInfo user = new LoginUserInfo();
            user.fauid = "xy" + uid;
            user.fausername = "player_" + uid;
            user.plat_id = params.get("xysdk_pid");
            user.plat_gid = path.substring(18);
            user.overtime = String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600);
            user.token = UUID.randomUUID().toString();
            String t = String.valueOf(ThreadLocalRandom.current().nextLong(1000000000000000L, 10000000000000000L));
            Map<String, String> result = new HashMap<>();
            result.put("o", StringUtils.AESencrypt(new Gson().toJson(user), t, key));
            result.put("t", t);
            answer.put("result", result);
        } else if (path.equals("/fasdk/pay/order")) {
            double amount;
            try {
                amount = Double.parseDouble(params.get("amount"));
            } catch (RuntimeException e) {
                amount = 0;
            }
            if (amount <= 0 || isEmpty(params.get("product_id"))) {
                return refuse(answer, 402, "order refused");
            }
            lastOrderId = "XY" + System.currentTimeMillis() + orders.incrementAndGet();
            Map<String, String> result = new HashMap<>();
            result.put("order_id", lastOrderId);
            result.put("product_id", params.get("product_id"));
            answer.put("result", result);
        } else if (path.equals("/fasdk/config")) {
            answer.put("result", new HashMap<>());
        } else if (!path.equals("/fasdk/online") && !path.startsWith("/fasdk/log/") && !path.startsWith("/dana/")) {
            return refuse(answer, 404, "no such endpoint");
        }
        return answer;
    }

    private static Map<String, Object> refuse(Map<String, Object> answer, int code, String msg) {
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty() || s.equals("null");
    }

    /** Splits a=1&b=2 (an optional leading &), URL-decoding the values when asked. */
    private static Map<String, String> split(String text, boolean decode) {
        Map<String, String> map = new HashMap<>();
        if (text == null) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                map.put(pair.substring(0, eq), decode ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value);
            }
        }
        return map;
    }
}
