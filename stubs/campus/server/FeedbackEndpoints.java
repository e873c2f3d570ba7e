package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Feedback: the modules, the school's tip, each user's feedback with its photos (base64 JPEG), and
 * the replies of each feedback's thread (seed keys feedbackTypes, feedbackTips, feedbacks).
 */
public class FeedbackEndpoints {
    private static final String PATH = CampusServer.API + "feedback/";

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(PATH + "getTypes", request -> {
            server.userId(request);
            return data.getAsJsonArray("feedbackTypes");
        });
        server.on(PATH + "getTips", request -> {
            server.userId(request);
            JsonElement tip = data.getAsJsonObject("feedbackTips").get(request.schoolId());
            return tip == null ? new JsonPrimitive("") : tip;
        });
        server.on(PATH + "submit", request -> submit(server, request));
        server.on(PATH + "getList", request -> {
            String userId = server.userId(request);
            JsonArray mine = new JsonArray();
            JsonArray all = data.getAsJsonArray("feedbacks");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject record = all.get(i).getAsJsonObject();
                if (userId.equals(record.get("userId").getAsString()) && record.get("schoolId").getAsString().equals(request.param("sid"))) mine.add(record);
            }
            return mine;
        });
        server.on(PATH + "getDetail", request -> own(server, request));
        server.on(PATH + "reply", request -> reply(server, request));
    }

    private static JsonElement submit(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        if (request.param("uid") != null && !userId.equals(request.param("uid"))) throw new CampusServer.Failure("403", "只能以本人身份提交反馈");
        String content = request.param("content");
        String contact = request.param("contact");
        if (content == null || content.trim().isEmpty()) throw new CampusServer.Failure("1101", "请填写反馈内容");
        if (contact == null || contact.trim().isEmpty()) throw new CampusServer.Failure("1102", "请填写联系方式");
        JsonObject record = new JsonObject();
        JsonArray all = server.data().getAsJsonArray("feedbacks");
        record.addProperty("id", nextId(all));
        record.addProperty("schoolId", request.param("sid"));
        record.addProperty("userId", userId);
        record.addProperty("userName", userName(server, userId));
        String typeId = request.param("typeId");
        if (typeId != null && !typeId.isEmpty()) {
            record.addProperty("typeId", Integer.parseInt(typeId));
            record.addProperty("typeName", typeName(server, typeId));
        }
        record.addProperty("content", content);
        record.addProperty("contact", contact);
        record.addProperty("ip", request.param("ip"));
        record.addProperty("time", now());
        record.add("imgs", photos(request));
        record.add("replyList", new JsonArray());
        all.add(record);
        return new JsonPrimitive(true);
    }

    private static JsonElement reply(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonObject record = own(server, request);
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) throw new CampusServer.Failure("1103", "请填写回复内容");
        JsonArray replies = new JsonArray();
        for (JsonElement r : server.data().getAsJsonArray("feedbacks")) replies.addAll(r.getAsJsonObject().getAsJsonArray("replyList"));
        JsonObject reply = new JsonObject();
        reply.addProperty("id", nextId(replies));
        reply.addProperty("userId", userId);
        reply.addProperty("userName", userName(server, userId));
        reply.addProperty("content", content);
        reply.addProperty("createTime", now());
        reply.add("imgs", photos(request));
        record.getAsJsonArray("replyList").add(reply);
        return new JsonPrimitive(true);
    }

    /** The asking user's feedback with the request's id. */
    private static JsonObject own(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        for (JsonElement r : server.data().getAsJsonArray("feedbacks")) {
            JsonObject record = r.getAsJsonObject();
            if (record.get("id").getAsString().equals(request.param("id")) && userId.equals(record.get("userId").getAsString())) return record;
        }
        throw new CampusServer.Failure("1104", "反馈不存在");
    }

    private static int nextId(JsonArray items) {
        int id = 0;
        for (JsonElement item : items) id = Math.max(id, item.getAsJsonObject().get("id").getAsInt());
        return id + 1;
    }

    private static String userName(CampusServer server, String userId) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (userId.equals(u.getAsJsonObject().get("userId").getAsString())) return u.getAsJsonObject().get("userName").getAsString();
        }
        return userId;
    }

    private static String typeName(CampusServer server, String typeId) {
        for (JsonElement t : server.data().getAsJsonArray("feedbackTypes")) {
            if (typeId.equals(t.getAsJsonObject().get("id").getAsString())) return t.getAsJsonObject().get("name").getAsString();
        }
        throw new CampusServer.Failure("1105", "问题模块不存在");
    }

    private static JsonArray photos(CampusServer.Request request) {
        JsonElement imgs = request.params.get("imgs");
        return imgs != null && imgs.isJsonArray() ? imgs.getAsJsonArray() : new JsonArray();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
