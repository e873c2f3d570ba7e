package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages' endpoints: the user's messages (the home part's "homeMessages": pages, detail,
 * read marks, deleting; basic (EMC) messages can't be deleted), their unread count, the old
 * notification list, the unified to-dos (to do "1" / done "2", their sources, keyword, pages,
 * read marks; their pages' full addresses) and the unified notices (by tab and keyword, in pages).
 */
public class MessageEndpoints {
    /** The message centre's page size (the app sends only the page number). */
    private static final int MESSAGE_PAGE = 15;
    /** The old notification list's page size. */
    private static final int NOTIFICATION_PAGE = 10;

    public static void register(CampusServer server) {
        String api = CampusServer.API;
        server.on(api + "message/getMessageList", request -> page(mine(server, request), request.param("pageNum"), MESSAGE_PAGE));
        server.on(api + "message/getDetail", request -> message(server, request).get("CONTENT"));
        server.on(api + "message/markAllRead", request -> markAllRead(server, request));
        server.on(api + "message/delete", request -> delete(server, request));
        server.on(api + "message/deleteBatch", request -> deleteBatch(server, request));
        server.on(api + "message/deleteAll", request -> deleteAll(server, request));
        server.on(api + "message/getUnreadCount", request -> unreadCount(server, request));
        server.on(api + "message/getNotificationList", request -> notifications(server, request));
        server.on(api + "todo/list", request -> server.addresses(todos(server, request)));
        server.on(api + "todo/sortList", request -> todoSources(server, request));
        server.on(api + "todo/read", request -> readTodo(server, request));
        server.on(api + "notice/list", request -> notices(server, request));
    }

    private static List<JsonObject> mine(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement m : server.data().getAsJsonArray("homeMessages")) {
            if (m.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(m.getAsJsonObject());
        }
        return mine;
    }

    /** The page (from 1) of the items, as a list. */
    private static JsonArray page(List<JsonObject> items, String pageNum, int size) {
        int num = pageNum == null ? 1 : Integer.parseInt(pageNum);
        JsonArray page = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < items.size() && i < num * size; i++) page.add(items.get(i));
        return page;
    }

    private static JsonObject message(CampusServer server, CampusServer.Request request) {
        for (JsonObject m : mine(server, request)) {
            if (m.get("XLH").getAsString().equals(request.param("xlh"))) return m;
        }
        throw new CampusServer.Failure("1201", "消息不存在");
    }

    private static JsonElement markAllRead(CampusServer server, CampusServer.Request request) {
        int marked = 0;
        for (JsonObject m : mine(server, request)) {
            if ("1".equals(m.get("STATE").getAsString())) marked++;
            m.addProperty("STATE", "2");
        }
        return new JsonPrimitive(marked);
    }

    private static boolean isEmc(JsonObject message) {
        return message.has("isEmc") && message.get("isEmc").getAsInt() == 1;
    }

    /** Deletes the user's messages that can be deleted (not basic ones) and that match; how many went. */
    private static int deleteWhere(CampusServer server, CampusServer.Request request, java.util.function.Predicate<JsonObject> which) {
        String userId = server.userId(request);
        int deleted = 0;
        for (Iterator<JsonElement> it = server.data().getAsJsonArray("homeMessages").iterator(); it.hasNext(); ) {
            JsonObject m = it.next().getAsJsonObject();
            if (m.get("userId").getAsString().equals(userId) && !isEmc(m) && which.test(m)) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    private static JsonElement delete(CampusServer server, CampusServer.Request request) {
        if (isEmc(message(server, request))) throw new CampusServer.Failure("1203", "基础通知不能删除");
        String xlh = request.param("xlh");
        return new JsonPrimitive(deleteWhere(server, request, m -> m.get("XLH").getAsString().equals(xlh)));
    }

    private static JsonElement deleteBatch(CampusServer server, CampusServer.Request request) {
        JsonArray ids = JsonParser.parseString(request.param("ids")).getAsJsonArray();
        if (ids.size() == 0) throw new CampusServer.Failure("1204", "请选择删除项");
        return new JsonPrimitive(deleteWhere(server, request, m -> ids.contains(m.get("XLH"))));
    }

    private static JsonElement deleteAll(CampusServer server, CampusServer.Request request) {
        return new JsonPrimitive(deleteWhere(server, request, m -> true));
    }

    private static JsonObject unreadCount(CampusServer server, CampusServer.Request request) {
        if (!"message".equals(request.param("type"))) throw new CampusServer.Failure("1205", "未知的消息类型：" + request.param("type"));
        int unread = 0;
        for (JsonObject m : mine(server, request)) if ("1".equals(m.get("STATE").getAsString())) unread++;
        JsonObject count = new JsonObject();
        count.addProperty("type", "message");
        count.addProperty("count", String.valueOf(unread));
        return count;
    }

    /** The old list's notifications: the messages with their app link (EXT) as JSON text. */
    private static JsonArray notifications(CampusServer server, CampusServer.Request request) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject m : mine(server, request)) {
            JsonObject copy = m.deepCopy();
            if (copy.has("EXT")) copy.addProperty("EXT", copy.get("EXT").toString());
            shown.add(copy);
        }
        return page(shown, request.param("pageNum"), NOTIFICATION_PAGE);
    }

    private static List<JsonObject> myTodos(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement t : server.data().getAsJsonArray("unifyTodos")) {
            if (t.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(t.getAsJsonObject());
        }
        return mine;
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "";
    }

    /** state "1" to do, "2" done; of a source (sourceCode, "" for all) and with the keyword in the title. */
    private static JsonArray todos(CampusServer server, CampusServer.Request request) {
        String state = request.param("state");
        String source = request.param("sourceCode") == null ? "" : request.param("sourceCode");
        String keyword = request.param("keyword") == null ? "" : request.param("keyword");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject t : myTodos(server, request)) {
            if (text(t, "state").equals(state) && (source.isEmpty() || text(t, "sourceCode").equals(source))
                    && text(t, "title").contains(keyword)) {
                shown.add(t);
            }
        }
        return page(shown, request.param("pageNum"), Integer.parseInt(request.param("pageSize")));
    }

    private static JsonArray todoSources(CampusServer server, CampusServer.Request request) {
        Map<String, String> sources = new LinkedHashMap<>();
        for (JsonObject t : myTodos(server, request)) sources.putIfAbsent(text(t, "sourceCode"), text(t, "sourceName"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> source : sources.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("sourceCode", source.getKey());
            item.addProperty("sourceName", source.getValue());
            list.add(item);
        }
        return list;
    }

    private static JsonElement readTodo(CampusServer server, CampusServer.Request request) {
        for (JsonObject t : myTodos(server, request)) {
            if (text(t, "todoId").equals(request.param("todoId"))) {
                if ("0".equals(text(t, "unRead"))) t.addProperty("unRead", "1");
                return new JsonPrimitive("已读");
            }
        }
        throw new CampusServer.Failure("1301", "待办不存在");
    }

    /** A tab's notices with the keyword in the title, for a signed-in user. */
    private static JsonArray notices(CampusServer server, CampusServer.Request request) {
        server.userId(request);
        String keyword = request.param("keyword") == null ? "" : request.param("keyword");
        List<JsonObject> shown = new ArrayList<>();
        for (JsonElement n : server.data().getAsJsonArray("unifyNotices")) {
            JsonObject notice = n.getAsJsonObject();
            if (text(notice, "tabId").equals(request.param("tabId")) && text(notice, "title").contains(keyword)) shown.add(notice);
        }
        return page(shown, request.param("pageNum"), Integer.parseInt(request.param("pageSize")));
    }
}
