// Stand-in for the app's backend server, which can't be had here. It listens on 127.0.0.1 only
// (the JDK's HTTP server), keeps its state in memory, starts from backend-data.json beside it, and
// speaks the request protocol of galbedex/lib/net/impl/BaseApiImpl.kt: the paths and headers that
// the api-lib stand-in (stubs/native/api-lib.c) names, the SSpl-Sign signature, AES bodies when
// "Encrypted" is "true" (replies to such requests are encrypted the same way), and the
// {code, msg, data} envelope. It never makes an order paid or a user VIP by itself: only a test's
// own call to markOrderPaid does. It also answers the IPGeo stand-in under /ipgeo.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer implements Closeable {
    public static final int SUCCESS = 200;
    public static final int BAD_REQUEST = 400;
    public static final int TOKEN_EXPIRED = 401;
    public static final int TOKEN_INVALID = 402;
    public static final int SIGN_ERROR = 403;
    public static final int NOT_FOUND = 404;
    /** The size of the upgrade package that /download/ serves. */
    public static final int DOWNLOAD_SIZE = 256 * 1024;

    private final HttpServer server;
    private final String appKey;
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final AtomicInteger nextId = new AtomicInteger(1000);
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> feedback = new ArrayList<>();
    private final SocialRoutes social;
    private boolean downloadAvailable = true;
    private boolean preferH5;

    private static final class User {
        String id;
        String username;
        String passwordMd5;
        String token;
        boolean tokenExpired;
        boolean vip;
        boolean canRefund;
        String nickname;
        String figureUrl;
        String openKey;
        final Map<Integer, Integer> triedTimes = new HashMap<>();
        final Map<Integer, Integer> consumables = new HashMap<>();
        final List<JsonObject> messages = new ArrayList<>();
    }

    private static final class Order {
        String id;
        String tradeNo;
        User user;
        JsonObject goods;
        boolean actualGoods;
        int num;
        float amount;
        String status = "unpaid";
        Date createTime = new Date();
        Date paymentTime;
    }

    /** A reply: the envelope's code, message and data. */
    private static final class Reply {
        final int code;
        final String msg;
        final JsonElement data;

        Reply(int code, String msg, JsonElement data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * Starts on a free port; requests must be signed with appKey.
     */
    public BackendServer(String appKey) throws IOException {
        this(appKey, 0);
    }

    public BackendServer(String appKey, int port) throws IOException {
        this.appKey = appKey;
        try (InputStream in = BackendServer.class.getResourceAsStream("backend-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        social = new SocialRoutes(data, new SocialRoutes.Users() {
            @Override
            public String idOf(String username) {
                User user = findUser(username);
                return user == null ? null : user.id;
            }

            @Override
            public String nameOf(String userId) {
                User user = users.get(userId);
                return user == null ? null : user.username;
            }

            @Override
            public void message(String userId, String title, String content) {
                JsonObject message = new JsonObject();
                message.addProperty("id", nextId.incrementAndGet());
                message.addProperty("title", title);
                message.addProperty("content", content);
                message.addProperty("read", false);
                users.get(userId).messages.add(message);
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Where the cartoon-portrait stand-in downloads its model packages. */
    public String modelUrl() {
        return url() + "/models";
    }

    /** Where the IPGeo stand-in asks. */
    public String ipGeoUrl() {
        return url() + "/ipgeo";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ---- calls for tests only ----

    /** The order is paid: a VIP product makes its buyer VIP, another adds to the buyer's stock. */
    public synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || !"unpaid".equals(order.status)) {
            throw new IllegalStateException("no unpaid order " + orderId);
        }
        order.status = "success";
        order.paymentTime = new Date();
        if (order.actualGoods) {
            int goodsId = order.goods.get("id").getAsInt();
            order.user.consumables.merge(goodsId, order.num, Integer::sum);
        } else {
            order.user.vip = true;
        }
    }

    /** The user's token is reported as expired from now on. */
    public synchronized void expireToken(String username) {
        findUser(username).tokenExpired = true;
    }

    /** The contents of the user's messages, oldest first. */
    public synchronized List<String> messagesOf(String username) {
        List<String> contents = new ArrayList<>();
        for (JsonObject message : findUser(username).messages) {
            contents.add(message.get("content").getAsString());
        }
        return contents;
    }

    /** The vibration asked of this user's phone ("mode/level state"), or null. */
    public synchronized String vibrationOf(String username) {
        return social.vibrationOf(findUser(username).id);
    }

    /** The SMS code that the SMS service would have sent to the phone. */
    public synchronized String smsCodeFor(String phone) {
        String code = String.format(Locale.ROOT, "%06d", Math.abs(UUID.randomUUID().hashCode()) % 1000000);
        smsCodes.put(phone, code);
        return code;
    }

    /** The app info offers an upgrade to this version code (the download is /download/app.apk). */
    public synchronized void offerUpgrade(int versionCode, boolean force) {
        JsonObject upgrade = data.getAsJsonObject("appInfo").getAsJsonObject("upgradeInfo");
        upgrade.addProperty("versionCode", versionCode);
        upgrade.addProperty("versionName", versionCode + ".0");
        upgrade.addProperty("force", force);
    }

    /** Whether the upgrade package and the models can be downloaded; when not, they answer 404. */
    public synchronized void setDownloadAvailable(boolean available) {
        downloadAvailable = available;
    }

    /** New orders are paid on the H5 page whatever else the app supports. */
    public synchronized void preferH5(boolean prefer) {
        preferH5 = prefer;
    }

    /** The orders of a user, newest last, as "id:status". */
    public synchronized List<String> ordersOf(String username) {
        List<String> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.user.username != null && order.user.username.equals(username)) {
                list.add(order.id + ":" + order.status);
            }
        }
        return list;
    }

    /** The feedback received, oldest first. */
    public synchronized List<String> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- transport ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("/ipgeo/")) {
                send(exchange, 200, "application/json", geo(exchange, path, query).toString());
                return;
            }
            boolean model = path.startsWith("/models/");
            if (model || path.startsWith("/download/")) {
                JsonElement modelSize = model ? data.getAsJsonObject("cartoonModels").get(path.substring("/models/".length())) : null;
                synchronized (this) {
                    if (!downloadAvailable || (model && modelSize == null)) {
                        send(exchange, 404, "text/plain", "not found");
                        return;
                    }
                }
                byte[] file = new byte[model ? modelSize.getAsInt() : DOWNLOAD_SIZE];
                exchange.getResponseHeaders().set("Content-Type", model
                        ? "application/octet-stream" : "application/vnd.android.package-archive");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            if (path.endsWith(".html")) {
                send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(1) + "</h1></body></html>");
                return;
            }
            String timestamp = exchange.getRequestHeaders().getFirst("SSpl-Timestamp");
            String sign = exchange.getRequestHeaders().getFirst("SSpl-Sign");
            boolean encrypted = "true".equals(exchange.getRequestHeaders().getFirst("Encrypted"));
            String packageName = exchange.getRequestHeaders().getFirst("AppId");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Reply reply;
            if (timestamp == null || sign == null || !sign.equals(sign(timestamp))) {
                reply = new Reply(SIGN_ERROR, "签名错误", JsonNull.INSTANCE);
            } else {
                if (encrypted && !body.isEmpty()) {
                    body = aes(Cipher.DECRYPT_MODE, body, packageName, timestamp);
                }
                JsonElement request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                synchronized (this) {
                    reply = route(path.substring(1), request, query, exchange.getRequestHeaders().getFirst("token"));
                }
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", reply.code);
            envelope.addProperty("msg", reply.msg);
            envelope.add("data", reply.data);
            if (encrypted) {
                JsonObject outer = new JsonObject();
                outer.addProperty("code", SUCCESS);
                outer.addProperty("msg", "成功");
                outer.addProperty("data", aes(Cipher.ENCRYPT_MODE, envelope.toString(), packageName, timestamp));
                exchange.getResponseHeaders().set("Encrypted", "true");
                exchange.getResponseHeaders().set("SSpl-Timestamp", timestamp);
                envelope = outer;
            }
            send(exchange, 200, "application/json; charset=utf-8", envelope.toString());
        } catch (RuntimeException | GeneralSecurityException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private String sign(String timestamp) {
        long hash = 0xcbf29ce484222325L;
        for (byte b : (appKey + "\n" + timestamp).getBytes(StandardCharsets.UTF_8)) {
            hash ^= b & 0xff;
            hash *= 0x100000001b3L;
        }
        return String.format(Locale.ROOT, "%016x", hash);
    }

    /** AES/CBC with the key md5(packageName + timestamp)[7, 23) and that key reversed as the IV. */
    private static String aes(int mode, String text, String packageName, String timestamp) throws GeneralSecurityException {
        String key = md5(packageName + timestamp).substring(7, 23);
        String iv = new StringBuilder(key).reverse().toString();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws GeneralSecurityException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format(Locale.ROOT, "%02x", b));
        }
        return sb.toString();
    }

    // ---- IP location ----

    private JsonObject geo(HttpExchange exchange, String path, Map<String, String> query) {
        String ip = query.getOrDefault("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
        JsonObject json = new JsonObject();
        json.addProperty("ip", ip);
        if (path.equals("/ipgeo/address")) {
            JsonObject place = data.getAsJsonObject("ipLocation");
            String province = place.get("province").getAsString();
            String city = place.get("city").getAsString();
            json.addProperty("province", province);
            json.addProperty("city", city);
            json.addProperty("address", province + city + " " + place.get("isp").getAsString());
        }
        return json;
    }

    // ---- the API ----

    private Reply ok(JsonElement value) {
        return new Reply(SUCCESS, "成功", value == null ? JsonNull.INSTANCE : value);
    }

    private static Reply fail(int code, String msg) {
        return new Reply(code, msg, JsonNull.INSTANCE);
    }

    private JsonElement withBase(JsonElement template) {
        return JsonParser.parseString(template.toString().replace("{base}", url()));
    }

    private static String text(JsonElement request, String name) {
        if (!request.isJsonObject()) {
            return null;
        }
        JsonElement value = request.getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int number(JsonElement request, String name, int defaultValue) {
        String value = text(request, name);
        return value == null ? defaultValue : (int) Double.parseDouble(value);
    }

    private User findUser(String username) {
        for (User user : users.values()) {
            if (username.equals(user.username)) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String username) {
        User user = new User();
        user.id = String.valueOf(nextId.incrementAndGet());
        user.username = username;
        JsonObject welcome = data.getAsJsonObject("welcomeMessage").deepCopy();
        welcome.addProperty("id", nextId.incrementAndGet());
        welcome.addProperty("read", false);
        user.messages.add(welcome);
        users.put(user.id, user);
        return user;
    }

    private JsonObject userInfo(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("username", user.username);
        json.addProperty("nickname", user.nickname);
        json.addProperty("figureUrl", user.figureUrl);
        json.addProperty("vip", user.vip);
        json.addProperty("canRefund", user.canRefund);
        return json;
    }

    private Reply login(User user, boolean newToken) {
        if (newToken || user.token == null) {
            user.token = UUID.randomUUID().toString().replace("-", "");
            user.tokenExpired = false;
        }
        JsonObject json = new JsonObject();
        json.addProperty("token", user.token);
        json.add("userInfo", userInfo(user));
        json.addProperty("isFreeUser", false);
        return ok(json);
    }

    private JsonObject findGoods(String list, int id) {
        for (JsonElement goods : data.getAsJsonArray(list)) {
            if (goods.getAsJsonObject().get("id").getAsInt() == id) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private Order findOrder(User user, String idOrTradeNo) {
        for (Order order : orders.values()) {
            if (order.user == user && (order.id.equals(idOrTradeNo) || order.tradeNo.equals(idOrTradeNo))) {
                return order;
            }
        }
        return null;
    }

    private Reply route(String name, JsonElement request, Map<String, String> query, String token) {
        switch (name) {
            case "getAppInfo":
                return ok(withBase(data.get("appInfo")));
            case "getAppConfig":
                return ok(data.get("appConfig"));
            case "getAppGoodsList":
                return ok(data.get("appGoods"));
            case "getGoodsList": {
                JsonArray list = new JsonArray();
                for (JsonElement goods : data.getAsJsonArray("actualGoods")) {
                    if (goods.getAsJsonObject().get("type").getAsInt() == number(request, "type", 0)) {
                        list.add(goods);
                    }
                }
                return ok(list);
            }
            case "queryBaiduCloudAppInfo": {
                JsonElement app = data.getAsJsonObject("baiduCloudApps").get(String.valueOf(text(request, "type")));
                return app == null ? fail(NOT_FOUND, "应用不存在") : ok(app);
            }
            case "preLoginCheck": {
                JsonObject json = new JsonObject();
                json.addProperty("exists", findUser(String.valueOf(text(request, "username"))) != null);
                return ok(json);
            }
            case "userExists":
                return findUser(String.valueOf(text(request, "username"))) != null ? ok(null) : fail(NOT_FOUND, "用户不存在");
            case "loginByPassword": {
                String username = text(request, "username");
                User user = username == null ? null : findUser(username);
                if (user == null) {
                    if (username == null || !"true".equals(text(request, "autoRegister"))) {
                        return fail(NOT_FOUND, "用户不存在");
                    }
                    user = newUser(username);
                    user.passwordMd5 = text(request, "password");
                } else if (!String.valueOf(text(request, "password")).equals(user.passwordMd5)) {
                    return fail(BAD_REQUEST, "密码错误");
                }
                return login(user, true);
            }
            case "loginByWeiXin":
            case "loginByQQ": {
                String openKey = name + ":" + (text(request, "unionId") != null ? text(request, "unionId") : text(request, "openId"));
                User user = null;
                for (User candidate : users.values()) {
                    if (openKey.equals(candidate.openKey)) {
                        user = candidate;
                    }
                }
                if (user == null) {
                    user = newUser(null);
                    user.openKey = openKey;
                }
                user.nickname = text(request, "nickname");
                user.figureUrl = text(request, "figureUrl");
                return login(user, true);
            }
            case "getWeiXinAccessToken": {
                String code = query.get("code");
                if (code == null || code.isEmpty()) {
                    return fail(BAD_REQUEST, "code不能为空");
                }
                JsonObject json = new JsonObject();
                json.addProperty("access_token", "at-" + Integer.toHexString(code.hashCode()));
                json.addProperty("openid", "openid-" + Integer.toHexString(code.hashCode()));
                json.addProperty("unionid", "unionid-" + Integer.toHexString(code.hashCode()));
                return ok(json);
            }
            case "resetPasswordByCode": {
                String username = String.valueOf(text(request, "username"));
                User user = findUser(username);
                if (user == null) {
                    return fail(NOT_FOUND, "用户不存在");
                }
                String code = smsCodes.get(username);
                if (code == null || !code.equals(text(request, "code"))) {
                    return fail(BAD_REQUEST, "验证码错误");
                }
                smsCodes.remove(username);
                user.passwordMd5 = text(request, "password");
                return ok(null);
            }
            case "notifyAuditorInfo":
                return ok(null);
            case "deleteJPushAlias":
                // the push service's alias binding; nothing else is held for it here
                return text(request, "alias") == null || text(request, "alias").isEmpty() ? fail(BAD_REQUEST, "别名不能为空") : ok(null);
            default:
                break;
        }
        User user = null;
        for (User candidate : users.values()) {
            if (token != null && token.equals(candidate.token)) {
                user = candidate;
            }
        }
        if (user == null) {
            return fail(TOKEN_INVALID, "无效的Token");
        }
        if (user.tokenExpired) {
            return fail(TOKEN_EXPIRED, "Token已过期");
        }
        return routeForUser(name, request, user);
    }

    private Reply routeForUser(String name, JsonElement request, User user) {
        switch (name) {
            case "loginByToken":
                return login(user, false);
            case "checkTokenExpires":
                return ok(null);
            case "logout":
                user.token = null;
                return ok(null);
            case "deleteAccount":
                users.remove(user.id);
                return ok(null);
            case "getUserInfo":
                return ok(userInfo(user));
            case "updateUserInfo":
                if (text(request, "nickname") != null) {
                    user.nickname = text(request, "nickname");
                }
                if (text(request, "figureUrl") != null) {
                    user.figureUrl = text(request, "figureUrl");
                }
                return ok(userInfo(user));
            case "changePassword":
                if (user.passwordMd5 == null || !user.passwordMd5.equals(text(request, "oldPassword"))) {
                    return fail(BAD_REQUEST, "原密码错误");
                }
                user.passwordMd5 = text(request, "newPassword");
                return ok(null);
            case "bindPhone": {
                String phone = String.valueOf(text(request, "username"));
                User owner = findUser(phone);
                if (owner != null && owner != user) {
                    return fail(BAD_REQUEST, "手机号已被绑定");
                }
                user.username = phone;
                return ok(null);
            }
            case "queryTriedTimes":
                return ok(gson.toJsonTree(user.triedTimes.getOrDefault(number(request, "type", 0), 0)));
            case "increaseTriedTimes":
                user.triedTimes.merge(number(request, "type", 0), 1, Integer::sum);
                return ok(null);
            case "getUnreadMessages": {
                List<JsonObject> unread = new ArrayList<>();
                for (JsonObject message : user.messages) {
                    if (!message.get("read").getAsBoolean()) {
                        unread.add(message);
                    }
                }
                int page = Math.max(1, number(request, "page", 1));
                int size = Math.max(1, number(request, "size", 10));
                JsonArray records = new JsonArray();
                for (int i = (page - 1) * size; i < Math.min(unread.size(), page * size); i++) {
                    records.add(unread.get(i));
                }
                JsonObject json = new JsonObject();
                json.add("records", records);
                json.addProperty("total", unread.size());
                json.addProperty("current", page);
                json.addProperty("size", size);
                return ok(json);
            }
            case "markMessageRead":
                for (JsonElement id : request.isJsonArray() ? request.getAsJsonArray() : new JsonArray()) {
                    for (JsonObject message : user.messages) {
                        if (message.get("id").getAsInt() == id.getAsInt()) {
                            message.addProperty("read", true);
                        }
                    }
                }
                return ok(null);
            case "feedback": {
                String content = text(request, "content");
                if (content == null || content.trim().isEmpty()) {
                    return fail(BAD_REQUEST, "反馈内容不能为空");
                }
                feedback.add(content);
                for (Order order : orders.values()) {
                    if (order.user == user && "success".equals(order.status)) {
                        user.canRefund = true;
                    }
                }
                JsonObject json = new JsonObject();
                json.addProperty("canRefund", user.canRefund);
                return ok(json);
            }
            default:
                try {
                    JsonElement reply = social.route(name, request, user.id);
                    return reply == null ? routeOrders(name, request, user) : ok(reply);
                } catch (SocialRoutes.Refusal refusal) {
                    return fail(refusal.code, refusal.getMessage());
                }
        }
    }

    private Reply routeOrders(String name, JsonElement request, User user) {
        switch (name) {
            case "placeOrder": {
                boolean actual = "true".equals(text(request, "actualGoodsId"));
                JsonObject goods = findGoods(actual ? "actualGoods" : "appGoods", number(request, "goodsId", -1));
                if (goods == null) {
                    return fail(NOT_FOUND, "商品不存在");
                }
                Order order = new Order();
                order.id = "O" + nextId.incrementAndGet();
                order.tradeNo = "T" + System.currentTimeMillis() + order.id;
                order.user = user;
                order.goods = goods;
                order.actualGoods = actual;
                order.num = Math.max(1, number(request, "num", 1));
                String price = "true".equals(text(request, "useOriginPrice")) ? "originPrice" : "nowPrice";
                order.amount = goods.get(price).getAsFloat() * order.num;
                JsonObject json = new JsonObject();
                json.addProperty("orderId", order.id);
                if (preferH5 || "true".equals(text(request, "forceH5"))
                        || (!"true".equals(text(request, "supportWx")) && !"true".equals(text(request, "supportAli"))
                        && "true".equals(text(request, "supportH5")))) {
                    json.addProperty("payMethod", 1);
                    json.addProperty("h5Pay", true);
                    json.addProperty("wapUrl", url() + "/h5pay.html?orderId=" + order.id);
                    json.addProperty("paymentBody", order.tradeNo);
                } else if ("true".equals(text(request, "supportWx"))) {
                    JsonObject wx = new JsonObject();
                    wx.addProperty("appid", data.getAsJsonObject("appConfig").get("wxAppId").getAsString());
                    wx.addProperty("partnerid", "1900000109");
                    wx.addProperty("prepayid", "wx" + order.tradeNo);
                    wx.addProperty("package", "Sign=WXPay");
                    wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    wx.addProperty("sign", Integer.toHexString(wx.toString().hashCode()));
                    json.addProperty("payMethod", 1);
                    json.addProperty("h5Pay", false);
                    json.addProperty("paymentBody", wx.toString());
                } else if ("true".equals(text(request, "supportAli"))) {
                    json.addProperty("payMethod", 0);
                    json.addProperty("h5Pay", false);
                    json.addProperty("paymentBody", "out_trade_no=" + order.tradeNo + "&total_amount="
                            + String.format(Locale.ROOT, "%.2f", order.amount));
                } else {
                    return fail(BAD_REQUEST, "没有可用的支付方式");
                }
                orders.put(order.id, order);
                return ok(json);
            }
            case "queryOrderInfo": {
                Order order = findOrder(user, String.valueOf(text(request, "oidtno")));
                if (order == null) {
                    return fail(NOT_FOUND, "订单不存在");
                }
                JsonObject json = new JsonObject();
                json.addProperty("id", order.id);
                json.addProperty("tradeNo", order.tradeNo);
                json.addProperty("goodsName", order.goods.get("name").getAsString());
                json.addProperty("amount", order.amount);
                json.addProperty("tradeStatus", order.status);
                json.add("createTime", gson.toJsonTree(order.createTime));
                json.add("paymentTime", order.paymentTime == null ? JsonNull.INSTANCE : gson.toJsonTree(order.paymentTime));
                return ok(json);
            }
            case "queryOrderStatus": {
                Order order = findOrder(user, String.valueOf(text(request, "orderId")));
                return order == null ? fail(NOT_FOUND, "订单不存在") : ok(gson.toJsonTree(order.status));
            }
            case "cancelOrder": {
                Order order = findOrder(user, String.valueOf(text(request, "orderId")));
                if (order == null || !"unpaid".equals(order.status)) {
                    return fail(BAD_REQUEST, "订单不可取消");
                }
                order.status = "closed";
                return ok(null);
            }
            case "refund": {
                Order order = findOrder(user, String.valueOf(text(request, "oidtno")));
                if (order == null || !"success".equals(order.status)) {
                    return fail(BAD_REQUEST, "订单不可退款");
                }
                if (!user.canRefund) {
                    return fail(BAD_REQUEST, "请先提交反馈");
                }
                String amount = text(request, "amount");
                if (amount == null || Float.parseFloat(amount) <= 0 || Float.parseFloat(amount) > order.amount + 0.05f) {
                    return fail(BAD_REQUEST, "退款金额错误");
                }
                order.status = "refund";
                boolean stillVip = false;
                for (Order other : orders.values()) {
                    if (other.user == user && !other.actualGoods && "success".equals(other.status)) {
                        stillVip = true;
                    }
                }
                user.vip = stillVip;
                return ok(null);
            }
            case "queryUserConsumables": {
                int goodsId = number(request, "goodsId", -1);
                JsonObject json = new JsonObject();
                json.addProperty("id", goodsId);
                json.addProperty("goodsId", goodsId);
                json.addProperty("num", user.consumables.getOrDefault(goodsId, 0));
                return ok(json);
            }
            case "consumeUserConsumables": {
                int goodsId = number(request, "goodsId", -1);
                int num = number(request, "num", 1);
                int left = user.consumables.getOrDefault(goodsId, 0);
                if (num <= 0 || left < num) {
                    return fail(BAD_REQUEST, "余额不足");
                }
                user.consumables.put(goodsId, left - num);
                return ok(gson.toJsonTree(left - num));
            }
            default:
                return fail(NOT_FOUND, "接口不存在：" + name);
        }
    }
}
