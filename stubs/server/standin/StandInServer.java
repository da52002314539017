// Stand-in for the game's LB server and the TY platform server, which cannot be had here: one small
// HTTP server on this machine, with the endpoints the client calls and the accounts in accounts.txt.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {
    /** The port the app's lbServerUrl and tyServerUrl settings name. */
    public static final int PORT = 18080;
    public static final String UPDATE_PATH = "/lb/download/UpdateRelease.apk";
    public static final int UPDATE_SIZE = 40000;
    /** The app key the client holds: none ships, so it is empty. */
    private static final String APP_KEY = "";
    private static HttpServer server;

    private static final Map<String, String[]> accounts = new HashMap<String, String[]>();
    /** TY member id to the session token last issued for it. */
    private static final Map<String, String> tySessions = new ConcurrentHashMap<String, String>();
    private static final Map<String, Boolean> lbLoggedIn = new ConcurrentHashMap<String, Boolean>();
    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Map<String, String>> receivedParams = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get("stubs/server/standin/accounts.txt"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] fields = line.trim().split("\\s+");
                accounts.put(fields[0], fields);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    /** The parameters of each request to the path, oldest first. */
    public static List<Map<String, String>> requests(String path) {
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        synchronized (received) {
            for (int i = 0; i < received.size(); i++) {
                if (received.get(i).equals(path)) {
                    found.add(receivedParams.get(i));
                }
            }
        }
        return found;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange);
        synchronized (received) {
            received.add(path);
            receivedParams.add(params);
        }
        if (path.equals(UPDATE_PATH)) {
            sendUpdate(exchange);
            return;
        }
        String body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.equals("/ty/user/center")) {
                type = "text/html; charset=utf-8";
                body = "<html><head><title>用户中心</title></head><body><p>TY 用户中心</p>"
                        + "<button onclick=\"Tyysdkapp.callBack(2)\">关闭</button></body></html>";
            } else {
                body = answer(path, params).toString();
            }
        } catch (JSONException e) {
            body = "{\"code\":500,\"msg\":\"" + e.getMessage() + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The update the version check offers: a small generated file. */
    private static void sendUpdate(HttpExchange exchange) throws IOException {
        byte[] update = new byte[UPDATE_SIZE];
        for (int i = 0; i < update.length; i++) {
            update[i] = (byte) i;
        }
        exchange.sendResponseHeaders(200, update.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(update);
        } catch (IOException e) {
            // The client only asked for the length.
        }
    }

    private static JSONObject answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "/ty/login":
                return tyLogin(params);
            case "/ty/info":
                return new JSONObject().put("code", 200).put("msg", "ok");
            case "/sdk/third/login/login.action":
                return thirdLogin(params);
            case "/sdk/third/pay/send.action":
                if (!lbLoggedIn.containsKey(String.valueOf(params.get("username")))) {
                    return new JSONObject().put("code", "403").put("msg", "请先登录");
                }
                return new JSONObject().put("code", "200").put("orderid", "LB" + UUID.randomUUID().toString().replace("-", ""));
            case "/sdk/login/login.action":
                return defaultLogin(params);
            case "/game/checkGameVersion.action":
                return new JSONObject().put("code", "200").put("data", new JSONObject().put("versioncode", 2)
                        .put("versionname", "1.1").put("content", "修复若干问题")
                        .put("downloadurl", "http://127.0.0.1:" + PORT + UPDATE_PATH));
            case "/stats/roleData.action":
            case "/stats/sessionTime.action":
            case "/sdk/login/submitUserData.action":
            case "/sdk/login/logout.action":
            case "/sdk/login/usertime.action":
                return new JSONObject().put("code", "200").put("msg", "ok");
            default:
                return new JSONObject().put("code", "404").put("msg", "no such endpoint: " + path);
        }
    }

    private static JSONObject tyLogin(Map<String, String> params) throws JSONException {
        String[] account = accounts.get(params.get("account"));
        if (account == null || !account[1].equals(params.get("token"))) {
            return new JSONObject().put("code", 401).put("msg", "账号或令牌错误");
        }
        if (account[6].equals("auth")) {
            return new JSONObject().put("code", 123123).put("msg", "需要实名认证");
        }
        String sessionToken = UUID.randomUUID().toString();
        tySessions.put(account[2], sessionToken);
        return new JSONObject().put("code", 200).put("data", new JSONObject()
                .put("mem_id", account[2]).put("nickname", account[3]).put("user_token", sessionToken));
    }

    private static JSONObject thirdLogin(Map<String, String> params) throws JSONException {
        String memId = params.get("tyy_mem_id");
        String token = tySessions.get(memId);
        if (token == null || !token.equals(params.get("tyy_user_token"))) {
            return new JSONObject().put("code", "401").put("msg", "登录校验失败");
        }
        String[] account = null;
        for (String[] candidate : accounts.values()) {
            if (candidate[2].equals(memId)) {
                account = candidate;
            }
        }
        if (account[6].equals("transfer")) {
            return new JSONObject().put("code", "418").put("msg", new JSONObject()
                    .put("username", account[4]).put("original_password", account[5])
                    .put("downloadurl", "http://127.0.0.1:" + PORT + "/lb/download")
                    .put("helpcenter_url", "http://127.0.0.1:" + PORT + "/lb/help"));
        }
        return signedLogin(account[4]);
    }

    /** The LB default channel's own login: an LB username with its password. */
    private static JSONObject defaultLogin(Map<String, String> params) throws JSONException {
        for (String[] account : accounts.values()) {
            if (account[4].equals(params.get("username")) && account[5].equals(params.get("password"))) {
                return signedLogin(account[4]);
            }
        }
        return new JSONObject().put("code", "401").put("msg", "用户名或密码错误");
    }

    private static JSONObject signedLogin(String username) throws JSONException {
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        lbLoggedIn.put(username, true);
        return new JSONObject().put("code", "200").put("data", new JSONObject().put("username", username)
                .put("time", time).put("sign", md5("username=" + username + "&appkey=" + APP_KEY + "&logintime=" + time)));
    }

    /** Its own MD5, not the client's Md5Util, so that the client's sign check also tests Md5Util. */
    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        String form;
        try (InputStream in = exchange.getRequestBody()) {
            form = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (exchange.getRequestURI().getRawQuery() != null) {
            form = exchange.getRequestURI().getRawQuery() + (form.isEmpty() ? "" : "&" + form);
        }
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }
}
