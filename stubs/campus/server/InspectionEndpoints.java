package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Dormitory inspection: the buildings and their dorms (seed key inspectionBuildings), the
 * inspection rounds with their inspectors and buildings (inspectionRecords), each dorm's record of
 * a round (inspectionDetails: note, four ratings, photo ids) and the photos (inspectionPhotos,
 * base64 by id, served at the picture address). Adds and updates answer with the message "ok".
 */
public class InspectionEndpoints {
    private static final String PATH = CampusServer.API + "inspection/";
    /** Where pictures are served by id (the app's ImageUrlHelper). */
    private static final String IMAGES = "/mobileapi_ydxy/api/file/image/";

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.onFile(IMAGES, id -> {
            JsonElement photo = data.getAsJsonObject("inspectionPhotos").get(id);
            return photo == null ? null : Base64.getDecoder().decode(photo.getAsString());
        });
        server.on(PATH + "getRecords", request -> {
            String userId = server.userId(request);
            JsonArray mine = new JsonArray();
            for (JsonElement r : data.getAsJsonArray("inspectionRecords")) {
                if (r.getAsJsonObject().getAsJsonArray("inspectors").contains(new JsonPrimitive(userId))) mine.add(r);
            }
            return mine;
        });
        server.on(PATH + "getBuildings", request -> {
            JsonObject record = record(server, request);
            JsonArray buildings = new JsonArray();
            for (JsonElement name : record.getAsJsonArray("ldmc")) {
                JsonObject building = new JsonObject();
                building.addProperty("ldmc", name.getAsString());
                int checked = 0;
                for (JsonElement dorm : dorms(server, name.getAsString())) {
                    if (detailOf(server, record, name.getAsString(), dorm.getAsString()) != null) checked++;
                }
                building.addProperty("total", dorms(server, name.getAsString()).size());
                building.addProperty("checked", checked);
                buildings.add(building);
            }
            return buildings;
        });
        server.on(PATH + "getDorms", request -> {
            JsonObject record = record(server, request);
            String building = building(record, request.param("ldmc"));
            JsonArray dorms = new JsonArray();
            for (JsonElement qsh : dorms(server, building)) {
                JsonObject dorm = new JsonObject();
                dorm.addProperty("qsh", qsh.getAsString());
                JsonObject detail = detailOf(server, record, building, qsh.getAsString());
                if (detail != null) {
                    dorm.addProperty("recorddetailxlh", detail.get("xlh").getAsString());
                    dorm.addProperty("ztqk", detail.get("ztqk").getAsString());
                }
                dorms.add(dorm);
            }
            return dorms;
        });
        server.on(PATH + "getRecordDetail", request -> detail(server, request));
        server.on(PATH + "submitRecord", "ok", request -> submit(server, request));
        server.on(PATH + "updateRecord", "ok", request -> update(server, request));
        server.on(PATH + "uploadPhotos", request -> {
            server.userId(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("uuid", String.join(",", store(server, request)));
            return answer;
        });
    }

    /** The round of recordxlh that the user inspects. */
    private static JsonObject record(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        for (JsonElement r : server.data().getAsJsonArray("inspectionRecords")) {
            JsonObject record = r.getAsJsonObject();
            if (record.get("recordxlh").getAsString().equals(request.param("recordxlh"))) {
                if (!record.getAsJsonArray("inspectors").contains(new JsonPrimitive(userId))) throw new CampusServer.Failure("403", "您不是本次检查的检查人");
                return record;
            }
        }
        throw new CampusServer.Failure("3502", "检查不存在");
    }

    private static String building(JsonObject record, String name) {
        if (name == null || !record.getAsJsonArray("ldmc").contains(new JsonPrimitive(name))) throw new CampusServer.Failure("3503", "本次检查不含该楼栋");
        return name;
    }

    private static JsonArray dorms(CampusServer server, String building) {
        for (JsonElement b : server.data().getAsJsonArray("inspectionBuildings")) {
            if (b.getAsJsonObject().get("ldmc").getAsString().equals(building)) return b.getAsJsonObject().getAsJsonArray("dorms");
        }
        return new JsonArray();
    }

    private static JsonObject detailOf(CampusServer server, JsonObject record, String building, String dorm) {
        for (JsonElement d : server.data().getAsJsonArray("inspectionDetails")) {
            JsonObject detail = d.getAsJsonObject();
            if (detail.get("recordxlh").getAsString().equals(record.get("recordxlh").getAsString())
                    && detail.get("ldmc").getAsString().equals(building) && detail.get("qsh").getAsString().equals(dorm)) return detail;
        }
        return null;
    }

    /** The record of recorddetailxlh, of a round that the user inspects; 3501 when there is none. */
    private static JsonObject detail(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        for (JsonElement d : server.data().getAsJsonArray("inspectionDetails")) {
            JsonObject detail = d.getAsJsonObject();
            if (detail.get("xlh").getAsString().equals(request.param("recorddetailxlh"))) {
                for (JsonElement r : server.data().getAsJsonArray("inspectionRecords")) {
                    JsonObject record = r.getAsJsonObject();
                    if (record.get("recordxlh").equals(detail.get("recordxlh"))
                            && !record.getAsJsonArray("inspectors").contains(new JsonPrimitive(userId))) throw new CampusServer.Failure("403", "您不是本次检查的检查人");
                }
                return detail;
            }
        }
        throw new CampusServer.Failure("3501", "检查记录已删除");
    }

    private static JsonElement submit(CampusServer server, CampusServer.Request request) {
        JsonObject record = record(server, request);
        String building = building(record, request.param("ldmc"));
        String dorm = request.param("qsh");
        if (!dorms(server, building).contains(new JsonPrimitive(dorm == null ? "" : dorm))) throw new CampusServer.Failure("3504", "寝室不存在");
        if (detailOf(server, record, building, dorm) != null) throw new CampusServer.Failure("3505", "该寝室本次已检查");
        JsonObject detail = new JsonObject();
        JsonArray all = server.data().getAsJsonArray("inspectionDetails");
        detail.addProperty("xlh", record.get("recordxlh").getAsString() + "-" + (all.size() + 1));
        detail.addProperty("recordxlh", record.get("recordxlh").getAsString());
        detail.addProperty("ldmc", building);
        detail.addProperty("qsh", dorm);
        detail.addProperty("userId", server.userId(request));
        JsonElement files = request.params.get("files");
        if (files == null || !files.isJsonArray() || files.getAsJsonArray().size() == 0) throw new CampusServer.Failure("3506", "请上传照片");
        checkRatings(request);
        JsonArray photos = new JsonArray();
        for (String id : store(server, request)) photos.add(id);
        fill(detail, request, photos);
        all.add(detail);
        return detail.get("xlh");
    }

    private static JsonElement update(CampusServer server, CampusServer.Request request) {
        JsonObject detail = detail(server, request);
        JsonArray photos = new JsonArray();
        String ids = request.param("tp");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            if (id.isEmpty()) continue;
            if (!server.data().getAsJsonObject("inspectionPhotos").has(id)) throw new CampusServer.Failure("3507", "照片不存在：" + id);
            photos.add(id);
        }
        if (photos.size() == 0) throw new CampusServer.Failure("3506", "请上传照片");
        checkRatings(request);
        fill(detail, request, photos);
        return detail.get("xlh");
    }

    /** Each of the three ratings is 1..5 stars, and the total is their mean. */
    private static void checkRatings(CampusServer.Request request) {
        double sum = 0;
        for (String key : new String[]{"wsqk", "zjcd", "ydaq"}) {
            double stars = stars(request.param(key));
            if (stars < 1 || stars > 5) throw new CampusServer.Failure("3508", "请完成所有评分");
            sum += stars;
        }
        double total = stars(request.param("ztqk"));
        if (Math.abs(total - sum / 3) > 0.01) throw new CampusServer.Failure("3509", "总体评分应为三项评分的平均");
    }

    private static void fill(JsonObject detail, CampusServer.Request request, JsonArray photos) {
        detail.addProperty("py", request.param("py") == null ? "" : request.param("py"));
        detail.add("tp", photos);
        for (String key : new String[]{"ztqk", "wsqk", "zjcd", "ydaq"}) detail.addProperty(key, request.param(key));
    }

    private static double stars(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Stores the request's files (base64 under "data", with "name") as photos; their ids in order. */
    private static List<String> store(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonObject photos = server.data().getAsJsonObject("inspectionPhotos");
        List<String> ids = new ArrayList<>();
        JsonElement files = request.params.get("files");
        if (files == null || !files.isJsonArray()) return ids;
        for (JsonElement f : files.getAsJsonArray()) {
            JsonObject file = f.getAsJsonObject();
            String id = userId + "-" + (photos.size() + 1) + "-" + file.get("name").getAsString();
            photos.addProperty(id, file.get("data").getAsString());
            ids.add(id);
        }
        return ids;
    }
}
