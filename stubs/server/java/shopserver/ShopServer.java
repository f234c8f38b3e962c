// Stand-in for the app's shop server (tests and the start command only): an in-memory HTTP server on a
// loopback port, seeded from /shopserver/seed.json, answering the /rest/* calls and the web pages the app uses.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shop server stand-in. {@link #start()} binds a free loopback port and loads the seed; tests read
 * (and may change) the public state below, holding {@code synchronized (server)} while they change it.
 */
public class ShopServer {

    // ------------------------------------------------------------------ state (public for tests)
    /** Accounts by ClientID. */
    public final Map<String, Model.User> users = new LinkedHashMap<>();
    /** The SMS code last issued per phone. */
    public final Map<String, Model.SmsCode> smsCodes = new LinkedHashMap<>();
    public final List<Model.Category> categories = new ArrayList<>();
    /** Products by ProId, in seed order. */
    public final Map<String, Model.Product> products = new LinkedHashMap<>();
    public final List<Model.Order> orders = new ArrayList<>();
    public final List<Model.Comment> comments = new ArrayList<>();
    /** Uploaded comment pictures by id. */
    public final Map<String, Model.Upload> uploads = new LinkedHashMap<>();
    /** App ratings (Judgement) and feedback (Suggestion), oldest first. */
    public final List<Model.Feedback> feedback = new ArrayList<>();
    public final List<Model.Banner> banners = new ArrayList<>();
    public final List<Model.Topic> topics = new ArrayList<>();
    /** Texts by key: agreement, about, help, memberPolicy. */
    public final Map<String, String> texts = new HashMap<>();
    /** Defaults a new account starts with: card, discount, rate, tip. */
    public final Map<String, String> newUser = new HashMap<>();
    public final Model.Version lastVersion = new Model.Version();
    /** Gift-wrap fee per item (GetOrderPackPrice). */
    public int packPrice;
    /** Served at lastVersion.downloadUrl when set. */
    public byte[] apkBytes;
    /** "METHOD /path?query" of every request, oldest first. */
    public final List<String> requests = new ArrayList<>();

    // ------------------------------------------------------------------ plumbing
    private static final int PAGE = 20;
    private static final int COUPON_PAGE = 10;
    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, byte[]> pictureCache = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;
    private String base;
    private long seq = 200000;

    private interface Endpoint {
        Reply handle(Params p, String method);
    }

    /** An answer other than the success envelope: status and message for the envelope. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    // ------------------------------------------------------------------ lifecycle
    /** Starts on a free loopback port, seeded from the classpath resource /shopserver/seed.json. */
    public static ShopServer start() {
        return start(0);
    }

    public static ShopServer start(int port) {
        ShopServer server = new ShopServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("shop server cannot bind", e);
        }
        server.base = "http://127.0.0.1:" + server.http.getAddress().getPort();
        Seed.load(server);
        server.routes();
        server.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.pool);
        server.http.createContext("/", server::exchange);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:&lt;port&gt;", no trailing slash. */
    public String baseUrl() {
        return base;
    }

    /** Where the web pages live (what the app's flower.flowerBaseUrl points at): baseUrl() + "/web". */
    public String webBaseUrl() {
        return base + WEB;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("shop server stand-in at " + server.baseUrl());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ test helpers
    public synchronized Model.User user(String clientId) {
        return users.get(clientId);
    }

    public synchronized Model.User userByPhone(String phone) {
        for (Model.User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The SMS code last issued for this phone, or null. */
    public synchronized String smsCode(String phone) {
        Model.SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    public synchronized Model.Product product(String proId) {
        return products.get(proId);
    }

    public synchronized Model.Order order(String orderId) {
        for (Model.Order o : orders) {
            if (o.id.equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    public synchronized Model.Order orderByNo(String orderNo) {
        for (Model.Order o : orders) {
            if (o.no.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** The user's orders, newest first. */
    public synchronized List<Model.Order> ordersOf(String clientId) {
        List<Model.Order> out = new ArrayList<>();
        for (Model.Order o : orders) {
            if (o.clientId.equals(clientId)) {
                out.add(0, o);
            }
        }
        return out;
    }

    /** A product's comments, newest first. */
    public synchronized List<Model.Comment> commentsOf(String proId) {
        List<Model.Comment> out = new ArrayList<>();
        for (Model.Comment c : comments) {
            if (c.proId.equals(proId)) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** Issues a fresh token for the user, as a login would. */
    public synchronized String issueToken(String clientId) {
        Model.User u = users.get(clientId);
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        return token;
    }

    /** Absolute URL of a placeholder picture served by this server. */
    public String imageUrl(String name) {
        return base + "/img/" + name + ".png";
    }

    // ------------------------------------------------------------------ HTTP
    private static final String WEB = "/web";

    private void exchange(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String rawQuery = ex.getRequestURI().getRawQuery();
            Params p = Params.parse(rawQuery, ex.getRequestHeaders().getFirst("Content-Type"), body);
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                requests.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
                reply = route(ex.getRequestMethod(), path, p);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            reply = envelope(500, "服务器错误：" + t, null);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String method, String rawPath, Params p) {
        String path = rawPath == null ? "/" : rawPath;
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String key = path.toLowerCase(Locale.ROOT);
        try {
            if (key.equals(WEB) || key.startsWith(WEB + "/")) {
                return route(method, path.substring(WEB.length()), p);
            }
            if (key.startsWith(WEB + "clientid=")) {
                // the community page: the app's path for it is hidden, so its parameters follow the web base
                return bbsPage(Params.parse(path.substring(WEB.length()), null, null));
            }
            if (key.isEmpty() || key.equals("/")) {
                return root(p);
            }
            if (key.startsWith("/img/")) {
                return picture(path.substring(5));
            }
            if (key.startsWith("/upload/")) {
                return upload(path.substring(8));
            }
            if (key.equals("/media") || key.startsWith("/media/")) {
                return memberPolicyPage();
            }
            Endpoint e = routes.get(key);
            if (e == null) {
                return new Reply(404, "application/json; charset=utf-8",
                        envelopeJson(404, "接口不存在：" + path, null));
            }
            return e.handle(p, method);
        } catch (Fail f) {
            return envelope(f.status, f.getMessage(), null);
        }
    }

    private void routes() {
        // account
        routes.put("/rest/checkmobile", (p, m) -> checkMobile(p));
        routes.put("/rest/verify", (p, m) -> verify(p));
        routes.put("/rest/regist", (p, m) -> regist(p));
        routes.put("/rest/login", (p, m) -> login(p));
        routes.put("/rest/regist3", (p, m) -> regist3(p));
        routes.put("/rest/login3", (p, m) -> login3(p));
        routes.put("/rest/profile", (p, m) -> profile(p));
        routes.put("/rest/profilesave", (p, m) -> profileSave(p));
        routes.put("/rest/changeclientpwd", (p, m) -> changePassword(p));
        routes.put("/rest/bindingmobile", (p, m) -> bindMobile(p));
        // catalogue
        routes.put("/rest/activity", (p, m) -> activity());
        routes.put("/rest/activitypage", (p, m) -> activityPage(p));
        routes.put("/rest/productrecommendlist", (p, m) -> recommendList());
        routes.put("/rest/categoryproductlist", (p, m) -> categoryList(p));
        routes.put("/rest/mealproductlist", (p, m) -> mealList(p));
        routes.put("/rest/pointproductlist", (p, m) -> pointProductList(p));
        routes.put("/rest/getproductdetails", (p, m) -> productDetails(p));
        routes.put("/rest/getcommentprolist", (p, m) -> commentList(p));
        // cart
        routes.put("/rest/productdetailstoshoopingcart", (p, m) -> addToCart(p));
        routes.put("/rest/getshoopingcartproductlist", (p, m) -> cartList(p));
        routes.put("/rest/pdeleteshoopingcartproduct", (p, m) -> deleteFromCart(p, false));
        routes.put("/rest/deleteshoopingcartproduct", (p, m) -> deleteFromCart(p, true));
        // orders
        routes.put("/rest/getorderpackprice", (p, m) -> ok("", new JsonPrimitive(packPrice)));
        routes.put("/rest/addorder", (p, m) -> addOrder(p));
        routes.put("/rest/confirmorderpaytype", (p, m) -> confirmPayType(p));
        routes.put("/alipay/notify_url", (p, m) -> alipayNotify(p));
        routes.put("/rest/getorderlist", (p, m) -> orderList(p));
        routes.put("/rest/getorderdetails", (p, m) -> orderDetails(p));
        routes.put("/rest/cancelorder", (p, m) -> cancelOrder(p));
        // addresses, notices, coupons, points
        routes.put("/rest/getclientaddresslist", (p, m) -> addressList(p));
        routes.put("/rest/addorupdateclientaddress", (p, m) -> saveAddress(p));
        routes.put("/rest/delclientaddress", (p, m) -> deleteAddress(p));
        routes.put("/rest/getnoticelist", (p, m) -> noticeList(p));
        routes.put("/rest/getnoticedetail", (p, m) -> noticeDetail(p));
        routes.put("/rest/deletenotice", (p, m) -> deleteNotice(p));
        routes.put("/rest/getallcoupons", (p, m) -> allCoupons(p));
        routes.put("/rest/getcouponslist", (p, m) -> usableCoupons(p));
        routes.put("/rest/propoint", (p, m) -> pointHistory(p));
        // comments
        routes.put("/rest/uploadcommentpic", (p, m) -> uploadCommentPic(p));
        routes.put("/rest/postcomment", (p, m) -> postComment(p));
        // settings and texts
        routes.put("/rest/aboutus", (p, m) -> ok("", new JsonPrimitive(text("about"))));
        routes.put("/rest/helpcenter", (p, m) -> ok("", new JsonPrimitive(text("help"))));
        routes.put("/rest/agreement", (p, m) -> ok("", new JsonPrimitive(text("agreement"))));
        routes.put("/rest/judgement", (p, m) -> keepFeedback(p, "Judgement"));
        routes.put("/rest/suggestion", (p, m) -> keepFeedback(p, "Suggestion"));
        routes.put("/rest/getrecommend", (p, m) -> getRecommend(p));
        routes.put("/rest/setrecommend", (p, m) -> setRecommend(p));
        routes.put("/rest/lastversion", (p, m) -> lastVersion(p));
        routes.put(downloadPath().toLowerCase(Locale.ROOT), (p, m) -> apk());
        // web pages
        routes.put("/rest/topic", (p, m) -> topicPage(p));
        routes.put("/rest/topicv2", (p, m) -> topicPage(p));
        routes.put("/flower/myrecommend", (p, m) -> recommendPage(p));
        routes.put("/flower/myrecommendv2", (p, m) -> recommendPage(p));
    }

    // ------------------------------------------------------------------ replies
    private byte[] envelopeJson(int status, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message == null ? "" : message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private Reply envelope(int status, String message, JsonElement data) {
        return new Reply(200, "application/json; charset=utf-8", envelopeJson(status, message, data));
    }

    private Reply ok(String message, JsonElement data) {
        return envelope(200, message, data);
    }

    private static Reply text(int code, String body) {
        return new Reply(code, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static Fail fail(String message) {
        return new Fail(400, message);
    }

    // ------------------------------------------------------------------ common helpers
    String nextId() {
        return String.valueOf(++seq);
    }

    String now() {
        return new SimpleDateFormat(DATE, Locale.ROOT).format(new java.util.Date());
    }

    String text(String key) {
        String t = texts.get(key);
        return t == null ? "" : t;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private Model.User findByPhone(String phone) {
        for (Model.User u : users.values()) {
            if (phone != null && !phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** The user a call names by ClientID (any spelling); a token, when sent, must be one issued to that user. */
    private Model.User auth(Params p, int failStatus) {
        String id = p.str("ClientID");
        Model.User u = users.get(id);
        if (u == null) {
            throw new Fail(failStatus, "用户不存在，请先登录");
        }
        String token = p.get("token");
        if (token != null && !token.trim().isEmpty() && !u.tokens.contains(token.trim())) {
            throw new Fail(failStatus, "登录已失效，请重新登录");
        }
        return u;
    }

    private Model.User auth(Params p) {
        return auth(p, 400);
    }

    private static String displayName(Model.User u) {
        if (u.nickname != null && !u.nickname.isEmpty()) {
            return u.nickname;
        }
        if (u.phone != null && u.phone.length() == 11) {
            return u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        }
        return "用户" + u.id;
    }

    private void checkCode(String phone, String code, String type, int failStatus) {
        Model.SmsCode sms = smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code.trim()) || !sms.type.equals(type)) {
            throw new Fail(failStatus, "验证码错误");
        }
    }

    private static int page(Params p) {
        try {
            return Math.max(1, Integer.parseInt(p.str("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return all.subList(from, to);
    }

    // ------------------------------------------------------------------ account
    private Reply checkMobile(Params p) {
        String phone = p.str("strMobile", "Mobile");
        return text(200, validPhone(phone) && findByPhone(phone) == null ? "True" : "False");
    }

    private Reply verify(Params p) {
        String phone = p.str("strMobile", "Mobile");
        String type = p.str("type");
        if (type.isEmpty()) {
            type = "0";
        }
        if (!validPhone(phone)) {
            throw new Fail(1, "手机号格式不正确");
        }
        boolean known = findByPhone(phone) != null;
        if ((type.equals("0") || type.equals("2")) && known) {
            throw new Fail(1, "该手机号已经被注册");
        }
        if (type.equals("1") && !known) {
            throw new Fail(1, "该手机号尚未注册");
        }
        Model.SmsCode sms = new Model.SmsCode();
        sms.phone = phone;
        sms.type = type;
        sms.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.time = now();
        smsCodes.put(phone, sms);
        return envelope(0, "验证码已发送：" + sms.code, new JsonPrimitive(""));
    }

    private Reply regist(Params p) {
        String phone = p.str("telphone", "strMobile");
        String pwd = p.str("pwd");
        String referrer = p.str("reftel");
        if (!validPhone(phone)) {
            throw new Fail(1, "手机号格式不正确");
        }
        if (findByPhone(phone) != null) {
            throw new Fail(1, "该手机号已经被注册");
        }
        if (pwd.isEmpty()) {
            throw new Fail(1, "密码不能为空");
        }
        checkCode(phone, p.str("vercode_i"), "0", 1);
        if (!referrer.isEmpty() && findByPhone(referrer) == null) {
            throw new Fail(1, "推荐人不存在");
        }
        Model.User u = newAccount();
        u.phone = phone;
        u.password = pwd;
        u.nickname = phone;
        u.referrer = referrer;
        smsCodes.remove(phone);
        return envelope(0, "注册成功", new JsonPrimitive(""));
    }

    private Model.User newAccount() {
        Model.User u = new Model.User();
        u.id = nextId();
        u.card = newUser.getOrDefault("card", "");
        u.discount = newUser.getOrDefault("discount", "");
        u.rate = newUser.getOrDefault("rate", "1.00");
        u.tip = newUser.getOrDefault("tip", "");
        u.createdTime = now();
        users.put(u.id, u);
        return u;
    }

    private Reply loggedIn(Model.User u, Params p) {
        String token = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(token);
        u.pushId = p.str("tokenId");
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("clientId", u.id);
        return envelope(0, "登录成功", data);
    }

    private Reply login(Params p) {
        String name = p.str("clientNo");
        Model.User u = findByPhone(name);
        if (u == null) {
            u = users.get(name);
        }
        if (u == null) {
            throw new Fail(1, "用户不存在");
        }
        if (u.password == null || !u.password.equals(p.str("pwd"))) {
            throw new Fail(1, "用户名或密码错误");
        }
        return loggedIn(u, p);
    }

    private Model.User byOpenId(String openId) {
        for (Model.User u : users.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    private Reply regist3(Params p) {
        String openId = p.str("openId");
        if (openId.isEmpty()) {
            throw new Fail(1, "授权信息不完整");
        }
        if (byOpenId(openId) != null) {
            return envelope(0, "该账号已注册", new JsonPrimitive(""));
        }
        Model.User u = newAccount();
        u.openId = openId;
        u.openType = p.str("Type");
        u.nickname = p.str("name");
        return envelope(0, "注册成功", new JsonPrimitive(""));
    }

    private Reply login3(Params p) {
        String openId = p.str("openId");
        Model.User u = openId.isEmpty() ? null : byOpenId(openId);
        if (u == null) {
            throw new Fail(1, "该账号尚未注册");
        }
        return loggedIn(u, p);
    }

    /** POST to the bare root with strMobile + strPwd + vercode_i: reset the password. */
    private Reply resetPassword(Params p) {
        String phone = p.str("strMobile");
        String pwd = p.str("strPwd");
        Model.User u = findByPhone(phone);
        if (u == null) {
            throw new Fail(1, "该手机号尚未注册");
        }
        if (pwd.isEmpty()) {
            throw new Fail(1, "密码不能为空");
        }
        checkCode(phone, p.str("vercode_i"), "1", 1);
        u.password = pwd;
        smsCodes.remove(phone);
        return envelope(0, "密码重置成功", new JsonPrimitive(""));
    }

    private int cartCount(Model.User u) {
        int n = 0;
        for (Model.CartLine l : u.cart) {
            n += l.count;
        }
        return n;
    }

    private Reply profile(Params p) {
        Model.User u = auth(p);
        JsonObject d = new JsonObject();
        d.addProperty("ClientId", u.id);
        d.addProperty("NickName", u.nickname);
        d.add("Tel", u.phone == null ? JsonNull.INSTANCE : new JsonPrimitive(u.phone));
        d.addProperty("sex", u.sex);
        d.addProperty("birthday", u.birthday);
        d.addProperty("point", String.valueOf(u.points));
        d.addProperty("card", u.card);
        d.addProperty("discount", u.discount);
        d.addProperty("tip", u.tip);
        d.addProperty("rate", u.rate);
        d.addProperty("ShoopingCartProductCount", cartCount(u));
        return ok("", d);
    }

    private Reply profileSave(Params p) {
        Model.User u = auth(p);
        String nickname = p.str("nickname", "NickName");
        String birthday = p.str("birthday");
        if (nickname.isEmpty()) {
            throw fail("昵称不能为空");
        }
        if (!birthday.isEmpty()) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
                f.setLenient(false);
                f.parse(birthday);
            } catch (ParseException e) {
                throw fail("生日格式不正确");
            }
        }
        u.nickname = nickname;
        u.sex = p.str("sex");
        u.birthday = birthday;
        return ok("保存成功", new JsonPrimitive(""));
    }

    private Reply changePassword(Params p) {
        Model.User u = users.get(p.str("ClientID"));
        if (u == null) {
            throw new Fail(0, "用户不存在");
        }
        if (u.password == null || !u.password.equals(p.str("OldPwd"))) {
            throw new Fail(0, "原密码不正确");
        }
        String newPwd = p.str("NewPwd");
        if (newPwd.isEmpty()) {
            throw new Fail(0, "新密码不能为空");
        }
        u.password = newPwd;
        return envelope(1, "密码修改成功", new JsonPrimitive(""));
    }

    private Reply bindMobile(Params p) {
        Model.User u = auth(p);
        String phone = p.str("Mobile");
        if (!validPhone(phone)) {
            throw fail("手机号格式不正确");
        }
        Model.User owner = findByPhone(phone);
        if (owner != null && owner != u) {
            throw fail("该手机号已经被注册");
        }
        checkCode(phone, p.str("Code"), "2", 400);
        u.phone = phone;
        smsCodes.remove(phone);
        return ok("绑定成功", new JsonPrimitive(phone));
    }

    // ------------------------------------------------------------------ catalogue
    private Reply activity() {
        JsonArray a = new JsonArray();
        for (Model.Banner b : banners) {
            JsonObject o = new JsonObject();
            o.addProperty("ActUrl", b.url);
            o.addProperty("PicUrl", b.image);
            o.addProperty("Title", b.title);
            a.add(o);
        }
        return ok("", a);
    }

    private String grade(String proId) {
        int n = 0;
        int sum = 0;
        for (Model.Comment c : comments) {
            if (c.proId.equals(proId)) {
                n++;
                sum += c.rate;
            }
        }
        return n == 0 ? "5.0" : new BigDecimal(sum).divide(new BigDecimal(n), 1, RoundingMode.HALF_UP).toPlainString();
    }

    private int commentCount(String proId) {
        int n = 0;
        for (Model.Comment c : comments) {
            if (c.proId.equals(proId)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject productItem(Model.Product pr) {
        JsonObject o = new JsonObject();
        o.addProperty("CommentCount", String.valueOf(commentCount(pr.id)));
        o.addProperty("Grade", grade(pr.id));
        o.addProperty("IsMeal", pr.meal);
        o.addProperty("IsRecommend", pr.recommend);
        o.addProperty("Point", pr.points);
        o.addProperty("Price", money(pr.price()));
        o.addProperty("PriceMarket", pr.marketPrice);
        o.addProperty("ProCategoryId", pr.categoryId);
        o.addProperty("ProDescShort", pr.shortDesc);
        o.addProperty("ProId", pr.id);
        o.addProperty("ProImgMain", pr.mainImage);
        o.addProperty("ProName", pr.name);
        o.addProperty("SaleTotal", pr.saleTotal);
        return o;
    }

    private JsonObject skuJson(Model.Sku s) {
        JsonObject o = new JsonObject();
        o.addProperty("Color", s.color);
        o.addProperty("Discount", s.discount);
        o.addProperty("ProPriceShop", money(s.price));
        o.addProperty("Quentity", s.stock);
        o.addProperty("SKUCode", s.code);
        o.addProperty("SKUId", s.id);
        o.addProperty("SKUName", s.name);
        o.addProperty("Size", s.size);
        return o;
    }

    private JsonObject commentJson(Model.Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("CommentId", c.id);
        o.addProperty("ProId", c.proId);
        o.addProperty("ClientName", c.clientName);
        o.addProperty("ClientVipName", c.vipName);
        o.addProperty("CommentContent", c.content);
        o.addProperty("CommentTime", c.time);
        o.addProperty("Rate", c.rate);
        JsonArray pics = new JsonArray();
        for (String url : c.pictures) {
            pics.add(url);
        }
        o.add("CommentOrderProPicList", pics);
        return o;
    }

    private Reply productPage(List<Model.Product> all, Params p) {
        List<Model.Product> page = slice(all, page(p), PAGE);
        JsonArray list = new JsonArray();
        for (Model.Product pr : page) {
            list.add(productItem(pr));
        }
        JsonObject d = new JsonObject();
        d.add("ProductList", list);
        d.addProperty("Count", page.size());
        return ok("", d);
    }

    private Reply recommendList() {
        JsonArray a = new JsonArray();
        for (int level = 2; level >= 1; level--) {
            for (Model.Product pr : products.values()) {
                if (pr.recommend == level && pr.points == 0) {
                    a.add(productItem(pr));
                }
            }
        }
        return ok("", a);
    }

    private Reply categoryList(Params p) {
        int id;
        try {
            id = Integer.parseInt(p.str("category", "categoryId", "ProCategoryId"));
        } catch (NumberFormatException e) {
            throw fail("分类不存在");
        }
        boolean known = false;
        for (Model.Category c : categories) {
            known |= c.id == id;
        }
        if (!known) {
            throw fail("分类不存在");
        }
        List<Model.Product> all = new ArrayList<>();
        for (Model.Product pr : products.values()) {
            if (pr.categoryId == id) {
                all.add(pr);
            }
        }
        return productPage(all, p);
    }

    private Reply mealList(Params p) {
        List<Model.Product> all = new ArrayList<>();
        for (Model.Product pr : products.values()) {
            if (pr.meal == 1) {
                all.add(pr);
            }
        }
        return productPage(all, p);
    }

    private Reply pointProductList(Params p) {
        List<Model.Product> all = new ArrayList<>();
        for (Model.Product pr : products.values()) {
            if (pr.points > 0) {
                all.add(pr);
            }
        }
        return productPage(all, p);
    }

    private Model.Product productParam(Params p) {
        String id = p.hidden("ProId", "productId", "id");
        Model.Product pr = products.get(id);
        if (pr == null) {
            throw fail("商品不存在");
        }
        return pr;
    }

    private Reply productDetails(Params p) {
        Model.Product pr = productParam(p);
        pr.viewCount++;
        String category = "";
        for (Model.Category c : categories) {
            if (c.id == pr.categoryId) {
                category = c.name;
            }
        }
        int bought = 0;
        for (Model.Order o : orders) {
            if (o.payFlag != 2) {
                for (Model.OrderLine l : o.lines) {
                    if (l.proId.equals(pr.id)) {
                        bought += l.count;
                    }
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("BrandName", pr.brand);
        d.addProperty("BuyCount", bought);
        d.addProperty("CanSelectPack", pr.canSelectPack);
        d.addProperty("CommentCount", String.valueOf(commentCount(pr.id)));
        d.addProperty("Description", pr.description);
        d.addProperty("Grade", grade(pr.id));
        d.addProperty("ImgUrlIp", "");
        d.addProperty("IsMeal", pr.meal);
        d.addProperty("IsRecommend", pr.recommend);
        d.addProperty("Points", pr.points);
        d.addProperty("Price", money(pr.price()));
        d.addProperty("PriceMarket", pr.marketPrice);
        d.addProperty("ProCategoryId", pr.categoryId);
        d.addProperty("ProCategoryName", category);
        d.addProperty("ProDescShort", pr.shortDesc);
        d.addProperty("ProId", pr.id);
        d.addProperty("ProImgMain", pr.mainImage);
        d.addProperty("ProImgUrl", String.join(",", pr.images));
        d.addProperty("ProIsOnStore", "1");
        d.addProperty("ProName", pr.name);
        d.addProperty("ProState", pr.state);
        JsonArray skus = new JsonArray();
        for (Model.Sku s : pr.skus) {
            skus.add(skuJson(s));
        }
        d.add("ProductSKUList", skus);
        d.addProperty("ViewCount", pr.viewCount);
        JsonArray list = new JsonArray();
        List<Model.Comment> latest = commentsOf(pr.id);
        for (Model.Comment c : latest.subList(0, Math.min(3, latest.size()))) {
            list.add(commentJson(c));
        }
        d.add("CommentList", list);
        return ok("", d);
    }

    private Reply commentList(Params p) {
        Model.Product pr = productParam(p);
        JsonArray a = new JsonArray();
        for (Model.Comment c : commentsOf(pr.id)) {
            a.add(commentJson(c));
        }
        return ok("", a);
    }

    // ------------------------------------------------------------------ cart
    private JsonObject cartData(Model.User u) {
        JsonArray items = new JsonArray();
        for (Model.CartLine l : u.cart) {
            Model.Product pr = products.get(l.proId);
            Model.Sku s = pr == null ? null : pr.sku(l.skuId);
            if (s == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("CanSelectPack", pr.canSelectPack);
            o.addProperty("Count", String.valueOf(l.count));
            o.addProperty("IsMeal", pr.meal);
            o.addProperty("IsRecommend", pr.recommend);
            o.addProperty("Price", money(s.price));
            o.addProperty("ProDescShort", pr.shortDesc);
            o.addProperty("ProId", pr.id);
            o.addProperty("ProImgMain", pr.mainImage);
            o.addProperty("ProName", pr.name);
            o.addProperty("ProState", pr.state);
            o.add("ProductSKUModel", skuJson(s));
            o.addProperty("SKUId", s.id);
            items.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("ShoopingCartProductCount", cartCount(u));
        d.add("ShopingCartProductInfoList", items);
        return d;
    }

    private Reply addToCart(Params p) {
        Model.User u = auth(p);
        Model.Product pr = products.get(p.str("proId", "productId"));
        if (pr == null) {
            throw fail("商品不存在");
        }
        if (pr.points > 0) {
            throw fail("积分商品请直接兑换");
        }
        String skuId = p.str("skuId");
        Model.Sku s;
        if (skuId.isEmpty()) {
            if (pr.skus.size() != 1) {
                throw fail("请选择规格");
            }
            s = pr.skus.get(0);
        } else {
            s = pr.sku(skuId);
            if (s == null) {
                throw fail("规格不存在");
            }
        }
        String countText = p.str("count", "quantity", "num");
        int count;
        try {
            count = countText.isEmpty() ? 1 : Integer.parseInt(countText);
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1) {
            throw fail("数量不正确");
        }
        Model.CartLine line = null;
        for (Model.CartLine l : u.cart) {
            if (l.skuId.equals(s.id)) {
                line = l;
            }
        }
        int inCart = line == null ? 0 : line.count;
        if (inCart + count > s.stock) {
            throw fail(s.stock == 0 ? "该规格已售罄" : "库存不足");
        }
        if (line == null) {
            line = new Model.CartLine();
            line.proId = pr.id;
            line.skuId = s.id;
            u.cart.add(line);
        }
        line.count += count;
        line.time = now();
        return ok("加入购物车成功", cartData(u));
    }

    private Reply cartList(Params p) {
        return ok("", cartData(auth(p)));
    }

    /** Removes the named lines (jsonProductList of {proId, skuId}, or skuId / proId params); "all" clears when none named. */
    private Reply deleteFromCart(Params p, boolean all) {
        Model.User u = auth(p);
        List<String> skus = new ArrayList<>();
        List<String> pros = new ArrayList<>();
        String json = p.str("jsonProductList");
        if (!json.isEmpty()) {
            for (JsonObject item : jsonItems(json)) {
                String sku = member(item, "skuId");
                String pro = member(item, "proId");
                if (!sku.isEmpty()) {
                    skus.add(sku);
                } else if (!pro.isEmpty()) {
                    pros.add(pro);
                }
            }
        }
        for (String v : p.all("skuId")) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    skus.add(s.trim());
                }
            }
        }
        for (String v : p.all("proId")) {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    pros.add(s.trim());
                }
            }
        }
        if (skus.isEmpty() && pros.isEmpty()) {
            if (!all) {
                throw fail("请选择要删除的商品");
            }
            u.cart.clear();
            return ok("删除成功", cartData(u));
        }
        int before = u.cart.size();
        u.cart.removeIf(l -> skus.contains(l.skuId) || pros.contains(l.proId));
        if (u.cart.size() == before) {
            throw fail("购物车中没有该商品");
        }
        return ok("删除成功", cartData(u));
    }

    // ------------------------------------------------------------------ orders
    private List<JsonObject> jsonItems(String json) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e;
        try {
            e = JsonParser.parseString(json);
        } catch (RuntimeException ex) {
            throw fail("商品信息格式不正确");
        }
        if (!e.isJsonArray()) {
            throw fail("商品信息格式不正确");
        }
        for (JsonElement item : e.getAsJsonArray()) {
            if (!item.isJsonObject()) {
                throw fail("商品信息格式不正确");
            }
            out.add(item.getAsJsonObject());
        }
        return out;
    }

    /** A member of an order line by name, any case; "" when absent. */
    private static String member(JsonObject o, String name) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString().trim();
            }
        }
        return "";
    }

    /** One resolved order line. */
    private static final class Item {
        Model.Product product;
        Model.Sku sku;
        int count;
        Model.CartLine cartLine;
    }

    private Model.Sku skuById(String skuId) {
        for (Model.Product pr : products.values()) {
            Model.Sku s = pr.sku(skuId);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    private Model.Product productOfSku(Model.Sku s) {
        for (Model.Product pr : products.values()) {
            if (pr.skus.contains(s)) {
                return pr;
            }
        }
        return null;
    }

    /**
     * Resolves jsonProductList lines: {count, skuId, proId} or, as the app sends them with hidden key
     * names, {count, "": id}. A bare product id takes the SKU of that product's line in the user's cart
     * (one with the same count first), else the product's first SKU in stock.
     */
    private List<Item> resolve(Model.User u, String json) {
        List<Item> items = new ArrayList<>();
        List<Model.CartLine> used = new ArrayList<>();
        for (JsonObject o : jsonItems(json)) {
            Item it = new Item();
            try {
                it.count = Integer.parseInt(member(o, "count"));
            } catch (NumberFormatException e) {
                it.count = 0;
            }
            if (it.count < 1) {
                throw fail("商品数量不正确");
            }
            String skuId = member(o, "skuId");
            String proId = member(o, "proId");
            String hidden = member(o, "");
            if (skuId.isEmpty() && skuById(hidden) != null) {
                skuId = hidden;
            }
            if (proId.isEmpty() && products.containsKey(hidden)) {
                proId = hidden;
            }
            if (!skuId.isEmpty()) {
                it.sku = skuById(skuId);
                if (it.sku == null) {
                    throw fail("规格不存在");
                }
                it.product = productOfSku(it.sku);
                if (!proId.isEmpty() && !proId.equals(it.product.id)) {
                    throw fail("规格与商品不符");
                }
                for (Model.CartLine l : u.cart) {
                    if (l.skuId.equals(skuId) && !used.contains(l)) {
                        it.cartLine = l;
                    }
                }
            } else {
                it.product = products.get(proId);
                if (it.product == null) {
                    throw fail("商品不存在");
                }
                for (Model.CartLine l : u.cart) {
                    if (l.proId.equals(proId) && !used.contains(l)
                            && (it.cartLine == null || (l.count == it.count && it.cartLine.count != it.count))) {
                        it.cartLine = l;
                    }
                }
                if (it.cartLine != null) {
                    it.sku = it.product.sku(it.cartLine.skuId);
                }
                if (it.sku == null) {
                    for (Model.Sku s : it.product.skus) {
                        if (it.sku == null && s.stock > 0) {
                            it.sku = s;
                        }
                    }
                }
                if (it.sku == null) {
                    throw fail(it.product.name + " 已售罄");
                }
            }
            if (it.cartLine != null) {
                used.add(it.cartLine);
            }
            items.add(it);
        }
        if (items.isEmpty()) {
            throw fail("请选择商品");
        }
        return items;
    }

    private static BigDecimal goodsAmount(List<Item> items) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Item it : items) {
            sum = sum.add(it.sku.price.multiply(new BigDecimal(it.count)));
        }
        return sum;
    }

    private int effectiveStatus(Model.Coupon c) {
        if (c.status == 1) {
            return 1;
        }
        return c.endTime != null && c.endTime.compareTo(now()) < 0 ? 2 : 0;
    }

    private boolean usable(Model.Coupon c, BigDecimal goods) {
        return effectiveStatus(c) == 0 && (c.beginTime == null || c.beginTime.compareTo(now()) <= 0)
                && goods.compareTo(c.minAmount) >= 0;
    }

    /** (goods + pack fee for wrappable items) x member rate (1.00 when an item has ProState 6) - coupon. */
    void price(Model.Order o, Model.User u) {
        BigDecimal goods = BigDecimal.ZERO;
        int packCount = 0;
        boolean fixedRate = false;
        for (Model.OrderLine l : o.lines) {
            goods = goods.add(l.price.multiply(new BigDecimal(l.count)));
            Model.Product pr = products.get(l.proId);
            if (pr != null && pr.canSelectPack == 1) {
                packCount += l.count;
            }
            if (pr != null && pr.state == 6) {
                fixedRate = true;
            }
        }
        o.goodsAmount = goods;
        o.packFee = o.pack ? packPrice : 0;
        o.rate = fixedRate ? "1.00" : u.rate;
        BigDecimal sum = goods.add(new BigDecimal(o.packFee * packCount));
        BigDecimal total = sum.multiply(new BigDecimal(o.rate)).subtract(new BigDecimal(o.faceValue));
        o.total = total.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }

    String orderNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date())
                + String.format(Locale.ROOT, "%04d", (seq + 1) % 10000);
    }

    static void describe(Model.Order o, Map<String, Model.Product> products) {
        StringBuilder b = new StringBuilder();
        for (Model.OrderLine l : o.lines) {
            Model.Product pr = products.get(l.proId);
            Model.Sku s = pr == null ? null : pr.sku(l.skuId);
            if (b.length() > 0) {
                b.append("；");
            }
            b.append(pr == null ? l.proId : pr.name).append(s == null ? "" : " " + s.name).append(" x").append(l.count);
        }
        o.title = o.points > 0 ? "积分兑换订单" : "鲜花订单";
        o.details = b.toString();
    }

    private Reply addOrder(Params p) {
        Model.User u = auth(p);
        List<Item> items = resolve(u, p.str("jsonProductList"));
        int pointItems = 0;
        for (Item it : items) {
            if (it.product.points > 0) {
                pointItems++;
            }
        }
        if (pointItems != 0 && pointItems != items.size()) {
            throw fail("积分商品需单独兑换");
        }
        boolean pointsOrder = pointItems > 0;
        Model.Address addr = null;
        for (Model.Address a : u.addresses) {
            if (a.id.equals(p.str("clientAddrId"))) {
                addr = a;
            }
        }
        if (addr == null) {
            throw fail("请选择收货地址");
        }
        Map<Model.Sku, Integer> need = new HashMap<>();
        for (Item it : items) {
            need.merge(it.sku, it.count, Integer::sum);
        }
        for (Map.Entry<Model.Sku, Integer> e : need.entrySet()) {
            if (e.getKey().stock < e.getValue()) {
                throw fail(productOfSku(e.getKey()).name + " " + e.getKey().name + " 库存不足");
            }
        }
        Model.Order o = new Model.Order();
        int points = 0;
        for (Item it : items) {
            Model.OrderLine l = new Model.OrderLine();
            l.proId = it.product.id;
            l.skuId = it.sku.id;
            l.count = it.count;
            l.price = it.sku.price;
            l.points = it.product.points;
            points += it.product.points * it.count;
            o.lines.add(l);
        }
        Model.Coupon coupon = null;
        if (pointsOrder) {
            if (u.points < points) {
                throw fail("积分不足");
            }
        } else {
            String couponId = p.str("UserCouponsId");
            if (!couponId.isEmpty()) {
                for (Model.Coupon c : u.coupons) {
                    if (c.id.equals(couponId)) {
                        coupon = c;
                    }
                }
                if (coupon == null || !usable(coupon, goodsAmount(items))) {
                    throw fail("优惠券不可用");
                }
            }
        }
        o.id = nextId();
        o.no = orderNo();
        o.clientId = u.id;
        o.date = now();
        o.addressId = addr.id;
        o.acceptName = addr.acceptName;
        o.tel = addr.tel;
        o.clientAddr = addr.clientAddr;
        o.addrCode = addr.addrCode;
        String words = p.str("guestWords");
        o.guestWords = words.isEmpty() ? null : words;
        o.recvWords = p.str("RecvWords");
        o.invoiceTitle = p.str("invoiceTitle");
        o.isReceipt = p.str("isReceipt");
        o.pack = !pointsOrder && "1".equals(p.str("isPack"));
        if (coupon != null) {
            o.couponId = coupon.id;
            o.faceValue = coupon.faceValue;
            coupon.status = 1;
            coupon.orderId = o.id;
        }
        if (pointsOrder) {
            o.points = points;
            o.payFlag = 1;
            u.points -= points;
            Model.PointRecord r = new Model.PointRecord();
            r.point = -points;
            r.time = o.date;
            describe(o, products);
            r.consume = "积分兑换：" + o.details;
            u.pointRecords.add(r);
        }
        price(o, u);
        describe(o, products);
        for (Item it : items) {
            it.sku.stock -= it.count;
            it.product.saleTotal += it.count;
            if (it.cartLine != null) {
                u.cart.remove(it.cartLine);
            }
        }
        orders.add(o);
        JsonObject d = new JsonObject();
        d.addProperty("OrderTitle", o.title);
        d.addProperty("OrderNo", o.no);
        d.addProperty("OrderDetails", o.details);
        d.addProperty("TotalPrice", money(o.total));
        d.addProperty("OrderId", o.id);
        d.addProperty("Point", o.points);
        return ok(pointsOrder ? "兑换成功" : "下单成功", d);
    }

    private Model.Order ownOrder(Model.User u, String id, String no) {
        for (Model.Order o : orders) {
            if (o.clientId.equals(u.id) && ((!id.isEmpty() && o.id.equals(id)) || (!no.isEmpty() && o.no.equals(no)))) {
                return o;
            }
        }
        throw fail("订单不存在");
    }

    private JsonObject orderJson(Model.Order o) {
        JsonObject d = new JsonObject();
        JsonObject addr = new JsonObject();
        addr.addProperty("AcceptName", o.acceptName);
        addr.addProperty("AddrCode", o.addrCode);
        addr.addProperty("ClientAddr", o.clientAddr);
        addr.addProperty("Tel", o.tel);
        d.add("ClientAddressModel", addr);
        d.add("guestWords", o.guestWords == null ? JsonNull.INSTANCE : new JsonPrimitive(o.guestWords));
        d.addProperty("isComment", o.isComment);
        d.addProperty("OrderDate", o.date);
        d.addProperty("OrderDeliverDate", o.deliverDate);
        d.addProperty("OrderExpectedDate", o.expectedDate);
        d.addProperty("OrderGoodsStatus", o.goodsStatus);
        d.addProperty("OrderId", o.id);
        d.addProperty("OrderNo", o.no);
        d.addProperty("OrderTitle", o.title);
        d.addProperty("OrderDetails", o.details);
        d.addProperty("OrderPayFlag", o.payFlag);
        d.addProperty("OrderPayTypeId", o.payTypeId);
        d.addProperty("OrderProductCount", o.count());
        JsonArray lines = new JsonArray();
        for (Model.OrderLine l : o.lines) {
            Model.Product pr = products.get(l.proId);
            Model.Sku s = pr == null ? null : pr.sku(l.skuId);
            JsonObject li = new JsonObject();
            li.addProperty("Count", String.valueOf(l.count));
            li.addProperty("IsMeal", pr == null ? 0 : pr.meal);
            li.addProperty("IsRecommend", pr == null ? 0 : pr.recommend);
            li.addProperty("Price", money(l.price));
            li.addProperty("Point", l.points);
            li.addProperty("ProId", l.proId);
            li.addProperty("ProImgMain", pr == null ? "" : pr.mainImage);
            li.addProperty("ProName", pr == null ? "" : pr.name);
            if (s == null) {
                li.add("ProductSKUModel", JsonNull.INSTANCE);
            } else {
                JsonObject sm = new JsonObject();
                sm.addProperty("ProPriceShop", money(l.price));
                sm.addProperty("Quentity", s.stock);
                sm.addProperty("SKUId", s.id);
                sm.addProperty("SKUName", s.name);
                li.add("ProductSKUModel", sm);
            }
            lines.add(li);
        }
        d.add("OrderProductInfoList", lines);
        d.addProperty("OrderProductTotalPrice", money(o.total));
        d.addProperty("OrderRecvDate", o.recvDate);
        d.addProperty("Point", o.points);
        d.addProperty("RecvWords", o.recvWords);
        d.addProperty("IsPack", o.pack ? 1 : 0);
        d.addProperty("UserCouponsId", o.couponId);
        d.addProperty("FaceValue", String.valueOf(o.faceValue));
        return d;
    }

    private Reply confirmPayType(Params p) {
        Model.User u = auth(p);
        Model.Order o = ownOrder(u, p.str("OrderId"), p.str("OrderNo"));
        if (o.payFlag == 2) {
            throw fail("订单已取消");
        }
        if (o.payFlag == 1) {
            throw fail("订单已支付");
        }
        String type = p.str("PayTypeId");
        if (type.equals("6")) {
            throw fail("暂不支持微信支付");
        }
        if (!type.equals("4")) {
            throw fail("支付方式不正确");
        }
        o.payTypeId = 4;
        JsonObject d = new JsonObject();
        d.addProperty("OrderId", o.id);
        d.addProperty("OrderNo", o.no);
        d.addProperty("OrderTitle", o.title);
        d.addProperty("OrderDetails", o.details);
        d.addProperty("TotalPrice", money(o.total));
        d.addProperty("PayTypeId", type);
        return ok("", d);
    }

    /** Alipay's payment notice: out_trade_no (+ trade_status, total_fee) marks the order paid. */
    private Reply alipayNotify(Params p) {
        Model.Order o = orderByNoInternal(p.str("out_trade_no"));
        String status = p.str("trade_status");
        String fee = p.str("total_fee");
        if (o == null || o.payFlag != 0 || !(status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED"))) {
            return text(200, "fail");
        }
        if (!fee.isEmpty()) {
            try {
                if (new BigDecimal(fee).compareTo(o.total) != 0) {
                    return text(200, "fail");
                }
            } catch (NumberFormatException e) {
                return text(200, "fail");
            }
        }
        o.payFlag = 1;
        o.payTypeId = 4;
        return text(200, "success");
    }

    private Model.Order orderByNoInternal(String no) {
        for (Model.Order o : orders) {
            if (o.no.equals(no)) {
                return o;
            }
        }
        return null;
    }

    private Reply orderList(Params p) {
        Model.User u = auth(p);
        String type = p.str("type");
        JsonArray a = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Model.Order o = orders.get(i);
            if (!o.clientId.equals(u.id)) {
                continue;
            }
            boolean show;
            switch (type) {
                case "101": show = o.payFlag == 0; break;
                case "102": show = o.payFlag == 1 && o.goodsStatus == 1; break;
                case "103": show = o.payFlag == 1 && o.goodsStatus == 2; break;
                case "104": show = o.payFlag == 1 && o.goodsStatus == 3; break;
                default: show = true; break;
            }
            if (show) {
                a.add(orderJson(o));
            }
        }
        return ok("", a);
    }

    private Reply orderDetails(Params p) {
        Model.User u = auth(p);
        return ok("", orderJson(ownOrder(u, p.str("OrderId"), p.str("OrderNo"))));
    }

    private Reply cancelOrder(Params p) {
        Model.User u = auth(p);
        Model.Order o = ownOrder(u, p.str("OrderId"), p.str("OrderNo"));
        if (o.payFlag == 2) {
            throw fail("订单已取消");
        }
        if (o.payFlag == 1) {
            throw fail("订单已付款，不能取消");
        }
        o.payFlag = 2;
        for (Model.OrderLine l : o.lines) {
            Model.Product pr = products.get(l.proId);
            Model.Sku s = pr == null ? null : pr.sku(l.skuId);
            if (s != null) {
                s.stock += l.count;
                pr.saleTotal = Math.max(0, pr.saleTotal - l.count);
            }
        }
        for (Model.Coupon c : u.coupons) {
            if (c.id.equals(o.couponId) && o.id.equals(c.orderId)) {
                c.status = 0;
                c.orderId = null;
            }
        }
        return ok("取消订单成功", new JsonPrimitive(o.no));
    }

    // ------------------------------------------------------------------ addresses
    private JsonObject addressJson(Model.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("AcceptName", a.acceptName);
        o.addProperty("AddrCode", a.addrCode);
        o.addProperty("Area", a.area);
        o.addProperty("City", a.city);
        o.addProperty("ClientAddr", a.clientAddr);
        o.addProperty("ClientAddrId", a.id);
        o.addProperty("ClientId", a.clientId);
        o.addProperty("Flag", a.flag);
        o.addProperty("Province", a.province);
        o.addProperty("Tel", a.tel);
        return o;
    }

    private Reply addressList(Params p) {
        Model.User u = auth(p);
        JsonArray a = new JsonArray();
        for (Model.Address ad : u.addresses) {
            if ("1".equals(ad.flag)) {
                a.add(addressJson(ad));
            }
        }
        for (Model.Address ad : u.addresses) {
            if (!"1".equals(ad.flag)) {
                a.add(addressJson(ad));
            }
        }
        return ok("", a);
    }

    private Reply saveAddress(Params p) {
        Model.User u = auth(p);
        String name = p.str("AcceptName");
        String tel = p.str("Tel");
        String addrText = p.str("ClientAddr");
        if (name.isEmpty() || tel.isEmpty() || addrText.isEmpty()) {
            throw fail("请填写完整的收货信息");
        }
        String id = p.str("ClientAddrId");
        Model.Address a = null;
        if (!id.isEmpty()) {
            for (Model.Address ad : u.addresses) {
                if (ad.id.equals(id)) {
                    a = ad;
                }
            }
            if (a == null) {
                throw fail("地址不存在");
            }
        } else {
            a = new Model.Address();
            a.id = nextId();
            a.clientId = u.id;
            a.flag = u.addresses.isEmpty() ? "1" : "0";
            u.addresses.add(a);
        }
        a.acceptName = name;
        a.tel = tel;
        a.clientAddr = addrText;
        a.province = p.str("Province").isEmpty() ? a.province : p.str("Province");
        a.city = p.str("City").isEmpty() ? a.city : p.str("City");
        a.area = p.str("Area").isEmpty() ? a.area : p.str("Area");
        a.addrCode = p.str("AddrCode").isEmpty() ? a.addrCode : p.str("AddrCode");
        if ("1".equals(p.str("Flag"))) {
            for (Model.Address other : u.addresses) {
                other.flag = other == a ? "1" : "0";
            }
        } else if ("0".equals(p.str("Flag")) && u.addresses.size() > 1) {
            a.flag = "0";
        }
        return ok(id.isEmpty() ? "添加成功" : "修改成功", addressJson(a));
    }

    private Reply deleteAddress(Params p) {
        Model.User u = auth(p);
        String id = p.str("ClientAddrId");
        if (!u.addresses.removeIf(a -> a.id.equals(id))) {
            throw fail("地址不存在");
        }
        return ok("删除成功", new JsonPrimitive(id));
    }

    // ------------------------------------------------------------------ notices
    private Model.Notice ownNotice(Model.User u, String id) {
        for (Model.Notice n : u.notices) {
            if (n.id.equals(id)) {
                return n;
            }
        }
        throw fail("消息不存在");
    }

    private Reply noticeList(Params p) {
        Model.User u = auth(p);
        List<Model.Notice> list = new ArrayList<>(u.notices);
        list.sort((a, b) -> b.createdTime.compareTo(a.createdTime));
        JsonArray a = new JsonArray();
        for (Model.Notice n : list) {
            JsonObject o = new JsonObject();
            o.addProperty("CreatedTime", n.createdTime);
            o.addProperty("Id", n.id);
            o.addProperty("isRead", n.read ? "1" : "0");
            o.addProperty("NoticeTitle", n.title);
            o.addProperty("Summary", n.summary);
            a.add(o);
        }
        return ok("", a);
    }

    private Reply noticeDetail(Params p) {
        Model.User u = auth(p);
        Model.Notice n = ownNotice(u, p.str("Id"));
        n.read = true;
        JsonObject o = new JsonObject();
        o.addProperty("Id", n.id);
        o.addProperty("NoticeTitle", n.title);
        o.addProperty("NoticeContent", n.content);
        o.addProperty("Summary", n.summary);
        o.addProperty("CreatedTime", n.createdTime);
        return ok("", o);
    }

    private Reply deleteNotice(Params p) {
        Model.User u = auth(p);
        Model.Notice n = ownNotice(u, p.str("Id"));
        u.notices.remove(n);
        return ok("删除成功", new JsonPrimitive(n.id));
    }

    // ------------------------------------------------------------------ coupons and points
    private JsonObject couponJson(Model.Coupon c) {
        JsonObject o = new JsonObject();
        o.addProperty("BeginTime", c.beginTime);
        o.addProperty("BeginTime2", c.beginTime);
        o.addProperty("CouponsName", c.name);
        o.addProperty("EndTime", c.endTime);
        o.addProperty("EndTime2", c.endTime);
        o.addProperty("FaceValue", String.valueOf(c.faceValue));
        o.addProperty("MinAmount", money(c.minAmount));
        o.addProperty("Status", effectiveStatus(c));
        o.addProperty("UserCouponsId", c.id);
        return o;
    }

    private Reply allCoupons(Params p) {
        Model.User u = auth(p);
        JsonArray a = new JsonArray();
        for (Model.Coupon c : slice(u.coupons, page(p), COUPON_PAGE)) {
            a.add(couponJson(c));
        }
        return ok("", a);
    }

    private Reply usableCoupons(Params p) {
        Model.User u = auth(p);
        List<Item> items = resolve(u, p.str("jsonProductList"));
        BigDecimal goods = goodsAmount(items);
        JsonArray a = new JsonArray();
        for (Model.Coupon c : u.coupons) {
            if (usable(c, goods)) {
                a.add(couponJson(c));
            }
        }
        return ok("", a);
    }

    private Reply pointHistory(Params p) {
        Model.User u = auth(p);
        JsonArray list = new JsonArray();
        for (int i = u.pointRecords.size() - 1; i >= 0; i--) {
            Model.PointRecord r = u.pointRecords.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("Consume", r.consume);
            o.addProperty("CreatedTime", r.time);
            o.addProperty("Point", String.valueOf(r.point));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("AddPoint", String.valueOf(u.points));
        d.add("list", list);
        return ok("", d);
    }

    // ------------------------------------------------------------------ comments
    private Reply uploadCommentPic(Params p) {
        Model.User u = auth(p);
        Params.FilePart f = p.file("file");
        if (f == null || f.bytes.length == 0) {
            throw fail("请选择图片");
        }
        Model.Upload up = new Model.Upload();
        up.id = nextId();
        up.clientId = u.id;
        up.proId = p.str("ProId");
        up.fileName = f.fileName;
        up.contentType = f.contentType;
        if (up.contentType == null || up.contentType.startsWith("application/octet-stream")) {
            String guessed = java.net.URLConnection.guessContentTypeFromName(f.fileName == null ? "" : f.fileName);
            up.contentType = guessed != null ? guessed : "application/octet-stream";
        }
        up.bytes = f.bytes;
        up.url = base + "/upload/" + up.id;
        up.time = now();
        uploads.put(up.id, up);
        return ok("上传成功", new JsonPrimitive(up.id));
    }

    private Reply postComment(Params p) {
        Model.User u = auth(p);
        JsonObject body;
        try {
            body = JsonParser.parseString(p.str("jsonComment")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail("评论内容格式不正确");
        }
        String clientId = member(body, "ClientId");
        if (!clientId.isEmpty() && !clientId.equals(u.id)) {
            throw fail("用户不符");
        }
        Model.Order o = ownOrder(u, member(body, "OrderId"), "");
        if (o.payFlag != 1 || o.goodsStatus != 3) {
            throw fail("订单未完成，不能评价");
        }
        if (o.isComment == 1) {
            throw fail("该订单已评价");
        }
        JsonElement listEl = body.get("CommemtList");
        if (listEl == null || !listEl.isJsonArray() || listEl.getAsJsonArray().size() == 0) {
            throw fail("评论内容不能为空");
        }
        boolean anonymous = "0".equals(member(body, "CommemtHidden"));
        List<Model.Comment> made = new ArrayList<>();
        for (JsonElement el : listEl.getAsJsonArray()) {
            JsonObject item = el.getAsJsonObject();
            String proId = member(item, "ProId");
            boolean inOrder = false;
            for (Model.OrderLine l : o.lines) {
                inOrder |= l.proId.equals(proId);
            }
            if (!inOrder) {
                throw fail("商品不在该订单中");
            }
            String content = member(item, "CommemtContent");
            if (content.isEmpty()) {
                throw fail("评论内容不能为空");
            }
            Model.Comment c = new Model.Comment();
            c.id = nextId();
            c.proId = proId;
            c.skuId = member(item, "SKUId");
            c.orderId = o.id;
            c.clientId = u.id;
            c.anonymous = anonymous;
            c.clientName = anonymous ? "匿名用户" : displayName(u);
            c.vipName = u.card;
            c.content = content;
            try {
                c.rate = Math.max(0, Math.min(5, Math.round(Float.parseFloat(member(item, "Rate")))));
            } catch (NumberFormatException e) {
                c.rate = 5;
            }
            c.time = now();
            c.productRate = member(body, "ProductRate");
            c.sendRate = member(body, "SendRate");
            c.serviceRate = member(body, "ServiceRate");
            JsonElement pics = item.get("CommentOrderProPicList");
            if (pics != null && pics.isJsonArray()) {
                for (JsonElement pic : pics.getAsJsonArray()) {
                    String picId = pic.isJsonObject() ? member(pic.getAsJsonObject(), "ProPicId") : pic.getAsString();
                    Model.Upload up = uploads.get(picId);
                    if (up == null) {
                        throw fail("图片不存在");
                    }
                    c.picIds.add(picId);
                    c.pictures.add(up.url);
                }
            }
            made.add(c);
        }
        comments.addAll(made);
        o.isComment = 1;
        return ok("评论成功", new JsonPrimitive(o.id));
    }

    // ------------------------------------------------------------------ settings
    private Reply keepFeedback(Params p, String kind) {
        Model.User u = auth(p);
        String text = p.str("Description");
        if (text.isEmpty()) {
            throw fail("内容不能为空");
        }
        Model.Feedback f = new Model.Feedback();
        f.kind = kind;
        f.clientId = u.id;
        f.description = text;
        f.point = p.str("Point");
        f.flag = p.str("flag");
        f.time = now();
        feedback.add(f);
        return ok(kind.equals("Judgement") ? "感谢您的评价" : "感谢您的反馈", new JsonPrimitive(""));
    }

    private Reply getRecommend(Params p) {
        Model.User u = auth(p);
        return ok("", new JsonPrimitive(u.referrer == null ? "" : u.referrer));
    }

    private Reply setRecommend(Params p) {
        Model.User u = auth(p);
        String phone = p.str("Mobile");
        if (u.referrer != null && !u.referrer.isEmpty()) {
            throw fail("已设置推荐人");
        }
        Model.User ref = validPhone(phone) ? findByPhone(phone) : null;
        if (ref == null) {
            throw fail("推荐人不存在");
        }
        if (ref == u) {
            throw fail("不能推荐自己");
        }
        u.referrer = phone;
        return ok("设置成功", new JsonPrimitive(phone));
    }

    private String downloadPath() {
        return "/app/flower.apk";
    }

    private Reply lastVersion(Params p) {
        JsonObject d = new JsonObject();
        d.addProperty("Flag", p.str("Flag"));
        d.addProperty("VersionCode", lastVersion.versionCode);
        d.addProperty("VersionName", lastVersion.versionName);
        d.addProperty("Description", lastVersion.description);
        d.addProperty("Url", lastVersion.downloadUrl);
        return ok("", d);
    }

    private Reply apk() {
        if (apkBytes == null) {
            return text(404, "no package");
        }
        return new Reply(200, "application/vnd.android.package-archive", apkBytes);
    }

    // ------------------------------------------------------------------ pictures and pages
    private Reply picture(String file) {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        byte[] png = pictureCache.computeIfAbsent(name, n -> Png.solid(Png.colorFor(n), Png.SIZE, Png.SIZE));
        return new Reply(200, "image/png", png);
    }

    private Reply upload(String id) {
        Model.Upload up = uploads.get(id);
        if (up == null) {
            return text(404, "not found");
        }
        return new Reply(200, up.contentType == null ? "application/octet-stream" : up.contentType, up.bytes);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Bare root: the reset-password call when its parameters come, else the web root pages. */
    private Reply root(Params p) {
        if (p.get("strMobile") != null || p.get("strPwd") != null || p.get("vercode_i") != null) {
            return resetPassword(p);
        }
        if (p.get("ClientID") != null) {
            return bbsPage(p);
        }
        return memberPolicyPage();
    }

    private String topicsHtml(List<Model.Topic> list) {
        if (list.isEmpty()) {
            return "<p>暂无话题</p>";
        }
        StringBuilder b = new StringBuilder("<ul>");
        for (int i = list.size() - 1; i >= 0; i--) {
            Model.Topic t = list.get(i);
            Model.User author = users.get(t.clientId);
            b.append("<li><h3>").append(esc(t.title)).append("</h3><p>").append(esc(t.content))
                    .append("</p><small>").append(esc(author == null ? "" : displayName(author))).append(" ")
                    .append(esc(t.time)).append("</small></li>");
        }
        return b.append("</ul>").toString();
    }

    private Reply bbsPage(Params p) {
        Model.User u = users.get(p.str("ClientID"));
        String who = u == null ? "<p>游客，请先登录</p>" : "<p>欢迎，" + esc(displayName(u)) + "</p>";
        return page("花友社区", who + topicsHtml(topics));
    }

    private Reply topicPage(Params p) {
        Model.User u = users.get(p.str("ClientID"));
        if (u == null) {
            return page("我的话题", "<p>请先登录</p>");
        }
        List<Model.Topic> mine = new ArrayList<>();
        for (Model.Topic t : topics) {
            if (t.clientId.equals(u.id)) {
                mine.add(t);
            }
        }
        return page("我的话题", topicsHtml(mine));
    }

    private Reply recommendPage(Params p) {
        Model.User u = users.get(p.str("ClientID"));
        if (u == null) {
            return page("我推荐的人", "<p>请先登录</p>");
        }
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (Model.User other : users.values()) {
            if (u.phone != null && u.phone.equals(other.referrer)) {
                n++;
                b.append("<li>").append(esc(displayName(other))).append(" ")
                        .append(esc(other.createdTime)).append("</li>");
            }
        }
        return page("我推荐的人", "<p>共 " + n + " 人</p>" + (n == 0 ? "" : "<ul>" + b + "</ul>"));
    }

    private Reply memberPolicyPage() {
        StringBuilder b = new StringBuilder();
        for (String para : text("memberPolicy").split("\n")) {
            b.append("<p>").append(esc(para)).append("</p>");
        }
        return page("会员政策", b.toString());
    }

    private Reply activityPage(Params p) {
        String id = p.hidden("Id");
        for (Model.Banner b : banners) {
            if (b.id.equals(id)) {
                return page(b.title, "<img src=\"" + esc(b.image) + "\" width=\"100%\"><p>" + esc(b.text) + "</p>");
            }
        }
        return page("活动", "<p>活动不存在</p>");
    }
}
