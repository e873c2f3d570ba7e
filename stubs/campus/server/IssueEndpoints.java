package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OA issue meetings (议题): each meeting with its managers and its issues (seed key issueMeetings),
 * each user's notified meetings (issueNotices) and the pushes made (issuePushes). A meeting's
 * managers see it in the review list and change it; a meeting hidden (STATUS "0") shows its issues
 * to its managers only. A push notifies the chosen departments' people and the chosen people of
 * the pusher's open meetings; applying an issue needs the meeting's reporting open.
 */
public class IssueEndpoints {
    private static final String PATH = CampusServer.API + "issue/";
    private static final List<String> PROGRESS = Arrays.asList("0", "1", "2", "3");

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(PATH + "getIssueList", request -> {
            String userId = server.userId(request);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement m : data.getAsJsonArray("issueMeetings")) {
                JsonObject meeting = m.getAsJsonObject();
                if (!manages(meeting, userId)) continue;
                groups.computeIfAbsent(meeting.get("TYPE").getAsString(), type -> new JsonArray()).add(summary(meeting));
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("NAME", group.getKey());
                row.add("data", group.getValue());
                rows.add(row);
            }
            JsonObject list = new JsonObject();
            list.add("rows", rows);
            return list;
        });
        server.on(PATH + "changeOpenState", request -> {
            JsonObject meeting = managed(server, request, request.param("id"));
            String state = request.param("state");
            if (!"0".equals(state) && !"1".equals(state)) throw new CampusServer.Failure("1201", "会议状态无效");
            JsonObject answer = new JsonObject();
            answer.addProperty("success", String.valueOf(!state.equals(meeting.get("ISOPEN").getAsString())));
            meeting.addProperty("ISOPEN", state);
            return answer;
        });
        server.on(PATH + "getNotificationList", request -> notifications(server, request));
        server.on(PATH + "getIssueDetail", request -> {
            String userId = server.userId(request);
            JsonObject meeting = meeting(data, request.param("id"));
            JsonObject detail = summary(meeting);
            for (String key : new String[] {"ZCY", "CXRY", "BZ", "YTLX_SHOW", "REPORT_STATUS", "STATUS"}) detail.add(key, meeting.get(key));
            JsonObject issues = new JsonObject();
            boolean shown = "1".equals(meeting.get("STATUS").getAsString()) || manages(meeting, userId);
            issues.add("rows", shown ? meeting.getAsJsonArray("issues") : new JsonArray());
            detail.add("data", issues);
            return detail;
        });
        server.on(PATH + "updateReportStatus", request -> setSwitch(server, request, "REPORT_STATUS"));
        server.on(PATH + "updateDisplayStatus", request -> setSwitch(server, request, "STATUS"));
        server.on(PATH + "deleteIssue", request -> {
            JsonObject meeting = managedMeetingOfIssue(server, request);
            meeting.getAsJsonArray("issues").remove(issue(meeting, request.param("id")));
            return new JsonPrimitive("删除成功");
        });
        server.on(PATH + "updateIssueStatus", request -> {
            JsonObject meeting = managedMeetingOfIssue(server, request);
            if (!PROGRESS.contains(request.param("type"))) throw new CampusServer.Failure("1202", "议题进展无效");
            issue(meeting, request.param("id")).addProperty("JZQK", request.param("type"));
            return new JsonPrimitive("修改成功");
        });
        server.on(PATH + "pushIssue", request -> push(server, request));
        server.on(PATH + "applyIssue", request -> apply(server, request));
    }

    private static boolean manages(JsonObject meeting, String userId) {
        return meeting.getAsJsonArray("managers").contains(new JsonPrimitive(userId));
    }

    private static JsonObject summary(JsonObject meeting) {
        JsonObject row = new JsonObject();
        for (String key : new String[] {"WF_ORUNID", "SUBJECT", "HYSJ", "HYDD", "ISOPEN"}) row.add(key, meeting.get(key));
        return row;
    }

    private static JsonObject meeting(JsonObject data, String id) {
        for (JsonElement m : data.getAsJsonArray("issueMeetings")) {
            if (m.getAsJsonObject().get("WF_ORUNID").getAsString().equals(id)) return m.getAsJsonObject();
        }
        throw new CampusServer.Failure("1200", "议题会议不存在");
    }

    private static JsonObject managed(CampusServer server, CampusServer.Request request, String meetingId) {
        JsonObject meeting = meeting(server.data(), meetingId);
        if (!manages(meeting, server.userId(request))) throw new CampusServer.Failure("403", "无权管理该议题会议");
        return meeting;
    }

    private static JsonObject issue(JsonObject meeting, String id) {
        for (JsonElement i : meeting.getAsJsonArray("issues")) {
            if (i.getAsJsonObject().get("WF_ORUNID").getAsString().equals(id)) return i.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject managedMeetingOfIssue(CampusServer server, CampusServer.Request request) {
        for (JsonElement m : server.data().getAsJsonArray("issueMeetings")) {
            if (issue(m.getAsJsonObject(), request.param("id")) != null) {
                return managed(server, request, m.getAsJsonObject().get("WF_ORUNID").getAsString());
            }
        }
        throw new CampusServer.Failure("1203", "议题不存在");
    }

    /** act "0" switches the meeting's field on ("1"), act "1" off ("0"). */
    private static JsonElement setSwitch(CampusServer server, CampusServer.Request request, String field) {
        JsonObject meeting = managed(server, request, request.param("id"));
        String act = request.param("act");
        if (!"0".equals(act) && !"1".equals(act)) throw new CampusServer.Failure("1204", "操作无效");
        meeting.addProperty(field, "0".equals(act) ? "1" : "0");
        return new JsonPrimitive("设置成功");
    }

    /** The user's notified meetings, newest first, pageSize a page; total is the number of pages. */
    private static JsonElement notifications(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonElement mine = server.data().getAsJsonObject("issueNotices").get(userId);
        List<JsonElement> meetings = new ArrayList<>();
        if (mine != null) {
            for (JsonElement id : mine.getAsJsonArray()) {
                JsonObject meeting = meeting(server.data(), id.getAsString());
                JsonObject row = summary(meeting);
                row.add("ZCY", meeting.get("ZCY"));
                meetings.add(row);
            }
        }
        JsonObject page = CampusServer.page(meetings, request);
        int size = request.param("pageSize") == null ? 20 : Integer.parseInt(request.param("pageSize"));
        JsonObject row = new JsonObject();
        row.add("data", page.get("list"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("total", (meetings.size() + size - 1) / size);
        answer.add("rows", rows);
        return answer;
    }

    private static JsonElement push(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonObject data = server.data();
        Set<String> departments = codes(request.param("departmentIds"));
        Set<String> recipients = codes(request.param("userIds"));
        if (departments.isEmpty() && recipients.isEmpty()) throw new CampusServer.Failure("1205", "请选择推送的部门或人员");
        for (JsonElement p : data.getAsJsonArray("selectorPeople")) {
            JsonObject person = p.getAsJsonObject();
            if (departments.contains(person.get("BMDM").getAsString())) recipients.add(person.get("USERID").getAsString());
        }
        JsonArray open = new JsonArray();
        for (JsonElement m : data.getAsJsonArray("issueMeetings")) {
            JsonObject meeting = m.getAsJsonObject();
            if (manages(meeting, userId) && "1".equals(meeting.get("ISOPEN").getAsString())) open.add(meeting.get("WF_ORUNID"));
        }
        if (open.size() == 0) throw new CampusServer.Failure("1206", "没有已开启的议题会议");
        JsonObject notices = data.getAsJsonObject("issueNotices");
        for (String recipient : recipients) {
            JsonArray theirs = notices.has(recipient) ? notices.getAsJsonArray(recipient) : new JsonArray();
            JsonArray updated = new JsonArray();
            for (JsonElement id : open) updated.add(id);
            for (JsonElement id : theirs) if (!open.contains(id)) updated.add(id);
            notices.add(recipient, updated);
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("departmentIds", String.join(",", departments));
        record.addProperty("recipients", String.join(",", recipients));
        record.add("meetings", open);
        data.getAsJsonArray("issuePushes").add(record);
        return new JsonPrimitive("已推送给" + recipients.size() + "人");
    }

    private static Set<String> codes(String joined) {
        Set<String> codes = new LinkedHashSet<>();
        if (joined != null) for (String code : joined.split(",")) if (!code.trim().isEmpty()) codes.add(code.trim());
        return codes;
    }

    private static JsonElement apply(CampusServer server, CampusServer.Request request) {
        server.userId(request);
        JsonObject meeting = meeting(server.data(), request.param("processid"));
        if (!"1".equals(meeting.get("REPORT_STATUS").getAsString())) throw new CampusServer.Failure("1207", "该会议暂未开放议题申报");
        String name = request.param("YTMC");
        if (name == null || name.trim().isEmpty()) throw new CampusServer.Failure("1208", "请填写议题名称");
        JsonArray issues = meeting.getAsJsonArray("issues");
        JsonObject issue = new JsonObject();
        issue.addProperty("WF_ORUNID", meeting.get("WF_ORUNID").getAsString() + "-" + (issues.size() + 1) + "-" + System.nanoTime());
        issue.addProperty("YTMC", name.trim());
        issue.addProperty("TCBM", request.param("TCBM"));
        issue.addProperty("SXSJ", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        issue.addProperty("LXRY_SHOW", request.param("LXRY_SHOW"));
        issue.addProperty("PXH", String.valueOf(issues.size() + 1));
        issue.addProperty("JZQK", "0");
        issues.add(issue);
        return new JsonPrimitive("申报成功");
    }
}
