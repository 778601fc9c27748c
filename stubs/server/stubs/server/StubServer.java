// Stand-in for the app's backend: serves every call of the app's Retrofit interfaces (BookApi,
// ApiClient's ad spaces, AccountRepository's AccountApi, LogUploader's upload) from the catalogue
// file stubs/server/catalogue.json, keeping users, shelf, records, unlocks, coins, orders, feedback
// and uploaded events in memory. Answers use the envelope {success, code, message, data}.
//
// Requests to a whitelisted host (*.sample-one.example, *.sample-two.example) must carry a valid
// sign: the app's function (HMAC-SHA256, hex) keyed by the base URL "http://<Host header>/".
// Sign-in and billing are plain stand-ins: a verify code is made per phone (verifyCode(phone)),
// WeChat codes come from issueWechatCode(), and an order stays unpaid until markPaid(orderNumber).
//
// Tests: StubServer.shared() starts one server per JVM on a free port and points the app at it
// (system property comics.api.baseUrl = http://api.sample-one.example:<port>/; the app's clients
// read it once). The JVM resolves that name to 127.0.0.1: -Djdk.net.hosts.file=src/test/resources/hosts.
// Run alone: java -cp <gson.jar>:<classes> stubs.server.StubServer [port] [catalogue.json]
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {
    /** An answer with success false: the app turns it into ApiException(code, message). */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    /** What one caller (a user, or a device before sign-in) has. */
    static class Account {
        final String id;
        int coins;                                                          // bought only: paid recharge orders
        long vipEnd;
        final LinkedHashMap<Long, Long> shelf = new LinkedHashMap<>();      // bookId -> time
        final LinkedHashMap<Long, JsonObject> records = new LinkedHashMap<>(); // bookId -> record
        final Map<Long, Set<Long>> unlocked = new HashMap<>();             // bookId -> chapter ids
        final List<JsonObject> deals = new ArrayList<>();
        Account(String id) { this.id = id; }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<Long, JsonObject> books = new LinkedHashMap<>();
    private final Map<Long, String> categoryNames = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();     // token -> user
    private final Map<String, String> phoneUsers = new HashMap<>();    // phone -> user id
    private final Map<String, String> verifyCodes = new HashMap<>();   // phone -> code
    private final Set<String> wechatCodes = new HashSet<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<String> trackHits = new ArrayList<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Random random = new Random();
    private String brokenAnswer;
    private int nextId = 1;
    private HttpServer http;

    public StubServer() throws IOException {
        this(System.getProperty("stubs.catalogue", "stubs/server/catalogue.json"));
    }

    public StubServer(String cataloguePath) throws IOException {
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(Paths.get(cataloguePath)), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement b : data.getAsJsonArray("books")) books.put(b.getAsJsonObject().get("id").getAsLong(), b.getAsJsonObject());
        walkCategories(data.getAsJsonObject("category"));
    }

    public synchronized StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
        http.start();
        return this;
    }

    private static StubServer shared;

    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = new StubServer().start(0);
            System.setProperty("comics.api.baseUrl", "http://api.sample-one.example:" + shared.port() + "/");
        }
        return shared;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    // ---- for tests: what the stand-in's plain sign-in and billing hand out, and what it received

    public synchronized String verifyCode(String phone) { return verifyCodes.get(phone); }

    public synchronized String issueWechatCode() {
        String code = "wx" + Integer.toHexString(random.nextInt());
        wechatCodes.add(code);
        System.out.println("[stub] wechat code " + code);
        return code;
    }

    /** Marks an order paid: a coin plan adds its coins, a VIP product its days. */
    public synchronized void markPaid(String orderNumber) {
        JsonObject o = orders.get(orderNumber);
        if (o == null || o.get("paid").getAsBoolean()) return;
        o.addProperty("paid", true);
        o.addProperty("payTime", System.currentTimeMillis());
        Account a = accounts.get(o.get("caller").getAsString());
        JsonObject item = o.getAsJsonObject("item");
        if (o.has("planId")) {
            int credit = item.get("credit").getAsInt() + item.get("bonus").getAsInt();
            a.coins += credit;
            deal(a, "RECHARGE", credit, item.get("money").getAsInt(), "充值" + credit + "书币", orderNumber);
        } else {
            a.vipEnd = Math.max(a.vipEnd, System.currentTimeMillis()) + item.get("durationDays").getAsLong() * 86400000L;
        }
    }

    public synchronized List<JsonObject> events() { return new ArrayList<>(events); }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<String> trackHits() { return new ArrayList<>(trackHits); }

    /** The query parameters of the requests received, oldest first ("path" holds the path). */
    public synchronized List<Map<String, String>> requests() { return new ArrayList<>(requests); }

    /** Makes the next API call answer this raw body, as a broken backend would. */
    public synchronized void breakNext(String body) { brokenAnswer = body; }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + host + "/";
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            Map<String, String> logged = new LinkedHashMap<>(q);
            logged.put("path", path);
            requests.add(logged);
            if (path.startsWith("image/")) {
                body = image(path);
                type = "image/png";
            } else if (path.equals("track") || path.startsWith("pay/")) {
                if (path.equals("track")) trackHits.add(ex.getRequestURI().getRawQuery());
                body = "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (brokenAnswer != null) {
                body = brokenAnswer.getBytes(StandardCharsets.UTF_8);
                brokenAnswer = null;
            } else {
                JsonObject env;
                try {
                    checkSign(host, ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(), base);
                    JsonElement requestBody = "POST".equals(ex.getRequestMethod()) && path.equals("log/upload")
                            ? new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) : null;
                    JsonElement result = api(path, q, caller(q), base, requestBody);
                    env = obj("success", true, "code", 0, "message", "ok", "data", result);
                } catch (Fail f) {
                    env = obj("success", false, "code", f.code, "message", f.getMessage(), "data", null);
                }
                body = gson.toJson(env).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return q;
    }

    /** The app signs whitelisted URLs only: path and query without sign, keyed by the base URL. */
    private static void checkSign(String host, String rawPath, String rawQuery, String key) {
        String name = host.replaceAll(":\\d+$", "");
        if (!name.matches("^((.{1,}\\.)?)sample-(one|two)\\.example$")) return;
        String target = rawQuery == null ? rawPath : rawPath + "?" + rawQuery.replace("+", "%20");
        int i = target.indexOf("sign=");
        if (i < 0) throw new Fail(401, "缺少签名");
        int end = target.indexOf('&', i + 5);
        if (end < 0) end = target.length();
        String sign = target.substring(i + 5, end);
        StringBuilder sb = new StringBuilder(target).delete(i, end);
        if (sb.charAt(i - 1) == '&' || sb.charAt(i - 1) == '?') sb.deleteCharAt(i - 1);
        if (!sign(key, sb.toString()).equals(sign)) throw new Fail(401, "签名错误");
    }

    /** The app's sign function (l.a.a.b.g.AppHelpers.sign). */
    public static String sign(String key, String target) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(target.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The caller: a signed-in user by authToken, else the device by _appUser. */
    private Account caller(Map<String, String> q) {
        JsonObject user = q.containsKey("authToken") ? users.get(q.get("authToken")) : null;
        String id = user != null ? "user:" + user.get("shiwenUserId").getAsString() : "device:" + q.getOrDefault("_appUser", "");
        return accounts.computeIfAbsent(id, Account::new);
    }

    private JsonElement api(String path, Map<String, String> q, Account a, String base, JsonElement body) {
        switch (path) {
            case "channel/list": return channels(a);
            case "book/detail": {
                JsonObject book = book(lng(q, "bookId"));
                return obj("book", book, "customerBook", customerBook(a, book.get("id").getAsLong()),
                        "categoryBookList", books(b -> b.get("bookCategoryId").equals(book.get("bookCategoryId")) && b != book));
            }
            case "book/chapters": return items(chapters(book(lng(q, "bookId"))));
            case "book/content": {
                JsonObject book = book(lng(q, "bookId"));
                JsonArray list = new JsonArray();
                for (String id : q.getOrDefault("chapterIds", "").split(",")) {
                    list.add(obj("chapterId", Long.parseLong(id.trim()), "imageList", pages(book, chapter(book, Long.parseLong(id.trim())))));
                }
                return items(list);
            }
            case "book/guide": {
                JsonObject book = book(lng(q, "bookId"));
                JsonArray chapters = chapters(book), list = new JsonArray();
                for (String i : q.getOrDefault("indexes", "0").split(",")) {
                    int index = Integer.parseInt(i.trim());
                    if (index >= chapters.size()) continue;
                    list.add(obj("bookId", book.get("id"), "chapterId", chapters.get(index).getAsJsonObject().get("id"), "imageList", pages(book, index)));
                }
                return items(list);
            }
            case "book/hot": return topic("人气热书", page(sorted(books(b -> true)), 0, num(q, "size", 6)));
            case "book/maybe-like": return topic("猜你喜欢", page(books(b -> b.get("score").getAsDouble() >= 8.8), 0, num(q, "size", 6)));
            case "book/search": {
                String word = q.getOrDefault("keyWord", "").trim();
                if (word.isEmpty()) return new JsonArray();
                JsonArray list = new JsonArray();
                for (JsonElement b : page(books(b -> b.get("name").getAsString().contains(word) || b.get("author").getAsString().contains(word)
                        || b.get("tagNameList").toString().contains(word)), num(q, "page", 0), num(q, "size", 50))) {
                    list.add(bookWithRecord(a, b.getAsJsonObject()));
                }
                return list;
            }
            case "search/hot-words": {
                JsonArray list = new JsonArray();
                for (JsonElement w : data.getAsJsonArray("hotWords")) list.add(obj("order", list.size() + 1, "name", w));
                return items(list);
            }
            case "topic/books": {
                for (JsonElement t : data.getAsJsonArray("topics")) {
                    if (t.getAsJsonObject().get("id").getAsLong() == lng(q, "topicId")) {
                        JsonArray list = new JsonArray();
                        for (JsonElement id : t.getAsJsonObject().getAsJsonArray("bookIds")) list.add(book(id.getAsLong()));
                        return topic(t.getAsJsonObject().get("name").getAsString(), page(list, num(q, "page", 0), num(q, "size", 30)));
                    }
                }
                throw new Fail(404, "专题不存在");
            }
            case "category/books": {
                long id = lng(q, "categoryId");
                if (!categoryNames.containsKey(id)) throw new Fail(404, "分类不存在");
                return topic(categoryNames.get(id), page(books(b -> b.get("bookCategoryId").getAsLong() == id), num(q, "page", 0), num(q, "size", 30)));
            }
            case "category": return data.getAsJsonObject("category");
            case "rank": {
                String tag = q.getOrDefault("tag", "all");
                return items(page(sorted(books(b -> tag.equals("all") || b.getAsJsonArray("rank").toString().contains("\"" + tag + "\""))),
                        num(q, "page", 0), num(q, "size", 30)));
            }
            case "lock/info": return goods(a, book(lng(q, "bookId")));
            case "lock/unlock-info": {
                JsonObject book = book(lng(q, "bookId"));
                long chapterId = lng(q, "chapterId");
                return obj("bookId", book.get("id"), "chapterId", chapterId, "credit", a.coins, "unlockCredit", book.get("unlockCredit"),
                        "bookName", book.get("name"), "chapterName", chapters(book).get(chapter(book, chapterId)).getAsJsonObject().get("title"));
            }
            case "lock/unlock":
            case "lock/unlock-by-coin": {
                JsonObject book = book(lng(q, "bookId"));
                long chapterId = lng(q, "chapterId");
                int index = chapter(book, chapterId);
                Set<Long> unlocked = a.unlocked.computeIfAbsent(book.get("id").getAsLong(), k -> new HashSet<>());
                if (path.endsWith("coin") && index >= book.get("free").getAsInt() && !unlocked.contains(chapterId)) {
                    int price = book.get("unlockCredit").getAsInt();
                    if (a.coins < price) throw new Fail(1001, "书币不足");
                    a.coins -= price;
                    deal(a, "SPEND", price, 0, "解锁《" + book.get("name").getAsString() + "》第" + (index + 1) + "话", null);
                }
                unlocked.add(chapterId);
                return goods(a, book);
            }
            case "record/add": {
                JsonObject book = book(lng(q, "bookId"));
                long chapterId = lng(q, "curChapterId");
                int index = chapter(book, chapterId);
                a.records.remove(book.get("id").getAsLong());
                a.records.put(book.get("id").getAsLong(), obj("curChapterId", chapterId, "curChapterOffset", num(q, "curChapterOffset", 0),
                        "curChapterSerial", index + 1, "curChapterTitle", "第" + (index + 1) + "话", "recordUpdateTime", System.currentTimeMillis()));
                return bool(true);
            }
            case "record/list": return shelfList(a, new ArrayList<>(a.records.keySet()));
            case "record/clean": a.records.clear(); return bool(true);
            case "shelf/add": a.shelf.put(book(lng(q, "bookId")).get("id").getAsLong(), System.currentTimeMillis()); return bool(true);
            case "shelf/remove":
                for (String id : q.getOrDefault("bookIds", "").split(",")) if (!id.trim().isEmpty()) a.shelf.remove(Long.parseLong(id.trim()));
                return bool(true);
            case "shelf/list": return shelfList(a, new ArrayList<>(a.shelf.keySet()));
            case "coin": return obj("credit", a.coins, "creditProfileId", 1, "userId", a.id);
            case "recharge/plans": return data.get("rechargePlans");
            case "recharge": {
                JsonObject plan = find("rechargePlans", "planId", q.get("planId"));
                JsonObject o = order(a, plan, "planId", q.getOrDefault("payType", ""));
                return obj("payId", o.get("orderNumber"), "payInfo", payInfo(o, base, q.getOrDefault("payType", "").contains("WEIXIN")), "paid", false);
            }
            case "order/create": {
                JsonObject product = find("vipProducts", "identity", q.get("productIdentity"));
                JsonObject o = order(a, product, "identity", q.getOrDefault("payMode", "").trim());
                return obj("orderNumber", o.get("orderNumber"), "content", payInfo(o, base, q.getOrDefault("payMode", "").contains("WEIXIN")));
            }
            case "order/status": {
                JsonObject o = orders.get(q.getOrDefault("orderNumber", ""));
                if (o == null) throw new Fail(404, "订单不存在");
                return obj("status", o.get("paid").getAsBoolean() ? "PAID" : "UNPAID");
            }
            case "recharge/records": {
                String type = q.getOrDefault("dealType", "RECHARGE");
                long last = q.containsKey("lastDealOrder") ? lng(q, "lastDealOrder") : Long.MAX_VALUE;
                JsonArray list = new JsonArray();
                for (int i = a.deals.size() - 1; i >= 0 && list.size() < num(q, "size", 50); i--) {
                    JsonObject d = a.deals.get(i);
                    if (d.get("dealType").getAsString().equals(type) && d.get("id").getAsLong() < last) list.add(d);
                }
                return list;
            }
            case "vip/permissions": {
                JsonArray list = new JsonArray();
                if (a.vipEnd > System.currentTimeMillis()) list.add(obj("permission", "vip", "startTime", System.currentTimeMillis(), "endTime", a.vipEnd));
                return list;
            }
            case "vip/products": return data.get("vipProducts");
            case "vip/orders": {
                JsonArray list = new JsonArray();
                for (JsonObject o : orders.values()) {
                    if (!o.get("caller").getAsString().equals(a.id) || o.has("planId") || !o.get("paid").getAsBoolean()) continue;
                    JsonObject item = o.getAsJsonObject("item");
                    list.add(obj("orderNo", o.get("orderNumber"), "createTime", o.get("createTime"), "payTime", o.get("payTime"), "payMode", o.get("payMode"),
                            "duration", item.get("durationDays"), "payCent", item.get("priceCent"), "productTitle", item.get("title"), "productDescription", item.get("description")));
                }
                return list;
            }
            case "feedback": {
                if (q.getOrDefault("content", "").trim().isEmpty()) throw new Fail(400, "内容为空");
                feedback.add(obj("content", q.get("content"), "contact", q.getOrDefault("contact", ""), "caller", a.id));
                return bool(true);
            }
            case "advert/space": {
                JsonObject space = data.getAsJsonObject("adSpaces").getAsJsonObject(q.getOrDefault("spaceId", ""));
                if (space == null) throw new Fail(404, "广告位不存在");
                return space;
            }
            case "log/upload":
                for (JsonElement e : body.getAsJsonArray()) events.add(e.getAsJsonObject());
                return bool(true);
            case "account/verify-code": {
                String phone = q.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) throw new Fail(400, "手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                verifyCodes.put(phone, code);
                System.out.println("[stub] verify code for " + phone + ": " + code);
                return bool(true);
            }
            case "account/login/phone": {
                String phone = q.getOrDefault("phone", "");
                String code = verifyCodes.get(phone);
                if (code == null || !code.equals(q.get("code"))) throw new Fail(1002, "验证码错误");
                verifyCodes.remove(phone);
                return login(a, phoneUsers.computeIfAbsent(phone, p -> String.valueOf(nextId++)), phone, null, null);
            }
            case "account/login/wechat": {
                if (!wechatCodes.remove(q.getOrDefault("code", ""))) throw new Fail(1003, "微信授权失败");
                String openId = "openid" + nextId;
                return login(a, String.valueOf(nextId++), null, q.get("appId"), openId);
            }
            case "account/update": {
                JsonObject user = users.get(q.getOrDefault("authToken", ""));
                if (user == null) throw new Fail(403, "请先登录");
                if (q.get("avatar") != null) user.addProperty("avatar", q.get("avatar"));
                user.addProperty("nickname", q.get("nickname"));
                user.addProperty("gender", q.get("gender"));
                return bool(true);
            }
            case "account/logout": users.remove(q.getOrDefault("authToken", "")); return bool(true);
            case "account/close": {
                JsonObject user = users.remove(q.getOrDefault("authToken", ""));
                if (user != null) {
                    accounts.remove("user:" + user.get("shiwenUserId").getAsString());
                    phoneUsers.values().remove(user.get("shiwenUserId").getAsString());
                }
                return bool(true);
            }
            default: throw new Fail(404, "接口不存在: " + path);
        }
    }

    // ---- catalogue and state helpers

    /** Signs a user in; the VIP time that the caller (this device) bought goes over to the account. */
    private JsonObject login(Account caller, String userId, String phone, String appId, String openId) {
        JsonObject user = null;
        for (JsonObject u : users.values()) if (u.get("shiwenUserId").getAsString().equals(userId)) user = u.deepCopy();
        if (user == null) user = obj("shiwenUserId", userId, "nickname", "读者" + userId, "gender", "UNKNOWN", "mobilePhone", phone, "weixinAppId", appId, "weixinOpenId", openId);
        user.addProperty("authToken", UUID.randomUUID().toString().replace("-", ""));
        users.put(user.get("authToken").getAsString(), user);
        Account account = accounts.computeIfAbsent("user:" + userId, Account::new);
        account.vipEnd = Math.max(account.vipEnd, caller.vipEnd);
        return user;
    }

    private void walkCategories(JsonObject c) {
        if (c.has("id")) {
            long id = c.get("id").getAsLong();
            categoryNames.put(id, c.get("name").getAsString());
            c.addProperty("bookCount", books(b -> b.get("bookCategoryId").getAsLong() == id).size());
            c.addProperty("imgUrl", "{base}image/category/" + id + ".png");
        }
        if (c.has("childList")) for (JsonElement child : c.getAsJsonArray("childList")) walkCategories(child.getAsJsonObject());
    }

    private JsonObject book(long id) {
        JsonObject b = books.get(id);
        if (b == null) throw new Fail(404, "书籍不存在");
        b.addProperty("coverUrl", "{base}image/cover/" + id + ".png");
        b.addProperty("chapterLength", b.get("chapters").getAsInt());
        b.addProperty("lastChapterTitle", "第" + b.get("chapters").getAsInt() + "话");
        b.add("bookCategory", obj("id", b.get("bookCategoryId"), "name", categoryNames.get(b.get("bookCategoryId").getAsLong())));
        return b;
    }

    private JsonArray books(Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        for (long id : books.keySet()) if (filter.test(books.get(id))) list.add(book(id));
        return list;
    }

    private JsonArray sorted(JsonArray list) {
        List<JsonElement> l = new ArrayList<>();
        list.forEach(l::add);
        l.sort((x, y) -> y.getAsJsonObject().get("readCount").getAsInt() - x.getAsJsonObject().get("readCount").getAsInt());
        return gson.toJsonTree(l).getAsJsonArray();
    }

    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < list.size() && i < (page + 1) * size; i++) out.add(list.get(i));
        return out;
    }

    private JsonArray chapters(JsonObject book) {
        JsonArray list = new JsonArray();
        long bookId = book.get("id").getAsLong();
        for (int i = 1; i <= book.get("chapters").getAsInt(); i++) {
            list.add(obj("id", bookId * 1000 + i, "bookId", bookId, "title", "第" + i + "话", "serial", i));
        }
        return list;
    }

    private int chapter(JsonObject book, long chapterId) {
        int index = (int) (chapterId - book.get("id").getAsLong() * 1000) - 1;
        if (index < 0 || index >= book.get("chapters").getAsInt()) throw new Fail(404, "章节不存在");
        return index;
    }

    /** A chapter's pages: three placeholder images this server draws. */
    private JsonArray pages(JsonObject book, int index) {
        JsonArray list = new JsonArray();
        for (int p = 1; p <= 3; p++) {
            list.add(obj("imageUrl", "{base}image/page/" + book.get("id").getAsLong() + "/" + (index + 1) + "/" + p + ".png", "width", 720, "height", 960));
        }
        return list;
    }

    private JsonObject goods(Account a, JsonObject book) {
        long bookId = book.get("id").getAsLong();
        Set<Long> unlocked = a.unlocked.getOrDefault(bookId, Collections.emptySet());
        StringBuilder mask = new StringBuilder();
        int size = 0;
        for (int i = 0; i < book.get("chapters").getAsInt(); i++) {
            boolean open = i < book.get("free").getAsInt() || unlocked.contains(bookId * 1000 + i + 1);
            mask.append(open ? '1' : '0');
            if (open) size++;
        }
        return obj("id", bookId, "bookId", bookId, "customerId", a.id.hashCode(), "credit", a.coins, "unlock", mask.toString(), "unlockSize", size);
    }

    private JsonElement customerBook(Account a, long bookId) {
        JsonObject record = a.records.get(bookId);
        if (record == null && !a.shelf.containsKey(bookId)) return JsonNull.INSTANCE;
        JsonObject c = record == null ? new JsonObject() : record.deepCopy();
        c.addProperty("bookId", bookId);
        c.addProperty("onRecord", record != null);
        c.addProperty("onShelf", a.shelf.containsKey(bookId));
        c.addProperty("addShelfSource", "USER");
        if (a.shelf.containsKey(bookId)) c.addProperty("shelfUpdateTime", a.shelf.get(bookId));
        return c;
    }

    private JsonObject bookWithRecord(Account a, JsonObject book) {
        return obj("book", book, "customerBook", customerBook(a, book.get("id").getAsLong()));
    }

    /** Shelf or history, newest first. */
    private JsonArray shelfList(Account a, List<Long> ids) {
        Collections.reverse(ids);
        JsonArray list = new JsonArray();
        for (long id : ids) list.add(bookWithRecord(a, book(id)));
        return list;
    }

    private JsonArray channels(Account a) {
        JsonArray channels = data.getAsJsonArray("channels").deepCopy();
        for (JsonElement ch : channels) {
            JsonArray modules = ch.getAsJsonObject().getAsJsonArray("moduleList");
            // the channel tabs lie over the page: a pad for them opens it, but over a special banner
            if (!modules.get(0).getAsJsonObject().get("type").getAsString().matches("SPECIAL_BANNER|PLACEHOLDER")) {
                JsonArray padded = new JsonArray();
                padded.add(obj("moduleId", 0, "type", "PLACEHOLDER", "title", ""));
                padded.addAll(modules);
                ch.getAsJsonObject().add("moduleList", modules = padded);
            }
            for (JsonElement m : modules) {
                JsonObject module = m.getAsJsonObject();
                module.add("channel", ch.getAsJsonObject().get("channel"));
                if (module.has("topicId")) {
                    JsonArray list = new JsonArray();
                    for (JsonElement b : ((JsonObject) api("topic/books", Collections.singletonMap("topicId", module.get("topicId").getAsString()), a, "", null)).getAsJsonArray("bookList")) {
                        list.add(bookWithRecord(a, b.getAsJsonObject()));
                    }
                    module.add("customerBookList", list);
                }
                if (module.get("type").getAsString().equals("LATEST_READ_BOOK")) {
                    List<Long> read = new ArrayList<>(a.records.keySet());
                    module.add("latestReadBook", read.isEmpty() ? JsonNull.INSTANCE : bookWithRecord(a, book(read.get(read.size() - 1))));
                }
            }
        }
        return channels;
    }

    private JsonObject topic(String name, JsonArray books) {
        return obj("topicName", name, "bookList", books);
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        throw new Fail(404, "商品不存在");
    }

    private JsonObject order(Account a, JsonObject item, String key, String payMode) {
        JsonObject o = obj("orderNumber", "NO" + System.currentTimeMillis() + (nextId++), "caller", a.id, key, item.get(key), "item", item,
                "payMode", payMode, "paid", false, "createTime", System.currentTimeMillis());
        orders.put(o.get("orderNumber").getAsString(), o);
        return o;
    }

    /** WeChat H5 pay: a JSON text with the pay page's URL; Alipay: an order text for its SDK. */
    private static String payInfo(JsonObject order, String base, boolean wechat) {
        String no = order.get("orderNumber").getAsString();
        // The Alipay answer is only out_trade_no=<order>; a real Alipay order string is a signed
        // parameter list that its SDK checks.
        if (!wechat) return "out_trade_no=" + no;
        String url = base + "pay/h5?order=" + no;
        // the recharge page reads the URL under a blanked key: it is answered under that key too
        return "{\"mwebUrl\":\"" + url + "\",\"\":\"" + url + "\"}";
    }

    private void deal(Account a, String type, int credit, int money, String description, String payId) {
        a.deals.add(obj("id", nextId++, "createTime", System.currentTimeMillis(), "dealType", type, "credit", credit, "money", money,
                "description", description, "title", description, "currency", "CNY", "payId", payId, "status", "SUCCESS"));
    }

    private byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png != null) return png;
        boolean page = path.startsWith("image/page/");
        BufferedImage img = new BufferedImage(page ? 720 : 240, page ? 960 : 320, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        images.put(path, png = out.toByteArray());
        return png;
    }

    private JsonObject items(JsonArray list) { return obj("itemList", list); }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private JsonElement bool(boolean b) { return gson.toJsonTree(b); }

    private static long lng(Map<String, String> q, String key) {
        try {
            return Long.parseLong(q.get(key));
        } catch (RuntimeException e) {
            throw new Fail(400, "参数错误: " + key);
        }
    }

    private static int num(Map<String, String> q, String key, int def) {
        return q.containsKey(key) ? (int) lng(q, key) : def;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = args.length > 1 ? new StubServer(args[1]) : new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub] serving http://api.sample-one.example:" + server.port() + "/");
    }
}
