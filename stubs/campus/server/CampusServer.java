package campus.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the campus backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * serves the endpoints the app calls, at the paths its url classes build, from the seed data in
 * stubs/seed/*.json (their top-level keys together). It reads the user from the Access-Token header, the parameters from the JSON
 * body or the query, and answers {"code":"0","msg":"...","data":...}, or a non-zero code and its
 * message. Each part of the app registers its endpoints with {@link #on} in {@link #routes()}.
 * A page address that the data gives (a path) is served as a plain page of its item's title and
 * text, a picture that it names as a placeholder of one colour; any other path answers 404.
 */
public class CampusServer {
    public static final String API = "/mobileapi_ydxy/api/";
    /** The keys under which the data gives a page's address: a path on this server, served as its item's page. */
    private static final List<String> ADDRESSES = java.util.Arrays.asList("URL", "url", "toUrl");
    private static final String[] PAGE_TEXT = {"text", "CONTENT", "SUBTITLE"};

    /** One request as an endpoint sees it. */
    public static class Request {
        public final String path;
        public final JsonObject params;
        public final JsonObject token;

        Request(String path, JsonObject params, JsonObject token) {
            this.path = path;
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        /** The school that asks: the Access-Token's xxdm. */
        public String schoolId() {
            JsonElement value = token.get("xxdm");
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    /** An error answer: its code and message. */
    public static class Failure extends RuntimeException {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Endpoint {
        JsonElement answer(Request request);
    }

    /** Serves files under a path: the bytes of the name after it, or null when there is none. */
    public interface FileEndpoint {
        byte[] bytes(String name);
    }

    /** Serves a web page: its HTML, computed from the request and its headers (a Failure's message becomes the page). */
    public interface PageEndpoint {
        String html(Request request, com.sun.net.httpserver.Headers headers);
    }

    /** A web page that the app's web views load (GET with the query), for the user of its encrypted Access-Token. */
    public interface UserPageEndpoint {
        String html(Request request, String userId);
    }

    private final JsonObject data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, PageEndpoint> pages = new HashMap<>();
    private final Map<String, FileEndpoint> fileEndpoints = new HashMap<>();
    private final Map<String, String> messages = new HashMap<>();
    private final List<String> served = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;

    public CampusServer(JsonObject data) {
        this.data = data;
        routes();
    }

    /** Loads the seed data and serves it on a free port of 127.0.0.1. */
    public static CampusServer start() throws IOException {
        JsonObject data = new JsonObject();
        try (DirectoryStream<Path> seeds = Files.newDirectoryStream(Paths.get("stubs/seed"), "*.json")) {
            for (Path seed : seeds) {
                String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        }
        CampusServer server = new CampusServer(data);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The paths served so far, in order. */
    public List<String> served() {
        return new ArrayList<>(served);
    }

    public void stop() {
        http.stop(0);
        ShellEndpoints.stop(this);
    }

    /** The seed data, as changed by the requests so far. */
    public JsonObject data() {
        return data;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** An endpoint whose answers carry this message in place of "成功". */
    public void on(String path, String message, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        messages.put(path, message);
    }

    /** A page for the user that the encrypted Access-Token names. */
    public void onUserPage(String path, UserPageEndpoint endpoint) {
        onPage(path, (request, headers) -> {
            String user = pageUser(headers.getFirst("Access-Token"));
            if (user == null) throw new Failure("401", "请先登录");
            return endpoint.html(request, user);
        });
    }

    public void onFile(String prefix, FileEndpoint endpoint) {
        fileEndpoints.put(prefix, endpoint);
    }

    public void onPage(String path, PageEndpoint page) {
        pages.put(path, page);
    }

    private void routes() {
        endpoints.put(API + "systemSwitch/getInfo", request -> school(request).get("systemSwitch"));
        endpoints.put(API + "java/todoitem/getUrgentList", this::urgentList);
        endpoints.put(API + "user/login", request -> signIn(request.param("userId"), request.param("password")));
        endpoints.put(API + "user/ssoLogin", this::ssoLogin);
        endpoints.put(API + "user/scanLogin", this::scanLogin);
        FeedbackEndpoints.register(this);
        ContactEndpoints.register(this);
        AppEndpoints.register(this);
        TimetableEndpoints.register(this);
        MyEndpoints.register(this);
        ScheduleEndpoints.register(this);
        ReadingEndpoints.register(this);
        SelectorEndpoints.register(this);
        InspectionEndpoints.register(this);
        SocialEndpoints.register(this);
        StudentReportEndpoints.register(this);
        AttendanceEndpoints.register(this);
        IssueEndpoints.register(this);
        ScoreEndpoints.register(this);
        MeetingEndpoints.register(this);
        HomeEndpoints.register(this);
        MessageEndpoints.register(this);
        ShellEndpoints.register(this);
        SchoolEndpoints.register(this);
    }

    /**
     * Sign-in stand-in: checks the seed users and gives the user with a session key; a CAS user
     * (the seed's "casUsers") also with its CAS account and the address that binds its device.
     */
    private JsonObject signIn(String userId, String password) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("userId").getAsString().equals(userId) && (password == null || u.get("password").getAsString().equals(password))) {
                JsonObject session = u.deepCopy();
                session.remove("password");
                session.addProperty("session_key", sessionKeyOf(u));
                for (JsonElement cas : data.getAsJsonArray("casUsers")) {
                    if (!cas.getAsJsonObject().get("userId").getAsString().equals(userId)) continue;
                    for (Map.Entry<String, JsonElement> field : cas.getAsJsonObject().entrySet()) session.add(field.getKey(), field.getValue());
                    session.addProperty("cas_bind_url", url() + API + "cas/bindDevice");
                }
                return session;
            }
        }
        throw new Failure("1002", "账号或密码错误");
    }

    /** A ticket from the seed's "tickets" signs its user in, once. */
    private JsonObject ssoLogin(Request request) {
        JsonObject tickets = data.getAsJsonObject("tickets");
        String ticket = request.param("ticket");
        JsonElement userId = ticket == null ? null : tickets.remove(ticket);
        if (userId == null) throw new Failure("1003", "登录凭证无效或已过期");
        return signIn(userId.getAsString(), null);
    }

    /** Confirms a scanned login code for the signed-in user; a code is confirmed once. */
    private JsonElement scanLogin(Request request) {
        String userId = userId(request);
        String code = request.param("code");
        if (!data.has("scanLogins")) data.add("scanLogins", new JsonObject());
        JsonObject confirmed = data.getAsJsonObject("scanLogins");
        if (code == null || confirmed.has(code)) throw new Failure("1004", "二维码已失效，请刷新后重试");
        confirmed.addProperty(code, userId);
        return new JsonPrimitive("登录成功");
    }

    private JsonObject school(Request request) {
        JsonArray schools = data.getAsJsonArray("schools");
        if (request.schoolId() == null || request.schoolId().isEmpty()) return schools.get(0).getAsJsonObject();
        for (JsonElement school : schools) {
            if (request.schoolId().equals(school.getAsJsonObject().get("schoolId").getAsString())) return school.getAsJsonObject();
        }
        throw new Failure("1001", "学校不存在：" + request.schoolId());
    }

    /** The signed-in user that asks; a failure when the session key isn't the one the server gave. */
    public String userId(Request request) {
        JsonElement id = request.token.get("userId");
        JsonElement key = request.token.get("sessionKey");
        if (id == null || id.isJsonNull() || key == null || key.isJsonNull()) throw new Failure("401", "请先登录");
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("userId").getAsString().equals(id.getAsString()) && key.getAsString().equals(sessionKeyOf(u))) {
                return id.getAsString();
            }
        }
        throw new Failure("401", "登录已失效，请重新登录");
    }

    /** The session key the server gives a user at sign-in. */
    public static String sessionKeyOf(JsonObject user) {
        return Integer.toHexString((user.get("userId").getAsString() + ":" + user.get("password").getAsString()).hashCode());
    }

    private JsonElement urgentList(Request request) {
        String userId = userId(request);
        List<JsonElement> mine = new ArrayList<>();
        for (JsonElement todo : data.getAsJsonArray("todos")) {
            JsonObject t = todo.getAsJsonObject();
            if (t.get("userId").getAsString().equals(userId) && t.get("urgent").getAsBoolean()) mine.add(t);
        }
        return page(mine, request);
    }

    /** pageNum (from 1) and pageSize of a list: {"total":n,"list":[...]}. */
    public static JsonObject page(List<JsonElement> items, Request request) {
        int num = request.param("pageNum") == null ? 1 : Integer.parseInt(request.param("pageNum"));
        int size = request.param("pageSize") == null ? 20 : Integer.parseInt(request.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < items.size() && i < num * size; i++) list.add(items.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("total", items.size());
        page.add("list", list);
        return page;
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        served.add(uri.getPath());
        // A file's prefix may end in its query ("...?uuid="); the name ends before the other parameters.
        String target = uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        for (Map.Entry<String, FileEndpoint> files : fileEndpoints.entrySet()) {
            if (!target.startsWith(files.getKey())) continue;
            sendFile(exchange, files.getValue().bytes(target.substring(files.getKey().length()).split("[?&]")[0]));
            return;
        }
        if (pages.containsKey(uri.getPath())) {
            servePage(exchange, pages.get(uri.getPath()));
            return;
        }
        Endpoint endpoint = endpoints.get(uri.getPath());
        if (endpoint == null && uri.getPath().matches(".*\\.(png|jpe?g|gif)") && !named(data, uri.getPath(), null, new ArrayList<>()).isEmpty()) {
            sendFile(exchange, placeholder(uri.getPath()));
            return;
        }
        List<JsonObject> items = endpoint == null ? named(data, uri.getPath(), ADDRESSES, new ArrayList<>()) : Collections.emptyList();
        if (!items.isEmpty()) {
            // Of the items with this page, the first that has a text.
            items.sort(Comparator.comparing(item -> first(item, PAGE_TEXT).isEmpty()));
            servePage(exchange, (request, headers) -> itemPage(items.get(0)));
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            if (endpoint == null) throw new Failure("404", "接口不存在：" + uri.getPath());
            JsonObject params = params(exchange);
            String token = exchange.getRequestHeaders().getFirst("Access-Token");
            JsonObject head = token == null || token.isEmpty() ? new JsonObject() : JsonParser.parseString(token).getAsJsonObject();
            JsonElement answer = endpoint.answer(new Request(uri.getPath(), params, head));
            reply.addProperty("code", "0");
            reply.addProperty("msg", messages.getOrDefault(uri.getPath(), "成功"));
            reply.add("data", answer);
        } catch (Failure failure) {
            reply.addProperty("code", failure.code);
            reply.addProperty("msg", failure.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("code", "500");
            reply.addProperty("msg", "服务器错误：" + e);
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(endpoint == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendFile(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) out.write(bytes);
        }
    }

    /** A copy of the answer whose page addresses (a path under a key of ADDRESSES) are full addresses on this server. */
    public JsonElement addresses(JsonElement answer) {
        JsonElement copy = answer.deepCopy();
        full(copy);
        return copy;
    }

    private void full(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) full(e);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (ADDRESSES.contains(entry.getKey()) && value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    entry.setValue(new JsonPrimitive(url() + value.getAsString()));
                } else {
                    full(value);
                }
            }
        }
    }

    /** The objects of the data that give the path under one of the keys (under any key for null). */
    private static List<JsonObject> named(JsonElement element, String path, List<String> keys, List<JsonObject> found) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) named(e, path, keys, found);
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && path.equals(value.getAsString()) && (keys == null || keys.contains(entry.getKey()))) {
                    found.add(element.getAsJsonObject());
                }
                named(value, path, keys, found);
            }
        }
        return found;
    }

    /** The page at an item's address: its title and its text. */
    private static String itemPage(JsonObject item) {
        String title = first(item, "TITLE", "title", "BT", "SUBJECT", "YYMC", "NAME", "name");
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + first(item, PAGE_TEXT) + "</p></body></html>";
    }

    private static String first(JsonObject item, String... keys) {
        for (String key : keys) {
            if (item.has(key) && item.get(key).isJsonPrimitive()) return item.get(key).getAsString();
        }
        return "";
    }

    /** A picture that the data names: a plain PNG of one colour, the path's. */
    private static byte[] placeholder(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int colour = 0x808080 | path.hashCode() & 0x7F7F7F;
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, colour);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private void servePage(HttpExchange exchange, PageEndpoint page) throws IOException {
        int status = 200;
        String html;
        try {
            html = page.html(new Request(exchange.getRequestURI().getPath(), params(exchange), new JsonObject()), exchange.getRequestHeaders());
        } catch (Failure failure) {
            status = "401".equals(failure.code) ? 401 : 400;
            html = "<html><head><title>" + failure.getMessage() + "</title></head><body><p>" + failure.getMessage() + "</p></body></html>";
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject params(HttpExchange exchange) throws IOException {
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8").trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    /**
     * The user of a web page's Access-Token: the app encrypts its head (userId, sessionKey, ...)
     * with AES under the MD5 of the user's session key; the user is the one whose key opens it.
     */
    private String pageUser(String token) {
        if (token == null) return null;
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            String head = decrypt(token, sessionKeyOf(u));
            if (head == null) continue;
            JsonObject h = JsonParser.parseString(head).getAsJsonObject();
            if (u.get("userId").getAsString().equals(h.get("userId").getAsString())) return h.get("userId").getAsString();
        }
        return null;
    }

    /** Text that the app encrypted with AES under the MD5 of the key, as Base64; null when the key doesn't open it. */
    public static String decrypt(String text, String key) {
        try {
            byte[] secret = java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(secret, "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception wrongKey) {
            return null;
        }
    }
}
