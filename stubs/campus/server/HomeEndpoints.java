package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The home tab's endpoints: the feed (the seed's modules for the signed-in user's type, with the
 * user's own schedules and to-dos; the public modules for visitors; page addresses in full), the main tabs and
 * the service centre for the user's type, the user's latest notifications (marking one read), and
 * the device check of a scanned aggregated login.
 */
public class HomeEndpoints {

    public static void register(CampusServer server) {
        server.on(CampusServer.API + "home/getMainList", request -> server.addresses(feed(server, userType(server, request), server.userId(request))));
        server.on(CampusServer.API + "home/getPublicMainList", request -> server.addresses(feed(server, null, null)));
        server.on(CampusServer.API + "home/getMainTabs", request -> forType(server.data().getAsJsonArray("homeTabs"), userType(server, request)));
        server.on(CampusServer.API + "home/getZhyInfo", request -> server.addresses(zhy(server, request)));
        server.on(CampusServer.API + "message/getHomeMessageList", request -> messages(server, server.userId(request)));
        server.on(CampusServer.API + "message/markRead", request -> markRead(server, request));
        server.on(CampusServer.API + "device/checkDevice", request -> checkDevice(server, request));
    }

    private static String userType(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) return u.getAsJsonObject().get("userType").getAsString();
        }
        throw new CampusServer.Failure("401", "用户不存在");
    }

    /** The items meant for the user type (its "userTypes"), or the public ones ("public") for none, without those keys. */
    private static JsonArray forType(JsonArray items, String userType) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            boolean shown = userType == null
                    ? item.has("public") && item.get("public").getAsBoolean()
                    : item.has("userTypes") && item.getAsJsonArray("userTypes").contains(new JsonPrimitive(userType));
            if (!shown) continue;
            JsonObject copy = item.deepCopy();
            copy.remove("userTypes");
            copy.remove("public");
            out.add(copy);
        }
        return out;
    }

    private static JsonArray feed(CampusServer server, String userType, String userId) {
        JsonArray modules = forType(server.data().getAsJsonArray("homeModules"), userType);
        for (JsonElement m : modules) {
            JsonObject module = m.getAsJsonObject();
            if ("1".equals(module.get("MODULETYPE").getAsString())) {
                // The user's schedules (the schedule part's data), as the feed's schedule items.
                JsonArray mine = new JsonArray();
                for (JsonElement e : server.data().getAsJsonArray("schedules")) {
                    JsonObject s = e.getAsJsonObject();
                    if (!s.get("userId").getAsString().equals(userId)) continue;
                    JsonObject item = new JsonObject();
                    item.add("SCHEDULE_ID", s.get("SCHEDULE_ID"));
                    item.add("TASK_TYPE", s.get("TASK_TYPE"));
                    item.add("TITLE", s.get("TITLE"));
                    item.add("ADDRESS", s.get("LOCATE"));
                    item.add("KSSJ", s.get("KSRQ"));
                    item.add("JSSJ", s.get("END_TIME"));
                    mine.add(item);
                }
                module.add("data1", mine);
            }
            if (module.has("data6") && module.getAsJsonObject("data6").has("todo")) {
                // The to-do card: the user's OA to-dos still to do (the messages part's data).
                JsonArray todos = new JsonArray();
                for (JsonElement e : server.data().getAsJsonArray("unifyTodos")) {
                    JsonObject t = e.getAsJsonObject();
                    if (!t.get("userId").getAsString().equals(userId) || !"OA".equals(t.get("sourceCode").getAsString())
                            || !"1".equals(t.get("state").getAsString())) continue;
                    JsonObject todo = new JsonObject();
                    todo.add("id", t.get("todoId"));
                    todo.add("subject", t.get("title"));
                    todo.add("docCreated", t.get("arrivalTime"));
                    todos.add(todo);
                }
                module.getAsJsonObject("data6").getAsJsonObject("todo").add("YYDATA", todos);
            }
        }
        return modules;
    }

    private static JsonObject zhy(CampusServer server, CampusServer.Request request) {
        JsonObject zhy = server.data().getAsJsonObject("zhy");
        JsonObject answer = new JsonObject();
        answer.add("center", forType(zhy.getAsJsonArray("center"), userType(server, request)));
        answer.add("jumpButton", zhy.getAsJsonArray("jumpButton"));
        return answer;
    }

    private static JsonArray messages(CampusServer server, String userId) {
        JsonArray mine = new JsonArray();
        for (JsonElement m : server.data().getAsJsonArray("homeMessages")) {
            if (m.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(m);
        }
        return mine;
    }

    private static JsonElement markRead(CampusServer server, CampusServer.Request request) {
        for (JsonElement m : messages(server, server.userId(request))) {
            if (m.getAsJsonObject().get("XLH").getAsString().equals(request.param("xlh"))) {
                m.getAsJsonObject().addProperty("STATE", "2");
                return new JsonPrimitive("已读");
            }
        }
        throw new CampusServer.Failure("1201", "消息不存在");
    }

    /** A device is bound to the user who asks when the seed's "boundDevices" or the user's own binding says so; else it must be bound first. */
    private static JsonElement checkDevice(CampusServer server, CampusServer.Request request) {
        String deviceId = String.valueOf(request.param("deviceId"));
        JsonPrimitive user = new JsonPrimitive(server.userId(request));
        JsonObject bound = server.data().getAsJsonObject("devices").getAsJsonObject(user.getAsString());
        if (user.equals(server.data().getAsJsonObject("boundDevices").get(deviceId))
                || bound != null && bound.get("deviceId").getAsString().equals(deviceId)) return user;
        throw new CampusServer.Failure("1301", "设备未绑定");
    }
}
