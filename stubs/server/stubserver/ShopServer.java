// Stand-in for the shop's HTTP JSON API server and its photo upload service, used by the tests and the start command.
package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The shop's API on 127.0.0.1 with a free port. State lives in memory, seeded from seed.json;
 * every answer is worked out from that state and the request. Business errors are answered as
 * {"status":false,"message":...} with HTTP 200, an unknown path with 404.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ShopServer {
    static final int PAGE_SIZE = 4;
    static final String NEED_LOGIN = "请先登录";

    private final HttpServer http;
    private final String base;
    final JSONObject seed;
    final Random random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, User> sessions = new HashMap<String, User>();
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<Integer, Map> goods = new LinkedHashMap<Integer, Map>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Set<String> uploadTokens = new HashSet<String>();
    private int lastId = 1000;
    final AccountArea account;
    final GoodsArea market;
    final DealArea deal;

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = (JSONObject) parse(readSeed().replace("http://HOST/", base));
        for (Object o : (List) seed.get("users")) {
            User u = new User(this, (Map) o);
            users.put(u.phone, u);
        }
        for (Object o : (List) seed.get("goods")) {
            Map g = (Map) o;
            goods.put((int) num(g, "id"), g);
        }
        account = new AccountArea(this);
        market = new GoodsArea(this);
        deal = new DealArea(this);
        http.createContext("/", new Handler());
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ShopServer start() {
        try {
            ShopServer server = new ShopServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static void main(String[] args) {
        System.out.println("stand-in API server at " + start().url());
    }

    /** The base URL, with its trailing slash. */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Signs the user of phone in (creating the user if new) and returns the access token. */
    public synchronized String tokenFor(String phone) {
        String token = newToken();
        sessions.put(token, userFor(phone));
        return token;
    }

    /** The user of phone, or null; its fields are the live state. */
    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The live record of a second-hand goods. */
    public synchronized Map goods(int id) {
        return goods.get(id);
    }

    /** The live record of a haitao product, with its specs and their stock. */
    public synchronized Map spu(int sid) {
        return deal.spu(sid);
    }

    /** The live home feed: its banners ("tabs"), blocks and popup. */
    public synchronized Map home() {
        return (Map) seed.get("home");
    }

    /** The pay service's notice that an order or a recharge was paid outside the shop. */
    public synchronized boolean notifyPaid(String id) {
        for (User u : users.values()) {
            if (account.rechargePaid(u, id) || market.paid(u, id, "微信支付") || deal.paid(u, id)) {
                return true;
            }
        }
        return false;
    }

    User userFor(String phone) {
        User u = users.get(phone);
        if (u == null) {
            Map info = o("id", (long) nextId(), "phone", phone, "nickname", "用户" + phone.substring(phone.length() - 4));
            u = new User(this, info);
            users.put(phone, u);
        }
        return u;
    }

    User userById(long id) {
        for (User u : users.values()) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    int nextId() {
        return ++lastId;
    }

    String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private JSONObject answer(Call c) {
        if (c.at("POST", "api/send_code/")) {
            String phone = c.str("phone");
            c.check(phone.matches("1\\d{10}"), "手机号码格式不正确");
            codes.put(phone, String.format("%04d", random.nextInt(10000)));
            User known = users.get(phone);
            return ok("message", "验证码已发送", "wx_binded", known != null && known.wxBinded);
        }
        if (c.at("POST", "api/login/")) {
            String phone = c.str("phone");
            String code = codes.get(phone);
            c.check(code != null && code.equals(c.str("code")), "验证码错误");
            codes.remove(phone);
            User u = userFor(phone);
            String token = newToken();
            String session = newToken();
            sessions.put(token, u);
            sessions.put(session, u);
            return ok("message", "登录成功", "access_token", token, "refresh_token", newToken(),
                    "expires_in", 2592000L, "cookies", list(java.util.Collections.singletonList("sessionid=" + session)));
        }
        JSONObject a = account.answer(c);
        if (a == null) {
            a = market.answer(c);
        }
        if (a == null) {
            a = deal.answer(c);
        }
        return a;
    }

    private User userOf(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            return sessions.get(auth.substring(7).trim());
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                part = part.trim();
                if (part.startsWith("sessionid=")) {
                    return sessions.get(part.substring(10));
                }
            }
        }
        return null;
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            try {
                String path = ex.getRequestURI().getPath().substring(1);
                if (path.startsWith("img/")) {
                    send(ex, 200, "image/png", image(path));
                } else if (path.startsWith("download/")) {
                    send(ex, 200, "application/vnd.android.package-archive", apk(path));
                } else if (path.isEmpty() && ex.getRequestMethod().equals("POST")) {
                    upload(ex);
                } else {
                    JSONObject answer;
                    synchronized (ShopServer.this) {
                        Call c = new Call(ex.getRequestMethod(), path, args(ex), userOf(ex));
                        try {
                            market.expireOrders();
                            answer = answer(c);
                        } catch (Call.Refusal r) {
                            answer = o("status", false, "message", r.getMessage());
                        }
                    }
                    if (answer == null) {
                        send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "application/json; charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> args(HttpExchange ex) throws IOException {
        Map<String, String> args = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        InputStream in = ex.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String text : new String[] { query, body }) {
            if (text == null || text.isEmpty()) {
                continue;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                args.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return args;
    }

    /** A plain square PNG whose colour is picked from its path, so different images differ. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] png = images.get(path);
        if (png == null) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.3f, 0.9f);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 48; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(path, png);
        }
        return png;
    }

    /** A token of the upload service as api/qiniu_token hands it out: ak:sign:policy. */
    synchronized String uploadToken() {
        String policy = o("scope", "liangyihui", "deadline", System.currentTimeMillis() / 1000 + 3600).toJSONString();
        String token = "ak" + newToken() + ":" + newToken() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        uploadTokens.add(token);
        return token;
    }

    /**
     * The upload service: a multipart form with key, token and file. The file is kept and
     * served as img/key; the answer names the key and the file's hash.
     */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (int at = text.indexOf(boundary); at >= 0 && text.startsWith("\r\n", at + boundary.length()); ) {
            int head = at + boundary.length() + 2, data = text.indexOf("\r\n\r\n", head) + 4;
            int end = text.indexOf("\r\n" + boundary, data);
            String headers = text.substring(head, data);
            int name = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(name, headers.indexOf('"', name)), Arrays.copyOfRange(body, data, end));
            at = end + 2;
        }
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        boolean known;
        synchronized (this) {
            // Any token that uploadToken handed out passes here, even after the deadline written
            // into its policy, and the ak and sign parts are never checked; the real Qiniu service
            // verifies the signature against the account's secret key and refuses a token whose
            // deadline has passed.
            known = parts.containsKey("token") && uploadTokens.contains(new String(parts.get("token"), StandardCharsets.UTF_8));
        }
        if (!known || key == null || !parts.containsKey("file")) {
            send(ex, 401, "application/json", o("error", "bad upload").toJSONString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        synchronized (this) {
            images.put("img/" + key, parts.get("file"));
        }
        String hash;
        try {
            hash = Base64.getUrlEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(parts.get("file")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Qiniu's SDK counts an answer as OK only with a header named exactly "X-Reqid", which
        // Headers.set would send as "X-reqid"; the name goes into its map as the service spells it.
        try {
            Field names = Headers.class.getDeclaredField("map");
            names.setAccessible(true);
            ((Map<String, List<String>>) names.get(ex.getResponseHeaders())).put("X-Reqid", Arrays.asList(newToken()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, "application/json", o("key", key, "hash", hash).toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Stand-in bytes of the update package; the body length goes out as Content-Length. */
    private static byte[] apk(String path) {
        byte[] body = new byte[64 * 1024];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) (i * 31 + path.length());
        }
        return body;
    }

    private static String readSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    // JSON helpers shared by the areas.

    static Object parse(String text) {
        try {
            return new JSONParser().parse(text);
        } catch (org.json.simple.parser.ParseException e) {
            throw new Call.Refusal("参数格式错误");
        }
    }

    static JSONObject o(Object... kv) {
        JSONObject m = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    static JSONObject ok(Object... kv) {
        JSONObject m = o(kv);
        m.put("status", true);
        return m;
    }

    static JSONArray list(Collection<?> items) {
        JSONArray a = new JSONArray();
        a.addAll(items);
        return a;
    }

    /** A shallow copy of the named keys of m that are present. */
    static JSONObject pick(Map m, String... keys) {
        JSONObject r = new JSONObject();
        for (String k : keys) {
            if (m.containsKey(k)) {
                r.put(k, m.get(k));
            }
        }
        return r;
    }

    /** The first of items whose key reads as value, or null. */
    static Map find(Collection<? extends Map> items, String key, Object value) {
        for (Map m : items) {
            if (str(m, key).equals(String.valueOf(value))) {
                return m;
            }
        }
        return null;
    }

    static long num(Map m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Number ? ((Number) v).longValue() : 0;
    }

    static String str(Map m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    static List<Map> maps(Object array) {
        List<Map> r = new ArrayList<Map>();
        if (array instanceof List) {
            for (Object o : (List) array) {
                if (o instanceof Map) {
                    r.add((Map) o);
                }
            }
        }
        return r;
    }

    /**
     * One page (1-based) of items under listKey, the requested page echoed under pageKey and
     * no_more set to 1 once the last page is served.
     */
    static JSONObject page(List<?> items, int page, String pageKey, String listKey) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        List<?> slice = page < 1 || from >= items.size() ? new ArrayList<Object>() : items.subList(from, to);
        return o(pageKey, (long) page, "no_more", page < 1 || to >= items.size() ? 1L : 0L, listKey, list(slice));
    }

    static String now() {
        return date(System.currentTimeMillis());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
