package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * The app centre's endpoints: the signed-in user's apps by group (those of the user's type, with
 * their addresses on this server), the app store's sign-on data, picture uploads (stored, served
 * back at their URLs) and file downloads (the seed's files and the uploads).
 */
public class AppEndpoints {
    public static final String FILES = "/mobileapi_ydxy/files/";

    public static void register(CampusServer server) {
        server.on(CampusServer.API + "app/getAppList", request -> appList(server, request));
        server.on(CampusServer.API + "app/getSingleAppStore", request -> appStore(server, request));
        server.on(CampusServer.API + "file/uploadImages", request -> upload(server, request));
        server.onFile(FILES, name -> {
            JsonElement text = server.data().getAsJsonObject("files").get(name);
            if (text != null) return text.getAsString().getBytes(StandardCharsets.UTF_8);
            JsonElement upload = uploads(server).get(name);
            return upload == null ? null : Base64.getDecoder().decode(upload.getAsString());
        });
    }

    private static JsonArray appList(CampusServer server, CampusServer.Request request) {
        String userType = user(server, server.userId(request)).get("userType").getAsString();
        JsonArray groups = new JsonArray();
        for (JsonElement g : server.data().getAsJsonArray("appGroups")) {
            JsonObject group = g.getAsJsonObject();
            JsonArray apps = new JsonArray();
            for (JsonElement a : group.getAsJsonArray("DATA")) {
                JsonObject app = a.getAsJsonObject();
                if (!app.getAsJsonArray("userTypes").toString().contains("\"" + userType + "\"")) continue;
                JsonObject served = app.deepCopy();
                served.remove("userTypes");
                served.addProperty("YYTB", server.url() + app.get("YYTB").getAsString());
                if (app.has("URL")) served.addProperty("URL", server.url() + app.get("URL").getAsString());
                apps.add(served);
            }
            if (apps.size() == 0) continue;
            JsonObject out = new JsonObject();
            out.addProperty("YYFL", group.get("YYFL").getAsString());
            out.addProperty("TYPE", group.get("TYPE").getAsString());
            out.add("DATA", apps);
            groups.add(out);
        }
        return groups;
    }

    /** The store's app id, a token for the user, and the signature of both with the school. */
    private static JsonObject appStore(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        if (!userId.equals(request.param("userId"))) throw new CampusServer.Failure("403", "无权获取其他用户的应用商店数据");
        JsonObject store = server.data().getAsJsonObject("appStore");
        String appId = store.get("appid").getAsString();
        String token = sha256(userId + ":" + store.get("secret").getAsString()).substring(0, 16);
        JsonObject answer = new JsonObject();
        answer.addProperty("appid", appId);
        answer.addProperty("token", token);
        answer.addProperty("signature", sha256(appId + userId + token + request.param("xxdm")));
        return answer;
    }

    private static JsonArray upload(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonArray urls = new JsonArray();
        JsonElement files = request.params.get("files");
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) throw new CampusServer.Failure("1101", "没有要上传的图片");
        for (JsonElement f : files.getAsJsonArray()) {
            JsonObject file = f.getAsJsonObject();
            String name = userId + "-" + uploads(server).size() + "-" + file.get("name").getAsString();
            uploads(server).addProperty(name, file.get("data").getAsString());
            urls.add(server.url() + FILES + name);
        }
        return urls;
    }

    private static JsonObject uploads(CampusServer server) {
        if (!server.data().has("uploads")) server.data().add("uploads", new JsonObject());
        return server.data().getAsJsonObject("uploads");
    }

    private static JsonObject user(CampusServer server, String userId) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) return u.getAsJsonObject();
        }
        throw new CampusServer.Failure("401", "请先登录");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
