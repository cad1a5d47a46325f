/*
 * A plain stand-in for the app's server, in memory. The real server cannot be had, so this small
 * HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 answers every /api/v1/ path the app calls,
 * whatever host the app names, with the {"code":0,"message":...,"data":...} replies the app's data
 * classes read. Replies are computed from the request, from the seed data in stubs/server/seed.json
 * and from the accounts, carts, orders and comments kept in memory since start(). The routes are in
 * CatalogRoutes (goods, shops, posts, school), AccountRoutes (login and the account's own lists)
 * and OrderRoutes (mall, shop and affiliate orders and their payment).
 *
 * Tests and the start call start(); it sets the system property "hntbk.server" that the app's
 * HTTP layer in stubs/ uses in place of the scheme, host and port of every request.
 */
package hz.wk.hntbk.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class StandInServer {

    /** One path's answer; it returns the whole reply or throws Fail. */
    interface Route {
        JSONObject handle(Req r);
    }

    /** A refused request: the reply carries this code (never 0) and the message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final String IMG = "https://img.shop-service.example/";
    static final Map<String, Route> PUBLIC = new HashMap<>();
    static final Map<String, Route> ACCOUNT = new HashMap<>();
    static JSONObject seed;
    static final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Random random = new Random();
    private static long lastId = 1000;
    /** The path of an invite QR picture, with the invite code. */
    private static final java.util.regex.Pattern QR_PICTURE = java.util.regex.Pattern.compile("/img/qrcode/(\\w+)\\.png");
    private static HttpServer server;
    private static String base;

    private StandInServer() {
    }

    /** Starts the server once, points the app at it and returns its base URL. */
    public static synchronized String start() {
        if (base == null) {
            try {
                seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                        StandardCharsets.UTF_8), Feature.OrderedField);
                CatalogRoutes.register();
                AccountRoutes.register();
                OrderRoutes.register();
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", StandInServer::exchange);
                server.setExecutor(Executors.newCachedThreadPool(run -> {
                    Thread t = new Thread(run, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("hntbk.server", base);
        return base;
    }

    /** The SMS code last sent to this phone number (what the user reads from the SMS), or null. */
    public static synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** A copy of the account with this phone number or account id (its cart, addresses, orders...), or null. */
    public static synchronized JSONObject state(String phoneOrAccountId) {
        for (JSONObject a : accounts.values()) {
            if (phoneOrAccountId.equals(a.getString("phonenum")) || phoneOrAccountId.equals(a.getString("accountid"))) {
                return JSON.parseObject(a.toJSONString().replace(IMG, base + "/img/"), Feature.OrderedField);
            }
        }
        return null;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().matches("(?i).*\\.(png|jpe?g|gif)$")) {
            picture(ex);
            return;
        }
        JSONObject reply;
        int status = 200;
        try {
            reply = answer(new Req(ex));
            if (reply == null) {
                status = 404;
                reply = reply(404, "接口不存在", null);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = reply(500, "服务器错误: " + e, null);
        }
        // pictures are served here too, so that the screens can load them
        byte[] out = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect)
                .replace(IMG, base + "/img/").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Every picture the seed data names (goods, shops, avatars...): a small solid PNG. An invite QR
     * picture (qrcode/<code>.png) is the QR code of that code's invite link, black on white.
     */
    private static void picture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        java.util.regex.Matcher qr = QR_PICTURE.matcher(path);
        java.awt.image.BufferedImage img;
        if (qr.matches()) {
            com.google.zxing.common.BitMatrix m;
            try {
                m = new com.google.zxing.qrcode.QRCodeWriter().encode(AccountRoutes.inviteLink(qr.group(1)),
                        com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            } catch (com.google.zxing.WriterException e) {
                throw new IOException(e);
            }
            img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
        } else {
            img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            // one colour a picture, so that pictures tell apart
            int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
            for (int i = 0; i < 64; i++) {
                img.setRGB(i % 8, i / 8, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream os = ex.getResponseBody()) {
            png.writeTo(os);
        }
    }

    private static synchronized JSONObject answer(Req r) {
        Route account = ACCOUNT.get(r.path);
        Route route = account != null ? account : PUBLIC.get(r.path);
        if (route == null) {
            return null;
        }
        String id = r.token == null ? null : tokens.get(r.token);
        r.acct = id == null ? null : accounts.get(id);
        if (account != null && r.acct == null) {
            return reply(401, "请先登录", null);
        }
        try {
            return route.handle(r);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    // ---------------------------------------------------------------- replies and checks

    static JSONObject reply(int code, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject ok(Object data) {
        return reply(0, "成功", data);
    }

    static JSONObject ok(String message, Object data) {
        return reply(0, message, data);
    }

    static Fail fail(String message) {
        return new Fail(1, message);
    }

    /** The value itself, or a refusal with the message when it is empty. */
    static String need(String value, String message) {
        if (value == null || value.trim().isEmpty()) {
            throw fail(message);
        }
        return value.trim();
    }

    static <T> T found(T value, String message) {
        if (value == null) {
            throw fail(message);
        }
        return value;
    }

    static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // ---------------------------------------------------------------- seed data and lists

    static JSONArray list(String seedKey) {
        return seed.getJSONArray(seedKey);
    }

    static List<JSONObject> items(JSONArray array) {
        List<JSONObject> out = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    static List<JSONObject> where(JSONArray array, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : items(array)) {
            if (test.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    static JSONObject byKey(JSONArray array, String key, String value) {
        for (JSONObject o : items(array)) {
            if (value != null && value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    /** Whether any of the fields contains the text (an empty text matches everything). */
    static boolean matches(JSONObject o, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            String v = o.getString(f);
            if (v != null && v.contains(text.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The page of the list that the request asks for (page/pagenum from 1, rows/pagesize long). */
    static JSONArray page(List<JSONObject> all, Req r, int defaultRows) {
        int page = Math.max(1, r.intParam(1, "page", "pagenum"));
        int rows = Math.max(1, r.intParam(defaultRows, "rows", "pagesize"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The app's sort names and the fields they order by, in the order they are tried. */
    private static final Map<String, String[]> SORT_FIELDS = new HashMap<>();

    static {
        SORT_FIELDS.put("total_sales", new String[]{"volume", "salenum", "readnum"});
        SORT_FIELDS.put("inordercount30days", new String[]{"volume"});
        SORT_FIELDS.put("tk_rate", new String[]{"commission"});
        SORT_FIELDS.put("price", new String[]{"disprice", "price"});
        SORT_FIELDS.put("salenum", new String[]{"salenum", "volume"});
    }

    /** Sorts by the named field, descending unless order is "asc"; an empty sort keeps the list's order. */
    static void sort(List<JSONObject> list, String sort, String order) {
        if (sort == null || sort.isEmpty() || list.isEmpty()) {
            return;
        }
        String field = sort;
        for (String f : SORT_FIELDS.getOrDefault(sort.toLowerCase(), new String[]{sort})) {
            if (list.get(0).containsKey(f)) {
                field = f;
                break;
            }
        }
        String key = field;
        Comparator<JSONObject> c = (a, b) -> compare(a.get(key), b.get(key));
        list.sort("asc".equalsIgnoreCase(order) ? c : c.reversed());
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        } catch (NumberFormatException e) {
            return a.toString().compareTo(b.toString());
        }
    }

    // ---------------------------------------------------------------- money, time, ids

    static BigDecimal money(Object v) {
        try {
            return v == null ? BigDecimal.ZERO : new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount typed by the user, or a refusal. */
    static BigDecimal amount(String text, String message) {
        try {
            BigDecimal v = new BigDecimal(need(text, message));
            if (v.signum() > 0) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw fail(message);
    }

    static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    static long daysAgo(int days) {
        return System.currentTimeMillis() - days * 86_400_000L;
    }

    static long millis(String dateTime) {
        try {
            String pattern = dateTime.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern).parse(dateTime).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static synchronized String newId() {
        return String.valueOf(++lastId);
    }

    static String orderNo() {
        return time(System.currentTimeMillis(), "yyyyMMddHHmmss") + newId();
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    /** The account's list under this key, made on first use. */
    static JSONArray own(JSONObject acct, String key) {
        JSONArray a = acct.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            acct.put(key, a);
        }
        return a;
    }

    // ---------------------------------------------------------------- the request

    /** One request: its path after /api/v1/ (lower case), its parameters, body and account. */
    static final class Req {
        final String path;
        final JSONObject params = new JSONObject(true);
        Object body;
        byte[] raw;
        String fileName;
        String token;
        JSONObject acct;

        Req(HttpExchange ex) throws IOException {
            String p = ex.getRequestURI().getPath();
            int at = p.toLowerCase().indexOf("/api/v1/");
            p = at < 0 ? p : p.substring(at + 8);
            path = p.replaceAll("^/+|/+$", "").toLowerCase();
            form(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("authorization");
            token = auth == null ? null : auth.replaceFirst("(?i)^bearer\\s*", "").trim();
            raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("content-type"));
            if (raw.length == 0) {
                return;
            }
            if (type.toLowerCase().contains("x-www-form-urlencoded")) {
                form(new String(raw, StandardCharsets.UTF_8));
            } else if (type.toLowerCase().contains("multipart/")) {
                multipart(type);
            } else {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                if (s.startsWith("{") || s.startsWith("[")) {
                    try {
                        body = JSON.parse(s, Feature.OrderedField);
                    } catch (RuntimeException ignored) {
                        // a file sent as the raw body
                    }
                }
            }
        }

        private void form(String query) throws IOException {
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) {
                    continue;
                }
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                put(k, v);
            }
        }

        /** A parameter whose value is JSON (a form field holding an object) is searched like a body. */
        private void put(String k, String v) {
            String t = v.trim();
            if (t.startsWith("{")) {
                try {
                    params.put(k, JSON.parseObject(t));
                    return;
                } catch (RuntimeException ignored) {
                    // plain text after all
                }
            }
            params.put(k, v);
        }

        private void multipart(String type) {
            int b = type.toLowerCase().indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4).replaceAll("\r\n$", "");
                String name = attr(headers, "name");
                String file = attr(headers, "filename");
                if (file != null) {
                    fileName = file;
                    raw = content.getBytes(StandardCharsets.ISO_8859_1);
                } else if (name != null) {
                    put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String headers, String name) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }

        /**
         * The first non-empty value under any of the names, looked up in the query or form
         * parameters and then through the JSON body level by level, ignoring case and underscores,
         * so a wrapper object (pagination, dto...) needs no name of its own. Never null.
         */
        String param(String... names) {
            for (String name : names) {
                Object v = find(name, false);
                if (v != null && !v.toString().trim().isEmpty()) {
                    return v.toString().trim();
                }
            }
            return "";
        }

        int intParam(int fallback, String... names) {
            try {
                return Integer.parseInt(param(names));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The JSON array under the name, or the body itself when the body is an array. */
        JSONArray array(String name) {
            Object v = find(name, true);
            if (v instanceof JSONArray) {
                return (JSONArray) v;
            }
            return body instanceof JSONArray ? (JSONArray) body : new JSONArray();
        }

        private Object find(String name, boolean wantArray) {
            String key = norm(name);
            Deque<Object> todo = new ArrayDeque<>();
            todo.add(params);
            if (body != null) {
                todo.add(body);
            }
            while (!todo.isEmpty()) {
                Object o = todo.poll();
                if (o instanceof JSONArray) {
                    todo.addAll((JSONArray) o);
                } else if (o instanceof JSONObject) {
                    for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet()) {
                        Object v = e.getValue();
                        if (norm(e.getKey()).equals(key) && v != null && (v instanceof JSONArray) == wantArray
                                && !(v instanceof JSONObject)) {
                            return v;
                        }
                        if (v instanceof JSONObject || v instanceof JSONArray) {
                            todo.add(v);
                        }
                    }
                }
            }
            return null;
        }

        private static String norm(String k) {
            return k.toLowerCase().replace("_", "");
        }
    }
}
