package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Stand-in for the friend-locating service's own server, which can't be had here: a small working
 * replacement on the JDK's HttpServer and Gson, JSON in and out, its data kept in memory. It serves
 * the calls of the app's HttpApiService under the same paths; each answer is the envelope
 * {code, message, data}, code 200 for success.
 *
 * Accounts are a phone number and a password: logging in with a new number creates the account, a
 * known number with another password is refused. Each login gets a token that later calls carry in
 * the "token" header. Its config (isVerification, isCharge, isAlipay, isWchat, wxAppid, kfqq,
 * isPayPrompt) comes from the constructor, or from a properties file and key=value arguments when
 * started alone. Orders are created unpaid; only {@link #paymentNotification} (a test's own call,
 * standing for the payment channel's notification) changes their status.
 *
 * Start alone: java stubserver.StubServer [port=8089] [config=FILE] [key=value ...]
 */
public class StubServer {

    public static final String SAMPLE_USER = "13800000000";
    public static final int DEFAULT_PORT = 8089;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, String> config = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<FriendRequest> requests = new ArrayList<>();
    private final List<FriendRequest> locationAsks = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private final Map<Long, Order> orders = new HashMap<>();
    private long nextId = 1;

    static class User {
        long id;
        String username;
        String password;
        long expireTime;
        int isShare;
        final List<Record> records = new ArrayList<>();
    }

    static class Record {
        double lat;
        double lng;
        long time;
    }

    static class FriendRequest {
        long id;
        String from;
        String to;
        /** -1 pending, 0 accepted, 1 refused. */
        int status = -1;
    }

    static class Product {
        long id;
        String productName;
        double price;
        String productDesc;
        transient int days;
    }

    static class Order {
        long id;
        String username;
        long productId;
        int payType;
        int status = 1;
    }

    private static class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public StubServer(int port, Map<String, String> settings) throws IOException {
        config.put("isVerification", "0");
        config.put("isCharge", "0");
        config.put("isAlipay", "1");
        config.put("isWchat", "0");
        config.put("wxAppid", "");
        config.put("kfqq", "");
        config.put("isPayPrompt", "0");
        config.putAll(settings);
        addProduct("月度会员", 30, 30);
        addProduct("季度会员", 68, 90);
        addProduct("年度会员", 198, 365);
        User sample = account(SAMPLE_USER, UUID.randomUUID().toString());
        Calendar day = Calendar.getInstance();
        for (int hour = 8; hour <= 13; hour++) {
            day.set(Calendar.HOUR_OF_DAY, hour);
            day.set(Calendar.MINUTE, 0);
            addRecord(sample, 39.9042 + (hour - 8) * 0.004, 116.4074 + (hour - 8) * 0.006, day.getTimeInMillis());
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The payment channel's notification for an order: 2 paid (the buyer's membership is extended
     * by the product's days), 3 refunded, 4 closed.
     */
    public synchronized void paymentNotification(long orderId, int status) {
        Order order = orders.get(orderId);
        if (order == null || order.status != 1) {
            return;
        }
        order.status = status;
        if (status == 2) {
            User buyer = users.get(order.username);
            Product product = products.get((int) order.productId - 1);
            buyer.expireTime = Math.max(buyer.expireTime, System.currentTimeMillis()) + product.days * DAY;
        }
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> settings = new HashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            if (pair[0].equals("config")) {
                Properties properties = new Properties();
                try (Reader reader = new FileReader(pair[1], StandardCharsets.UTF_8)) {
                    properties.load(reader);
                }
                properties.forEach((key, value) -> settings.put((String) key, (String) value));
            } else if (pair.length == 2) {
                settings.put(pair[0], pair[1]);
            }
        }
        String port = settings.remove("port");
        new StubServer(port == null ? DEFAULT_PORT : Integer.parseInt(port), settings).start();
        System.out.println("stub server listening on localhost:" + (port == null ? DEFAULT_PORT : port));
    }

    private void addProduct(String name, double price, int days) {
        Product product = new Product();
        product.id = products.size() + 1;
        product.productName = name;
        product.price = price;
        product.productDesc = days + "天内查看好友位置和轨迹";
        product.days = days;
        products.add(product);
    }

    private User account(String username, String password) {
        User user = new User();
        user.id = nextId++;
        user.username = username;
        user.password = password;
        users.put(username, user);
        return user;
    }

    private static void addRecord(User user, double lat, double lng, long time) {
        Record record = new Record();
        record.lat = lat;
        record.lng = lng;
        record.time = time;
        user.records.add(record);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                data = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()), exchange);
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "成功");
            envelope.add("data", gson.toJsonTree(data));
        } catch (Refused refused) {
            envelope.addProperty("code", refused.code);
            envelope.addProperty("message", refused.getMessage());
        } catch (RuntimeException e) {
            envelope.addProperty("code", 400);
            envelope.addProperty("message", "请求参数错误");
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private Object answer(String path, Map<String, String> q, HttpExchange exchange) throws Refused, IOException {
        switch (path) {
            case "/config":
                return Map.of("resultMap", config);
            case "/user/login":
                return login(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class));
        }
        User me = users.get(tokens.get(exchange.getRequestHeaders().getFirst("token")));
        if (me == null) {
            throw new Refused(401, "请先登录");
        }
        switch (path) {
            case "/user/share":
                return Map.of("isShare", user(q.get("username")).isShare);
            case "/friend/check": {
                User other = users.get(q.get("username"));
                return Map.of("check", other == null ? 0 : friendship(me, other) != null ? 1 : 2);
            }
            case "/friend/add":
                return addFriend(me, user(q.get("username")));
            case "/friend/requests": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (FriendRequest request : requests) {
                    if (request.to.equals(me.username) && request.status == -1) {
                        list.add(Map.of("id", request.id, "fromUsername", request.from));
                    }
                }
                return page(list, q);
            }
            case "/friend/deal":
                return dealFriendRequest(me, Long.parseLong(q.get("id")), q.get("status"));
            case "/friend/list":
                return page(friends(me), q);
            case "/friend/delete": {
                long userId = Long.parseLong(q.get("userId"));
                long requestId = Long.parseLong(q.get("friendRequestId"));
                boolean removed = requests.removeIf(r -> r.id == requestId && r.status == 0
                        && (r.from.equals(me.username) || r.to.equals(me.username))
                        && users.get(r.from.equals(me.username) ? r.to : r.from).id == userId);
                if (!removed) {
                    throw new Refused(404, "好友不存在");
                }
                return Map.of();
            }
            case "/location/upload":
                addRecord(me, Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")), System.currentTimeMillis());
                return Map.of();
            case "/location/last": {
                List<Record> records = visible(me, q.get("username")).records;
                if (records.isEmpty()) {
                    throw new Refused(404, "暂无位置信息");
                }
                Record last = records.get(records.size() - 1);
                return Map.of("locationRecord", Map.of("lat", String.valueOf(last.lat), "lon", String.valueOf(last.lng)));
            }
            case "/location/day": {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(Integer.parseInt(q.get("year")), Integer.parseInt(q.get("month")) - 1, Integer.parseInt(q.get("day")));
                return points(visible(me, q.get("username")), day.getTimeInMillis(), day.getTimeInMillis() + DAY);
            }
            case "/location/range":
                return points(visible(me, q.get("username")), Long.parseLong(q.get("start")), Long.parseLong(q.get("end")));
            case "/location/ask": {
                User friend = user(q.get("username"));
                if (friendship(me, friend) == null) {
                    throw new Refused(403, "对方不是您的好友");
                }
                FriendRequest ask = new FriendRequest();
                ask.from = me.username;
                ask.to = friend.username;
                locationAsks.add(ask);
                return Map.of();
            }
            case "/location/answer": {
                for (FriendRequest ask : locationAsks) {
                    if (ask.from.equals(q.get("username")) && ask.to.equals(me.username) && ask.status == -1) {
                        ask.status = Integer.parseInt(q.get("status"));
                        return Map.of();
                    }
                }
                throw new Refused(404, "没有该好友的位置查看申请");
            }
            case "/product/list":
                return Map.of("list", products);
            case "/order/create":
                return createOrder(me, Long.parseLong(q.get("productId")), Integer.parseInt(q.get("payType")));
            case "/order/status": {
                Order order = orders.get(Long.parseLong(q.get("orderNo")));
                if (order == null || !order.username.equals(me.username)) {
                    throw new Refused(404, "订单不存在");
                }
                return Map.of("order", Map.of("status", order.status));
            }
            default:
                throw new Refused(404, "接口不存在");
        }
    }

    private Object login(JsonObject body) throws Refused {
        String username = body.get("username").getAsString();
        String password = body.get("password").getAsString();
        if (username.isEmpty() || password.isEmpty()) {
            throw new Refused(400, "请输入手机号码和密码");
        }
        User user = users.get(username);
        if (user == null) {
            user = account(username, password);
        } else if (!user.password.equals(password)) {
            throw new Refused(403, "密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        Map<String, Object> configBean = new HashMap<>();
        for (String key : new String[]{"isCharge", "isAlipay", "isWchat"}) {
            configBean.put(key, Integer.parseInt(config.get(key)));
        }
        configBean.put("wxAppid", config.get("wxAppid"));
        configBean.put("kfqq", config.get("kfqq"));
        Map<String, Object> userVo = new HashMap<>();
        userVo.put("username", username);
        userVo.put("token", token);
        userVo.put("config", configBean);
        userVo.put("productFeature", Map.of("expireTime", user.expireTime));
        userVo.put("map", Map.of("isPayPrompt", config.get("isPayPrompt")));
        return Map.of("userVo", userVo);
    }

    private User user(String username) throws Refused {
        User user = users.get(username);
        if (user == null) {
            throw new Refused(404, "用户不存在");
        }
        return user;
    }

    /** The user whose locations I may see: myself, a friend or the sample account. */
    private User visible(User me, String username) throws Refused {
        User user = user(username);
        if (user != me && !user.username.equals(SAMPLE_USER) && friendship(me, user) == null) {
            throw new Refused(403, "对方不是您的好友");
        }
        return user;
    }

    private FriendRequest friendship(User a, User b) {
        for (FriendRequest request : requests) {
            if (request.status == 0 && (request.from.equals(a.username) && request.to.equals(b.username)
                    || request.from.equals(b.username) && request.to.equals(a.username))) {
                return request;
            }
        }
        return null;
    }

    private Object addFriend(User me, User other) throws Refused {
        if (other == me) {
            throw new Refused(400, "不能添加自己好友");
        }
        if (friendship(me, other) != null) {
            throw new Refused(400, "对方已经是您的好友");
        }
        requests.removeIf(r -> r.status == -1 && r.from.equals(me.username) && r.to.equals(other.username));
        FriendRequest request = new FriendRequest();
        request.id = nextId++;
        request.from = me.username;
        request.to = other.username;
        requests.add(request);
        return Map.of();
    }

    private Object dealFriendRequest(User me, long id, String status) throws Refused {
        for (FriendRequest request : requests) {
            if (request.id == id && request.to.equals(me.username) && request.status == -1) {
                if (!status.equals("0") && !status.equals("1")) {
                    throw new Refused(400, "请求参数错误");
                }
                request.status = Integer.parseInt(status);
                return Map.of();
            }
        }
        throw new Refused(404, "好友请求不存在");
    }

    private List<Map<String, Object>> friends(User me) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> list = new ArrayList<>();
        for (FriendRequest request : requests) {
            if (request.status == 0 && (request.from.equals(me.username) || request.to.equals(me.username))) {
                User friend = users.get(request.from.equals(me.username) ? request.to : request.from);
                Map<String, Object> entry = new HashMap<>();
                entry.put("id", String.valueOf(friend.id));
                entry.put("friendUsername", friend.username);
                entry.put("friendRequestId", String.valueOf(request.id));
                if (!friend.records.isEmpty()) {
                    entry.put("updateTime", format.format(new Date(friend.records.get(friend.records.size() - 1).time)));
                }
                list.add(entry);
            }
        }
        return list;
    }

    private static Object page(List<Map<String, Object>> all, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("size", "30"));
        int from = Math.min(all.size(), Integer.parseInt(q.getOrDefault("page", "0")) * size);
        return Map.of("pageInfo", Map.of("list", all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The user's fixes in [start, end), newest first (the path screen reverses them). */
    private static List<Map<String, Double>> points(User user, long start, long end) {
        List<Map<String, Double>> list = new ArrayList<>();
        for (Record record : user.records) {
            if (record.time >= start && record.time < end) {
                list.add(0, Map.of("lat", record.lat, "lng", record.lng));
            }
        }
        return list;
    }

    private Object createOrder(User me, long productId, int payType) throws Refused {
        if (productId < 1 || productId > products.size()) {
            throw new Refused(404, "商品不存在");
        }
        if (!"1".equals(config.get(payType == 1 ? "isWchat" : "isAlipay"))) {
            throw new Refused(400, "暂不支持该支付方式");
        }
        Product product = products.get((int) productId - 1);
        Order order = new Order();
        order.id = 1000 + nextId++;
        order.username = me.username;
        order.productId = productId;
        order.payType = payType;
        orders.put(order.id, order);
        String paymentData;
        if (payType == 1) {
            // The partner id is fixed and the sign is a string hash code, whereas WeChat Pay needs
            // the merchant's own id and an MD5 or HMAC-SHA256 signature made with the merchant
            // key, so WeChat will not take this request.
            Map<String, String> wx = new HashMap<>();
            wx.put("appid", config.get("wxAppid"));
            wx.put("partnerid", "stub");
            wx.put("prepayid", "wx" + order.id);
            wx.put("packageValue", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", Integer.toHexString((order.id + wx.get("noncestr")).hashCode()));
            paymentData = gson.toJson(wx);
        } else {
            // A bare order string with no app_id, method or sign, unlike the signed order string
            // that Alipay's app SDK needs to start a payment.
            paymentData = "out_trade_no=" + order.id + "&total_amount=" + product.price + "&subject=" + product.productName;
        }
        return Map.of("orderVo", Map.of("id", String.valueOf(order.id), "paymentData", paymentData));
    }
}
