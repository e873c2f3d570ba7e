package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/**
 * The school module: the overview (banner and modules, by school), the scenery photos (newest,
 * hottest, the user's own; uploads kept with their bytes, a user deletes his own), sign-in by
 * location (who may, the day's window, the records) and the campus map's areas and bubbles (seed
 * keys schoolOverview, scenePhotos, signSettings, signRecords, campusMap).
 */
public class SchoolEndpoints {
    private static final String PATH = CampusServer.API + "school/";
    private static final String PHOTOS = "/school/photo/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(PATH + "getIndex", request -> bySchool(data, "schoolOverview", request));
        server.on(PATH + "getMapData", request -> bySchool(data, "campusMap", request));
        server.on(PATH + "getPhotos", request -> photos(server, request));
        server.on(PATH + "uploadPhotos", request -> {
            JsonObject user = user(server, request);
            JsonArray photos = request.params.getAsJsonArray("photos");
            if (photos == null || photos.size() == 0) throw new CampusServer.Failure("2001", "请选择图片");
            for (JsonElement photo : photos) {
                byte[] bytes = Base64.getDecoder().decode(photo.getAsString());
                String id = String.valueOf(data.getAsJsonArray("scenePhotos").size() + data.getAsJsonObject("scenePhotoFiles").size() + 1);
                data.getAsJsonObject("scenePhotoFiles").addProperty(id, Base64.getEncoder().encodeToString(bytes));
                JsonObject row = new JsonObject();
                row.addProperty("id", id);
                row.addProperty("userId", user.get("userId").getAsString());
                row.addProperty("userName", user.get("userName").getAsString());
                row.addProperty("url", PHOTOS + id + ".jpg");
                row.addProperty("time", LocalDateTime.now().format(TIME));
                row.addProperty("likes", 0);
                data.getAsJsonArray("scenePhotos").add(row);
            }
            return new JsonPrimitive("1");
        });
        server.onFile(PHOTOS, name -> {
            JsonElement file = data.getAsJsonObject("scenePhotoFiles").get(name.replace(".jpg", ""));
            return file == null ? null : Base64.getDecoder().decode(file.getAsString());
        });
        server.on(PATH + "deletePhoto", request -> {
            String userId = server.userId(request);
            String url = request.param("url");
            JsonArray photos = data.getAsJsonArray("scenePhotos");
            for (int i = 0; i < photos.size(); i++) {
                JsonObject photo = photos.get(i).getAsJsonObject();
                if (url == null || !url.endsWith(photo.get("url").getAsString())) continue;
                if (!userId.equals(photo.get("userId").getAsString())) throw new CampusServer.Failure("2003", "只能删除自己上传的照片");
                photos.remove(i);
                JsonObject answer = new JsonObject();
                answer.addProperty("flag", true);
                return answer;
            }
            throw new CampusServer.Failure("2002", "照片不存在");
        });
        server.on(PATH + "getSignPermission", request -> {
            JsonObject user = user(server, request);
            JsonObject settings = bySchool(data, "signSettings", request);
            JsonObject answer = new JsonObject();
            answer.addProperty("ZT", settings.getAsJsonArray("userTypes").contains(user.get("userType")) ? "0" : "1");
            answer.addProperty("setTime", settings.get("setTime").getAsString());
            answer.addProperty("endTime", settings.get("endTime").getAsString());
            answer.addProperty("punchCardStatus", signedToday(data, user.get("userId").getAsString()));
            return answer;
        });
        server.on(PATH + "getSignRecords", request -> {
            String userId = server.userId(request);
            List<JsonElement> mine = new ArrayList<>();
            for (JsonElement r : data.getAsJsonArray("signRecords")) {
                if (userId.equals(r.getAsJsonObject().get("userId").getAsString())) mine.add(r);
            }
            mine.sort(Comparator.comparing((JsonElement r) -> r.getAsJsonObject().get("time").getAsString()).reversed());
            JsonArray rows = new JsonArray();
            mine.forEach(rows::add);
            return rows;
        });
        server.on(PATH + "signIn", request -> {
            JsonObject user = user(server, request);
            JsonObject settings = bySchool(data, "signSettings", request);
            String userId = user.get("userId").getAsString();
            String addr = request.param("addr");
            if (addr == null || addr.trim().isEmpty()) throw new CampusServer.Failure("2101", "未获取到签到地点");
            if (!settings.getAsJsonArray("userTypes").contains(user.get("userType"))) throw new CampusServer.Failure("2102", "无签到权限");
            LocalTime now = LocalTime.now();
            if (now.isBefore(LocalTime.parse(settings.get("setTime").getAsString()))
                    || now.isAfter(LocalTime.parse(settings.get("endTime").getAsString()).withSecond(59))) {
                throw new CampusServer.Failure("2103", "不在签到时间内");
            }
            if (signedToday(data, userId)) throw new CampusServer.Failure("2104", "今天已签到");
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(data.getAsJsonArray("signRecords").size() + 1));
            record.addProperty("userId", userId);
            record.addProperty("addr", addr);
            record.addProperty("time", LocalDateTime.now().format(TIME));
            data.getAsJsonArray("signRecords").add(record);
            return record;
        });
    }

    private static JsonElement photos(CampusServer server, CampusServer.Request request) {
        String type = request.param("type");
        int page = Integer.parseInt(request.param("page"));
        int size = Integer.parseInt(request.param("pageSize"));
        String userId = "my".equals(type) ? server.userId(request) : null;
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement p : server.data().getAsJsonArray("scenePhotos")) {
            if (userId == null || userId.equals(p.getAsJsonObject().get("userId").getAsString())) rows.add(p);
        }
        Comparator<JsonElement> newest = Comparator.comparing((JsonElement p) -> p.getAsJsonObject().get("time").getAsString()).reversed();
        if ("hottest".equals(type)) {
            rows.sort(Comparator.comparing((JsonElement p) -> p.getAsJsonObject().get("likes").getAsInt()).reversed().thenComparing(newest));
        } else {
            rows.sort(newest);
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < rows.size() && i < page * size; i++) answer.add(rows.get(i));
        return answer;
    }

    private static boolean signedToday(JsonObject data, String userId) {
        String today = LocalDateTime.now().format(TIME).substring(0, 10);
        for (JsonElement r : data.getAsJsonArray("signRecords")) {
            JsonObject record = r.getAsJsonObject();
            if (userId.equals(record.get("userId").getAsString()) && record.get("time").getAsString().startsWith(today)) return true;
        }
        return false;
    }

    private static JsonObject user(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (userId.equals(u.getAsJsonObject().get("userId").getAsString())) return u.getAsJsonObject();
        }
        throw new CampusServer.Failure("401", "请先登录");
    }

    private static JsonObject bySchool(JsonObject data, String key, CampusServer.Request request) {
        JsonElement entry = data.getAsJsonObject(key).get(request.schoolId());
        if (entry == null) throw new CampusServer.Failure("2000", "本校暂未开通");
        return entry.getAsJsonObject();
    }
}
