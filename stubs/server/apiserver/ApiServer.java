/*
 * Replacement of the app's own API server (the real one cannot be reached here), for the tests and
 * the start. A plain program on the JDK's com.sun.net.httpserver with its state in memory; the
 * config, the ID-photo sizes, the print specs and the regions come from the JSON files in
 * stubs/server/data (system property api.server.data overrides the folder). The request path tells
 * what is asked; answers are JSON in the shapes the app's beans read.
 * Stand-ins: the SMS gateway (an issued code is printed to this log), WeChat sign-in (a code stands
 * for one WeChat user) and the payment providers (orders are paid only by coins or by a test's
 * in-process markPaid call).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String RELOGIN = "0x1002";
    private static final long CODE_LIFE = 10 * 60 * 1000L;
    private static final long PAY_WINDOW = 30 * 60 * 1000L;
    private static final String MCH_ID = "1000000001";
    private static ApiServer shared;

    private final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final String base;

    private Map<String, Object> config;
    private List<Map<String, Object>> photoTypes;
    private List<Map<String, Object>> printSpecs;
    private List<Map<String, Object>> regions;

    private final Map<String, Map<String, Object>> registrations = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, Object[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> coinLogs = new ArrayList<>();
    private final List<Map<String, Object>> addresses = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> wxTokens = new HashMap<>();
    private String newVersion;
    private String newDownload;
    private int nextId;

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        reset();
    }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("API server could not start on port " + port, e);
        }
    }

    /** One shared instance on a free port; sets api.server. Started from a daemon thread, so it never keeps the JVM alive. */
    public static synchronized ApiServer startForTests() {
        if (shared == null) {
            ApiServer[] box = new ApiServer[1];
            RuntimeException[] failure = new RuntimeException[1];
            Thread t = new Thread(() -> {
                try {
                    box[0] = start(0);
                } catch (RuntimeException e) {
                    failure[0] = e;
                }
            });
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (box[0] == null) throw failure[0] != null ? failure[0] : new IllegalStateException("API server did not start");
            shared = box[0];
            System.setProperty("api.server", shared.baseUrl());
        }
        return shared;
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("API server at " + s.baseUrl());
    }

    public String baseUrl() {
        return base;
    }

    // ---- in-process calls for tests ----

    public synchronized void reset() {
        registrations.clear();
        users.clear();
        codes.clear();
        lastCodes.clear();
        orders.clear();
        coinLogs.clear();
        addresses.clear();
        feedback.clear();
        uploads.clear();
        tokens.clear();
        wxTokens.clear();
        newVersion = null;
        newDownload = null;
        nextId = 1;
        config = gson.fromJson(readData("config.json"), new TypeToken<Map<String, Object>>() { }.getType());
        photoTypes = list(readData("photo_types.json"));
        printSpecs = list(readData("print_specs.json"));
        regions = list(readData("regions.json"));
    }

    /** Marks an order paid, as the payment provider's notice would; a paid coin card credits its coins. */
    public synchronized void markPaid(String orderNo) {
        Map<String, Object> o = findOrder(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (num(o.get("status")) == 2) return;
        o.put("status", 2);
        if ("prepaid".equals(o.get("kind"))) {
            Map<String, Object> g = goods(String.valueOf(o.get("goods_id")));
            addCoins(users.get(o.get("user_id")), new BigDecimal(str(g.get("original"))), "订单充值");
        }
    }

    public synchronized void creditCoins(String userId, double amount) {
        Map<String, Object> u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        addCoins(u, BigDecimal.valueOf(amount), "订单充值");
    }

    @SuppressWarnings("unchecked")
    public synchronized void setSwitch(String code, int val1) {
        List<Map<String, Object>> swt = (List<Map<String, Object>>) config.get("swt");
        for (Map<String, Object> s : swt) {
            if (code.equals(s.get("code"))) {
                s.put("val1", val1);
                return;
            }
        }
        swt.add(map("code", code, "val1", val1, "val2", ""));
    }

    public synchronized void setNewVersion(String version, String downloadUrl) {
        newVersion = version;
        newDownload = downloadUrl;
    }

    public synchronized boolean registered(String device) {
        return registrations.containsKey(device);
    }

    public synchronized String lastSmsCode(String tel) {
        return lastCodes.get(tel);
    }

    public synchronized List<Map<String, Object>> orders(String userId) {
        return select(orders, userId);
    }

    public synchronized Map<String, Object> user(String tel) {
        for (Map<String, Object> u : users.values()) {
            if (tel.equals(u.get("tel"))) return new LinkedHashMap<>(u);
        }
        return null;
    }

    public synchronized byte[] uploaded(String key) {
        return uploads.get(key);
    }

    public synchronized List<Map<String, Object>> feedback(String userId) {
        return select(feedback, userId);
    }

    public synchronized List<Map<String, Object>> addresses(String userId) {
        return select(addresses, userId);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                upload(ex, body, type);
                return;
            }
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
            Object answer;
            synchronized (this) {
                answer = answer(path.startsWith("/app/") ? path.substring(5) : path, p);
            }
            send(ex, answer == null ? 404 : 200, answer == null ? result(false, "接口不存在") : answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, result(false, "服务器错误：" + e));
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "system.register": return register(p);
            case "system.update": return update(p);
            case "system.news": return news(p);
            case "user.check_login": return checkLogin(p);
            case "user.var_code": return varCode(p);
            case "user.code_login": return codeLogin(p);
            case "user.wechat_login": return wechatLogin(p);
            case "user.info": return userInfo(p);
            case "user.set_info": return setInfo(p);
            case "user.cancel": return cancel(p);
            case "user.cancel_wx": return cancelWx(p);
            case "other.zhengjianzhao.get_photo_type": return data(photoTypes);
            case "other.zhengjianzhao.print_specs": return data(printSpecs);
            case "other.zhengjianzhao.provinces": return data(regionList(regions, "provinceID", "provinceName", "postage"));
            case "other.zhengjianzhao.cities": return data(regionList(children(regions, "provinceID", p.get("proId"), "cities"), "cityID", "cityName"));
            case "other.zhengjianzhao.districts": return data(regionList(districts(p.get("cityId")), "districtID", "districtName"));
            case "other.zhengjianzhao.get_address": return getAddress(p);
            case "other.zhengjianzhao.add_address": return addAddress(p);
            case "other.zhengjianzhao.od_printing": return printOrder(p);
            case "other.zhengjianzhao.get_od_print": return listOrders(p, true);
            case "other.get_od": return listOrders(p, false);
            case "other.del_od": return deleteOrder(p);
            case "other.qiniu_token": return qiniuToken();
            case "order.od": return order(p, "photo");
            case "order.prepaid.od": return order(p, "prepaid");
            case "order.prepaid.ded": return coinPay(p);
            case "order.prepaid.logs": return coinLogs(p);
            case "order.repay": return repay(p);
            case "service.add": return feedbackAdd(p);
            case "service.list": return feedbackList(p);
            case "service.detail": return feedbackDetail(p);
            case "service.reply": return feedbackReply(p);
            case "service.end": return feedbackEnd(p);
            case "wx.token": return wxToken(p);
            case "wx.userinfo": return wxUserInfo(p);
            default: return null;
        }
    }

    // ---- device, config, version ----

    private Object register(Map<String, String> p) {
        String device = p.getOrDefault("device", "");
        if (device.isEmpty()) return result(false, "设备号不能为空");
        registrations.put(device, map("device", device, "brand", p.get("brand"), "model", p.get("model"),
                "os", p.get("os"), "ver", p.get("ver"), "channel", p.get("channel"), "time", now()));
        return result(true, "注册成功");
    }

    private Object update(Map<String, String> p) {
        Map<String, Object> r = result(true, "成功");
        r.putAll(gson.fromJson(gson.toJson(config).replace("{base}", base), new TypeToken<Map<String, Object>>() { }.getType()));
        Map<String, Object> u = user(p);
        r.put("vip", map("balance", u == null ? "0" : money((BigDecimal) u.get("balance")), "count", 0));
        return r;
    }

    private Object news(Map<String, String> p) {
        String ver = p.getOrDefault("ver", "");
        boolean has = newVersion != null && compareVersions(newVersion, ver) > 0;
        Map<String, Object> r = result(true, has ? "有新版本" : "当前已是最新版本");
        r.put("hasnew", has);
        r.put("version", has ? newVersion : ver);
        r.put("log", has ? "优化体验，修复已知问题" : "");
        r.put("download", has ? newDownload : "");
        return r;
    }

    // ---- users ----

    private Object checkLogin(Map<String, String> p) {
        String id = p.getOrDefault("user_id", "");
        if (id.isEmpty()) return result(true, "未登录");
        if (user(p) != null) return result(true, "登录有效");
        if (users.containsKey(id)) return result(false, "您的账号已在其他设备登录，请重新登录");
        Map<String, Object> r = result(false, "账号不存在，请重新登录");
        r.put("code", RELOGIN);
        return r;
    }

    private Object varCode(Map<String, String> p) {
        String tel = p.getOrDefault("tel", "").trim();
        if (!tel.matches("1\\d{10}")) return result(false, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        String key = hex(8);
        codes.put(key, new Object[]{tel, code, System.currentTimeMillis()});
        lastCodes.put(tel, code);
        System.out.println("[api-server] SMS to " + tel + " (" + p.get("tpl") + "): 验证码 " + code);
        Map<String, Object> r = result(true, "验证码已发送");
        r.put("code", key);
        return r;
    }

    /** Checks an issued code for the phone and uses it up. */
    private boolean takeCode(Map<String, String> p) {
        Object[] c = codes.get(p.getOrDefault("key", ""));
        if (c == null || !c[0].equals(p.get("tel")) || !c[1].equals(p.get("code"))
                || System.currentTimeMillis() - (Long) c[2] > CODE_LIFE) return false;
        codes.remove(p.get("key"));
        return true;
    }

    private Object codeLogin(Map<String, String> p) {
        String tel = p.getOrDefault("tel", "");
        if (!takeCode(p)) return result(false, "验证码错误或已失效");
        Map<String, Object> u = user(tel);
        return login(u == null ? newUser(tel, "", "", "") : users.get(u.get("user_id")));
    }

    private Object wechatLogin(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty()) return result(false, "微信授权失败");
        for (Map<String, Object> u : users.values()) {
            if (openid.equals(u.get("wx_openid"))) return login(u);
        }
        return login(newUser("", openid, p.getOrDefault("nickname", ""), p.getOrDefault("headimg", "")));
    }

    /** WeChat sign-in stand-in: the openid comes from the code, so one code is always one WeChat user. */
    private Object wxToken(Map<String, String> p) {
        String code = p.getOrDefault("code", "");
        if (code.isEmpty()) return map("errcode", 40029, "errmsg", "invalid code");
        String token = hex(16);
        // The same code gives the same openid every time and may be sent again, unlike WeChat,
        // which accepts a code only once and lets it expire after a few minutes.
        String openid = "o" + sha1(code).substring(0, 27);
        wxTokens.put(token, openid);
        // WeChat's token answer also carries refresh_token and scope, which this one leaves out.
        return map("access_token", token, "expires_in", 7200, "openid", openid);
    }

    private Object wxUserInfo(Map<String, String> p) {
        String openid = wxTokens.get(p.getOrDefault("token", ""));
        if (openid == null) return map("errcode", 40014, "errmsg", "invalid access_token");
        return map("openid", openid, "nickname", "微信用户" + openid.substring(1, 5), "sex", "1", "headimgurl", "");
    }

    private Map<String, Object> newUser(String tel, String openid, String nickname, String headimg) {
        String id = String.valueOf(10000 + nextId++);
        Map<String, Object> u = map("user_id", id, "ukey", "", "tel", tel, "wx_openid", openid,
                "nickname", nickname, "headimg", headimg, "balance", BigDecimal.ZERO, "ctime", now());
        users.put(id, u);
        return u;
    }

    /** A new key each login, so an earlier login elsewhere stops being valid. */
    private Object login(Map<String, Object> u) {
        u.put("ukey", hex(16));
        Map<String, Object> r = result(true, "登录成功");
        r.put("data", map("user_id", u.get("user_id"), "ukey", u.get("ukey"), "tel", u.get("tel"),
                "nickname", u.get("nickname"), "headimg", u.get("headimg")));
        return r;
    }

    private Map<String, Object> user(Map<String, String> p) {
        Map<String, Object> u = users.get(p.getOrDefault("user_id", ""));
        return u != null && u.get("ukey").equals(p.get("ukey")) ? u : null;
    }

    private static Map<String, Object> relogin() {
        Map<String, Object> r = result(false, "请先登录");
        r.put("code", RELOGIN);
        return r;
    }

    private Object userInfo(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        return data(map("headimg", u.get("headimg"), "nickname", u.get("nickname"), "tel", u.get("tel"),
                "wx_openid", u.get("wx_openid"), "balance", money((BigDecimal) u.get("balance"))));
    }

    private Object setInfo(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        if (p.containsKey("headimg")) u.put("headimg", p.get("headimg"));
        return result(true, "修改成功");
    }

    private Object cancel(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        if (!p.getOrDefault("tel", "").equals(u.get("tel"))) return result(false, "手机号与当前账号不符");
        if (!takeCode(p)) return result(false, "验证码错误或已失效");
        removeUser(u);
        return result(true, "账号已注销");
    }

    private Object cancelWx(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty() || !openid.equals(u.get("wx_openid"))) return result(false, "微信账号与当前账号不符");
        removeUser(u);
        return result(true, "账号已注销");
    }

    private void removeUser(Map<String, Object> u) {
        Object id = u.get("user_id");
        users.remove(id);
        for (List<Map<String, Object>> l : Arrays.asList(orders, coinLogs, addresses, feedback)) {
            l.removeIf(m -> id.equals(m.get("user_id")));
        }
    }

    private void addCoins(Map<String, Object> u, BigDecimal amount, String remarks) {
        if (u == null) return;
        u.put("balance", ((BigDecimal) u.get("balance")).add(amount));
        coinLogs.add(0, map("user_id", u.get("user_id"), "amount", (amount.signum() > 0 ? "+" : "") + money(amount),
                "ctime", now(), "remarks", remarks));
    }

    private Object coinLogs(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        return data(select(coinLogs, (String) u.get("user_id")));
    }

    // ---- regions and addresses ----

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> children(List<Map<String, Object>> list, String idKey, String id, String key) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(idKey)).equals(id)) return (List<Map<String, Object>>) m.get(key);
        }
        return new ArrayList<>();
    }

    private List<Map<String, Object>> districts(String cityId) {
        for (Map<String, Object> pr : regions) {
            List<Map<String, Object>> d = children(list(pr.get("cities")), "cityID", cityId, "districts");
            if (!d.isEmpty()) return d;
        }
        return new ArrayList<>();
    }

    private static List<Map<String, Object>> regionList(List<Map<String, Object>> list, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : keys) o.put(k, m.get(k));
            out.add(o);
        }
        return out;
    }

    private Object getAddress(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        return data(select(addresses, (String) u.get("user_id")));
    }

    private Object addAddress(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        Map<String, Object> a = map("id", nextId++, "name", "", "tel", "", "province", "", "city", "", "district", "", "addr", "");
        for (String k : new ArrayList<>(a.keySet())) {
            if (k.equals("id")) continue;
            String v = p.getOrDefault(k, "").trim();
            if (v.isEmpty()) return result(false, "请填写完整的收货信息");
            a.put(k, v);
        }
        a.put("user_id", u.get("user_id"));
        addresses.add(0, a);
        return data(a);
    }

    // ---- orders ----

    private String owner(Map<String, String> p) {
        String id = p.getOrDefault("user_id", "");
        return id.isEmpty() ? "" : user(p) != null ? id : null;
    }

    private Map<String, Object> goods(String gid) {
        for (Map<String, Object> g : list(config.get("gds"))) {
            if (String.valueOf(num(g.get("gid"))).equals(gid == null ? "" : gid.trim())) return g;
        }
        return null;
    }

    private Map<String, Object> newOrder(String kind, Map<String, Object> g, Map<String, String> p, String owner,
                                         BigDecimal price, BigDecimal payable, String jinfo) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
        Map<String, Object> o = map("no", no, "status", 1, "ctime", now(), "price", money2(price), "payable", money2(payable),
                "jinfo", jinfo, "goods_id", String.valueOf(num(g.get("gid"))), "goods_name", g.get("name"), "fahuo", 0,
                "express_name", "", "express_no", "", "kind", kind, "pay_type", p.getOrDefault("pay_type", ""),
                "user_id", owner, "device", p.getOrDefault("device", ""));
        orders.add(0, o);
        return o;
    }

    /** The answer read as ApliyBean (pay_type 2) or OdResultBean (pay_type 1); the providers are stand-ins. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> payAnswer(Map<String, Object> o) {
        Map<String, Object> r = result(true, "下单成功");
        String no = (String) o.get("no");
        r.put("order_no", no);
        if ("1".equals(o.get("pay_type"))) {
            String nonce = hex(16);
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            r.put("appid", ((Map<String, Object>) config.get("config")).get("wxid"));
            r.put("partnerId", MCH_ID);
            r.put("prepayid", "wx" + no);
            r.put("nonce_str", nonce);
            r.put("timestramp", time);
            r.put("package_str", "Sign=WXPay");
            // This sign is cut from a SHA-1 of the order number, nonce and time only, unlike
            // WeChat Pay, whose sign covers every request field together with the merchant key.
            r.put("sign", sha1(no + nonce + time).substring(0, 32).toUpperCase());
        } else {
            // Only the trade number, amount and subject are sent, unsigned, unlike an Alipay order
            // string, which also carries app_id, method, biz_content and a sign.
            r.put("package_str", "out_trade_no=" + no + "&total_amount=" + o.get("payable") + "&subject=" + o.get("goods_name"));
        }
        return r;
    }

    private Object order(Map<String, String> p, String kind) {
        String owner = owner(p);
        if (owner == null || (kind.equals("prepaid") && owner.isEmpty())) return relogin();
        Map<String, Object> g = goods(p.get("gid"));
        if (g == null || kind.equals("prepaid") != "6".equals(g.get("value"))) return result(false, "商品不存在");
        BigDecimal price = new BigDecimal(str(g.get("price")));
        return payAnswer(newOrder(kind, g, p, owner, price, price, p.getOrDefault("jinfo", "")));
    }

    /** Coins pay the goods' original (the client allows coins when balance >= original). */
    private Object coinPay(Map<String, String> p) {
        String owner = owner(p);
        if (owner == null || owner.isEmpty()) {
            Map<String, Object> r = relogin();
            r.put("data", "");
            return r;
        }
        Map<String, Object> g = goods(p.get("gid"));
        if (g == null || "6".equals(g.get("value"))) return map("issucc", false, "msg", "商品不存在", "data", "");
        Map<String, Object> u = users.get(owner);
        BigDecimal cost = new BigDecimal(str(g.get("original")));
        BigDecimal price = new BigDecimal(str(g.get("price")));
        Map<String, Object> o = newOrder("photo", g, p, owner, price, price, p.getOrDefault("jinfo", ""));
        o.put("pay_type", "coin");
        if (((BigDecimal) u.get("balance")).compareTo(cost) < 0) {
            return map("issucc", false, "msg", "金币余额不足", "data", o.get("no"));
        }
        addCoins(u, cost.negate(), "预付费 抵扣：" + g.get("name"));
        o.put("status", 2);
        return map("issucc", true, "msg", "支付成功", "data", o.get("no"));
    }

    private Object printOrder(Map<String, String> p) {
        Map<String, Object> u = user(p);
        if (u == null) return relogin();
        Map<String, Object> g = goods(p.get("gid"));
        if (g == null || "6".equals(g.get("value"))) return result(false, "商品不存在");
        Map<String, Object> a = null;
        for (Map<String, Object> m : select(addresses, (String) u.get("user_id"))) {
            if (String.valueOf(m.get("id")).equals(p.get("addr_id"))) a = m;
        }
        if (a == null) return result(false, "请选择收货地址");
        Map<String, Object> spec = null;
        for (Map<String, Object> s : printSpecs) {
            if (String.valueOf(num(s.get("id"))).equals(p.get("photo_specs"))) spec = s;
        }
        Map<String, Object> type = spec == null ? null : photoType((String) spec.get("title"));
        if (type == null) return result(false, "暂不支持该规格冲印");
        int count;
        try {
            count = Integer.parseInt(p.getOrDefault("count", ""));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count < 1 || count > 99) return result(false, "冲印数量应为1-99版");
        String photo = p.getOrDefault("photo_url", "");
        if (photo.isEmpty()) return result(false, "照片地址不能为空");
        BigDecimal postage = BigDecimal.ZERO;
        for (Map<String, Object> pr : regions) {
            if (str(a.get("province")).contains(str(pr.get("provinceName")))) postage = new BigDecimal(str(pr.get("postage")));
        }
        BigDecimal price = new BigDecimal(str(g.get("price"))).multiply(BigDecimal.valueOf(count));
        Map<String, Object> o = newOrder("print", g, p, (String) u.get("user_id"), price, price.add(postage), "");
        Map<String, Object> info = map("order_no", o.get("no"), "consignee", a.get("name"), "phone", a.get("tel"),
                "address", "" + a.get("province") + a.get("city") + a.get("district") + a.get("addr"),
                "describe", "证件照冲印," + spec.get("title") + ",尺寸:" + str(type.get("print_size")).replace("x", "*")
                        + ",像素大小:" + str(type.get("pixel_size")).replace("x", "*"),
                "remark", photo, "count", count, "commodity_name", g.get("name"),
                "photo_count", String.valueOf(num(spec.get("number"))));
        o.put("jinfo", gson.toJson(info));
        o.put("postage", money2(postage));
        return payAnswer(o);
    }

    private Map<String, Object> photoType(String name) {
        for (Map<String, Object> t : photoTypes) {
            if (name.equals(t.get("name"))) return t;
        }
        return null;
    }

    private Object listOrders(Map<String, String> p, boolean print) {
        String owner = owner(p);
        if (owner == null) return relogin();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : own(orders, p, owner)) {
            if (print != "print".equals(o.get("kind"))) continue;
            Map<String, Object> c = new LinkedHashMap<>(o);
            c.put("jinfo", str(o.get("jinfo")).replace("\"", "&quot;"));
            out.add(c);
        }
        return data(out);
    }

    /** The owner's entries: a user's, or for a logged-out owner ("") this device's. */
    private static List<Map<String, Object>> own(List<Map<String, Object>> list, Map<String, String> p, String owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : select(list, owner)) {
            if (!owner.isEmpty() || o.get("device").equals(p.getOrDefault("device", ""))) out.add(o);
        }
        return out;
    }

    private Object deleteOrder(Map<String, String> p) {
        String owner = owner(p);
        if (owner == null) return relogin();
        for (Map<String, Object> o : own(orders, p, owner)) {
            if (o.get("no").equals(p.get("order_no"))) {
                orders.remove(o);
                return result(true, "删除成功");
            }
        }
        return result(false, "订单不存在");
    }

    private Object repay(Map<String, String> p) {
        String owner = owner(p);
        if (owner == null) return relogin();
        for (Map<String, Object> o : own(orders, p, owner)) {
            if (!o.get("no").equals(p.get("order_no"))) continue;
            if (num(o.get("status")) == 2) return result(false, "订单已支付");
            try {
                if (System.currentTimeMillis() - format().parse((String) o.get("ctime")).getTime() > PAY_WINDOW) {
                    return result(false, "订单超时未支付，已关闭");
                }
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
            o.put("pay_type", p.getOrDefault("pay_type", ""));
            return payAnswer(o);
        }
        return result(false, "订单不存在");
    }

    private Map<String, Object> findOrder(String no) {
        for (Map<String, Object> o : orders) {
            if (o.get("no").equals(no)) return o;
        }
        return null;
    }

    // ---- feedback ----

    private List<Map<String, Object>> images(String img) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String s : img == null ? new String[0] : img.split(",")) {
            s = s.trim();
            if (s.startsWith(base + "/")) s = s.substring(base.length() + 1);
            if (!s.isEmpty()) out.add(map("path", s));
        }
        return out;
    }

    private Object feedbackAdd(Map<String, String> p) {
        String owner = owner(p);
        if (owner == null) return relogin();
        if (p.getOrDefault("describe", "").trim().isEmpty()) return result(false, "请填写反馈内容");
        feedback.add(0, map("id", nextId++, "type", p.getOrDefault("type", ""), "title", p.getOrDefault("title", ""),
                "describe", p.get("describe"), "addtime", now(), "status", 1, "img", images(p.get("img")),
                "reply", new ArrayList<>(), "user_id", owner, "device", p.getOrDefault("device", "")));
        return result(true, "提交成功");
    }

    private Object feedbackList(Map<String, String> p) {
        String owner = owner(p);
        return owner == null ? relogin() : data(own(feedback, p, owner));
    }

    private Map<String, Object> ticket(Map<String, String> p) {
        String owner = owner(p);
        if (owner == null) return null;
        for (Map<String, Object> f : own(feedback, p, owner)) {
            if (String.valueOf(f.get("id")).equals(p.get("id"))) return f;
        }
        return null;
    }

    private Object feedbackDetail(Map<String, String> p) {
        Map<String, Object> f = ticket(p);
        return f == null ? result(false, "反馈不存在") : data(f);
    }

    @SuppressWarnings("unchecked")
    private Object feedbackReply(Map<String, String> p) {
        Map<String, Object> f = ticket(p);
        if (f == null) return result(false, "反馈不存在");
        if (num(f.get("status")) == 99) return result(false, "该反馈已结束");
        if (p.getOrDefault("describe", "").trim().isEmpty()) return result(false, "请填写回复内容");
        ((List<Map<String, Object>>) f.get("reply")).add(0, map("itemType", 1, "describe", p.get("describe"),
                "addtime", now(), "img", images(p.get("img"))));
        f.put("status", 1);
        return result(true, "回复成功");
    }

    private Object feedbackEnd(Map<String, String> p) {
        Map<String, Object> f = ticket(p);
        if (f == null) return result(false, "反馈不存在");
        f.put("status", 99);
        return result(true, "反馈已结束");
    }

    // ---- Qiniu stand-in: token, form upload, download ----

    private Object qiniuToken() {
        // Qiniu's form: access key, signature, url-safe base64 of the put policy (scope, deadline).
        String policy = "{\"scope\":\"standin\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + hex(16) + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        Map<String, Object> r = result(true, "成功");
        r.put("code", token);
        return r;
    }

    private void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "";
        byte[] file = parts.get("file");
        synchronized (this) {
            // Only whether this server issued the token is checked, and the deadline in its policy
            // is never compared with the clock, unlike Qiniu, which refuses an expired upload
            // token.
            if (!tokens.contains(token)) {
                send(ex, 401, map("error", "bad token"));
                return;
            }
            if (file == null) {
                send(ex, 400, map("error", "file not specified"));
                return;
            }
            // The hash is the plain hex SHA-1 of the file, unlike Qiniu, whose hash is its own
            // etag in URL-safe base64.
            String hash = sha1(file);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            uploads.put(key, file);
            send(ex, 200, map("key", key, "hash", hash));
        }
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(0, headEnd - start), StandardCharsets.UTF_8);
            int n = head.indexOf("name=\"");
            if (headEnd > 0 && headEnd < next && n >= 0) {
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                parts.put(name, Arrays.copyOfRange(body, headEnd + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        if (path.startsWith("/qiniu/")) {
            synchronized (this) {
                data = uploads.get(path.substring(7));
            }
        } else if (path.startsWith("/files/") && !path.contains("..")) {
            File f = new File(dataDir(), path.substring(1));
            if (f.isFile()) data = Files.readAllBytes(f.toPath());
        }
        if (data == null) {
            send(ex, 404, map("error", "no such file or directory"));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    // ---- helpers ----

    private void send(HttpExchange ex, int status, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.getResponseHeaders().set("X-Reqid", hex(8));
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> result(boolean ok, String msg) {
        return map("issucc", ok, "msg", msg, "code", "");
    }

    private static Map<String, Object> data(Object data) {
        Map<String, Object> r = result(true, "成功");
        r.put("data", data);
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> list, String userId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (String.valueOf(userId).equals(m.get("user_id"))) out.add(m);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return (List<Map<String, Object>>) o;
    }

    private List<Map<String, Object>> list(String json) {
        return gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() { }.getType());
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(String.valueOf(o));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static String money(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private static String money2(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    private static String now() {
        return format().format(new Date());
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        try {
            return i < v.length ? Integer.parseInt(v[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String sha1(Object data) {
        try {
            byte[] in = data instanceof byte[] ? (byte[]) data : String.valueOf(data).getBytes(StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(in)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            m.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static File dataDir() {
        return new File(System.getProperty("api.server.data", "stubs/server/data"));
    }

    private static String readData(String name) {
        try {
            return new String(Files.readAllBytes(new File(dataDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("API server data file missing: " + new File(dataDir(), name).getAbsolutePath(), e);
        }
    }
}
