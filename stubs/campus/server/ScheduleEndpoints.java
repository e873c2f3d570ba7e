package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The schedule endpoints of the campus server stand-in. Each user has their own schedules
 * (seed "schedules": add, update, delete) and schedules from OA (seed "oaSchedules", read-only).
 * The month query answers the days of the month that have items, an item standing on each day
 * from its start to its end. Times are yyyy-MM-dd HH:mm.
 */
public class ScheduleEndpoints {
    private static final String PATH = CampusServer.API + "schedule/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] FIELDS = {"TITLE", "LOCATE", "KSRQ", "END_TIME", "SCHEDULE_CONTENT",
            "SCHEDULE_REMIND", "REMIND_TIME", "SCHEDULE_COLOR"};

    public static void register(CampusServer server) {
        server.on(PATH + "getMonthSchedules", request -> month(server, request));
        server.on(PATH + "getScheduleDetail", request -> own(server, request));
        server.on(PATH + "getOaScheduleDetail", request -> oa(server, request, request.param("XLH")));
        server.on(PATH + "addSchedule", request -> add(server, request));
        server.on(PATH + "updateSchedule", request -> update(server, request));
        server.on(PATH + "deleteSchedule", request -> {
            JsonObject schedule = own(server, request);
            list(server, "schedules").remove(schedule);
            return new JsonPrimitive(true);
        });
    }

    private static JsonArray list(CampusServer server, String key) {
        if (!server.data().has(key)) server.data().add(key, new JsonArray());
        return server.data().getAsJsonArray(key);
    }

    /** {"month": "2026-12" or "2026-3"}: [{"rq": day, "detail": [items of the day by start]}]. */
    private static JsonElement month(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        YearMonth month;
        try {
            String[] parts = request.param("month").split("-");
            month = YearMonth.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            throw new CampusServer.Failure("2002", "月份格式错误：" + request.param("month"));
        }
        Map<LocalDate, List<JsonObject>> days = new TreeMap<>();
        for (JsonElement e : list(server, "schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (userId.equals(s.get("userId").getAsString())) {
                place(days, month, s, time(s, "KSRQ"), time(s, "END_TIME"), s.get("SCHEDULE_ID").getAsString());
            }
        }
        for (JsonElement e : list(server, "oaSchedules")) {
            JsonObject s = e.getAsJsonObject();
            if (userId.equals(s.get("userId").getAsString())) {
                place(days, month, s, time(s, "KSSJ"), time(s, "JSSJ"), s.get("XLH").getAsString());
            }
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<LocalDate, List<JsonObject>> day : days.entrySet()) {
            day.getValue().sort(Comparator.comparing(item -> item.get("KSSJ").getAsString()));
            JsonObject item = new JsonObject();
            item.addProperty("rq", day.getKey().toString());
            JsonArray detail = new JsonArray();
            day.getValue().forEach(detail::add);
            item.add("detail", detail);
            answer.add(item);
        }
        return answer;
    }

    private static void place(Map<LocalDate, List<JsonObject>> days, YearMonth month, JsonObject s,
                              LocalDateTime start, LocalDateTime end, String id) {
        for (LocalDate day = start.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1)) {
            if (!YearMonth.from(day).equals(month)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("SCHEDULE_ID", id);
            item.addProperty("XLH", id);
            item.add("TITLE", s.get("TITLE"));
            item.addProperty("KSSJ", day.equals(start.toLocalDate()) ? start.toLocalTime().toString() : "00:00");
            item.addProperty("JSSJ", day.equals(end.toLocalDate()) ? end.toLocalTime().toString() : "23:59");
            item.add("LOCATE", s.get("LOCATE"));
            item.add("TASK_TYPE", s.get("TASK_TYPE"));
            item.add("SCHEDULE_COLOR", s.get("SCHEDULE_COLOR"));
            days.computeIfAbsent(day, d -> new ArrayList<>()).add(item);
        }
    }

    /** The user's own schedule named by SCHEDULE_ID. */
    private static JsonObject own(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        String id = request.param("SCHEDULE_ID");
        for (JsonElement e : list(server, "schedules")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("SCHEDULE_ID").getAsString().equals(id) && userId.equals(s.get("userId").getAsString())) return s;
        }
        throw new CampusServer.Failure("2001", "日程不存在或已删除");
    }

    private static JsonObject oa(CampusServer server, CampusServer.Request request, String xlh) {
        String userId = server.userId(request);
        for (JsonElement e : list(server, "oaSchedules")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("XLH").getAsString().equals(xlh) && userId.equals(s.get("userId").getAsString())) return s;
        }
        throw new CampusServer.Failure("2001", "日程不存在或已删除");
    }

    private static JsonElement add(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonObject schedule = new JsonObject();
        int next = 1;
        for (JsonElement e : list(server, "schedules")) {
            next = Math.max(next, Integer.parseInt(e.getAsJsonObject().get("SCHEDULE_ID").getAsString().substring(1)) + 1);
        }
        schedule.addProperty("SCHEDULE_ID", "S" + next);
        schedule.addProperty("userId", userId);
        schedule.addProperty("TASK_TYPE", "customSchedule");
        fill(schedule, request);
        list(server, "schedules").add(schedule);
        return new JsonPrimitive(true);
    }

    private static JsonElement update(CampusServer server, CampusServer.Request request) {
        JsonObject schedule = own(server, request);
        JsonObject changed = schedule.deepCopy();
        fill(changed, request);
        for (String field : FIELDS) schedule.add(field, changed.get(field));
        return new JsonPrimitive(true);
    }

    /** Copies the request's fields into the schedule, checking the title and the times. */
    private static void fill(JsonObject schedule, CampusServer.Request request) {
        for (String field : FIELDS) {
            String value = request.param(field);
            schedule.addProperty(field, value == null ? "" : value.trim());
        }
        if (schedule.get("TITLE").getAsString().isEmpty()) throw new CampusServer.Failure("2003", "日程标题不能为空");
        if (time(schedule, "END_TIME").isBefore(time(schedule, "KSRQ"))) {
            throw new CampusServer.Failure("2004", "结束时间不能早于开始时间");
        }
    }

    private static LocalDateTime time(JsonObject schedule, String field) {
        try {
            return LocalDateTime.parse(schedule.get(field).getAsString(), TIME);
        } catch (RuntimeException e) {
            throw new CampusServer.Failure("2005", "时间格式错误：" + schedule.get(field));
        }
    }
}
