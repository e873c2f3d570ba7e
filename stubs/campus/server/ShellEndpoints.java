package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The main screen's part of the server stand-in: the pop-up banners (seed "mainBanners": a
 * school's pictures for a user type within their dates), the newest app version ("appVersions"),
 * the school's keys ("schoolKeys"), scanned codes (a meeting's sign-in code), and the push socket:
 * a TCP listener on 127.0.0.1 whose port the global switches carry (mina_port). A client is greeted
 * with "socket_connect_success", names its user ("userId_..."), and then gets that user's pushes,
 * each a Base64 line. A web page's login request (socket/pushLogin) is pushed this way, and waits
 * as a web login for the user's confirmation.
 */
public class ShellEndpoints {
    private static final Map<CampusServer, Listener> LISTENERS = new ConcurrentHashMap<>();

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(CampusServer.API + "main/getBanners", request -> {
            String userId = server.userId(request);
            String userType = userOf(data, userId).get("userType").getAsString();
            String today = LocalDate.now().toString();
            JsonArray banners = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("mainBanners")) {
                JsonObject banner = item.getAsJsonObject();
                if (!banner.get("schoolId").getAsString().equals(request.schoolId())) continue;
                if (banner.has("userType") && !banner.get("userType").getAsString().equals(userType)) continue;
                if (today.compareTo(banner.get("start").getAsString()) < 0 || today.compareTo(banner.get("end").getAsString()) > 0) continue;
                banners.add(banner);
            }
            return banners;
        });
        server.on(CampusServer.API + "version/getNewest", request -> {
            JsonObject newest = data.getAsJsonObject("appVersions").getAsJsonObject(request.param("platform"));
            if (newest == null) throw new CampusServer.Failure("1501", "不支持的平台：" + request.param("platform"));
            return newer(newest.get("version").getAsString(), request.param("version")) ? newest : new JsonObject();
        });
        server.on(CampusServer.API + "config/getKey", request -> {
            JsonObject keys = data.getAsJsonObject("schoolKeys").getAsJsonObject(request.schoolId());
            JsonElement key = keys == null ? null : keys.get(request.param("key"));
            if (key == null) throw new CampusServer.Failure("1502", "未配置：" + request.param("key"));
            return key;
        });
        server.on(CampusServer.API + "scan/result", "签到成功", request -> signIn(data, server.userId(request), request.param("result")));
        server.on(CampusServer.API + "socket/pushLogin", "已推送", request -> {
            String userId = request.param("userId");
            JsonObject login = new JsonObject();
            login.addProperty("buildTime", System.currentTimeMillis());
            JsonObject message = new JsonObject();
            message.addProperty("loginType", "scan_qrcode_login");
            message.addProperty("browserId", request.param("browserId"));
            message.add("buildTime", login.get("buildTime"));
            message.addProperty("domain", "");
            Listener listener = LISTENERS.get(server);
            if (listener == null || !listener.push(userId, message.toString())) throw new CampusServer.Failure("1503", "用户不在线");
            // A web login that waits for the user's confirmation (MyEndpoints).
            data.getAsJsonObject("webLogins").add(request.param("browserId"), login);
            return JsonNull.INSTANCE;
        });
        try {
            Listener listener = new Listener();
            LISTENERS.put(server, listener);
            for (JsonElement school : data.getAsJsonArray("schools")) {
                JsonObject port = new JsonObject();
                port.addProperty("mina_port", String.valueOf(listener.socket.getLocalPort()));
                school.getAsJsonObject().getAsJsonObject("systemSwitch").add("mina_port", port);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the push socket of the server and its connections. */
    public static void stop(CampusServer server) {
        Listener listener = LISTENERS.remove(server);
        if (listener != null) listener.close();
    }

    private static JsonObject userOf(JsonObject data, String userId) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equals(userId)) return user.getAsJsonObject();
        }
        throw new CampusServer.Failure("401", "请先登录");
    }

    /** Whether version a is after b (dotted numbers; a missing one is 0). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** A scanned meeting sign-in code ({"meetingSign": HYID}) signs the user in to that meeting. */
    private static JsonElement signIn(JsonObject data, String userId, String result) {
        String meetingId = null;
        try {
            JsonElement sign = JsonParser.parseString(result).getAsJsonObject().get("meetingSign");
            if (sign != null) meetingId = sign.getAsString();
        } catch (RuntimeException notJson) {
            // not a code of this server
        }
        if (meetingId == null) throw new CampusServer.Failure("1401", "无法识别的二维码");
        for (JsonElement meeting : data.getAsJsonArray("meetings")) {
            if (!meetingId.equals(meeting.getAsJsonObject().get("HYID").getAsString())) continue;
            for (JsonElement attendee : meeting.getAsJsonObject().getAsJsonArray("attendees")) {
                JsonObject me = attendee.getAsJsonObject();
                if (!userId.equals(me.get("USERID").getAsString())) continue;
                if ("1".equals(me.get("STATUS").getAsString())) throw new CampusServer.Failure("1402", "您已签到，无需重复签到");
                me.addProperty("STATUS", "1");
                return new JsonPrimitive(meetingId);
            }
            throw new CampusServer.Failure("1403", "您不是该会议的参会人员");
        }
        throw new CampusServer.Failure("1404", "会议不存在");
    }

    /** The push socket: one connection per user, who names itself after the greeting. */
    static class Listener {
        final ServerSocket socket;
        final Map<String, Socket> users = new ConcurrentHashMap<>();

        Listener() throws IOException {
            socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        Thread reader = new Thread(() -> serve(client));
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
        }

        private void serve(Socket client) {
            try {
                send(client, "socket_connect_success");
                InputStream in = client.getInputStream();
                StringBuilder line = new StringBuilder();
                for (int c; (c = in.read()) >= 0; ) {
                    if (c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    String text = line.toString().trim();
                    line.setLength(0);
                    if (text.startsWith("userId_")) users.put(text.substring("userId_".length()), client);
                }
            } catch (IOException gone) {
                // the client went away
            }
            users.values().remove(client);
        }

        boolean push(String userId, String message) {
            Socket client = userId == null ? null : users.get(userId);
            if (client == null) return false;
            try {
                send(client, message);
                return true;
            } catch (IOException gone) {
                users.remove(userId);
                return false;
            }
        }

        private static void send(Socket client, String message) throws IOException {
            OutputStream out = client.getOutputStream();
            synchronized (client) {
                out.write((Base64.getEncoder().encodeToString(message.getBytes(StandardCharsets.UTF_8)) + "\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        }

        void close() {
            try {
                socket.close();
                for (Socket client : users.values()) client.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
