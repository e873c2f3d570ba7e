package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * The attendance endpoints of the campus server stand-in. The seed (stubs/seed/attendance.json)
 * keeps the people with their departments, the attendance groups with their shift ("08:30-17:30")
 * and members, the leaders with the departments they lead, and each person's punches by day
 * ("in-out", a side left empty when not punched). A month's figures are computed from these:
 * the working days (Monday to Friday), each punched day's states (迟到 after the shift's start,
 * 早退 before its end, 缺卡 for a missing punch, today's sign-out excepted), 旷工 for a working day
 * before today without a punch, and the days with both punches on time. Days come latest first.
 */
public class AttendanceEndpoints {
    private static final String PATH = CampusServer.API + "attendance/";
    private static final String[] EXCEPTIONS = {"迟到", "早退", "缺卡", "旷工"};

    public static void register(CampusServer server) {
        server.on(PATH + "isBoss", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("isBoss", led(server, server.userId(request)).size() > 0 ? "1" : "0");
            return answer;
        });
        server.on(PATH + "getBossIndex", request -> bossIndex(server, request));
        server.on(PATH + "getDetail", request -> detail(server, request));
    }

    /** The departments the user leads. */
    private static JsonArray led(CampusServer server, String userId) {
        for (JsonElement e : server.data().getAsJsonArray("attendanceLeaders")) {
            JsonObject leader = e.getAsJsonObject();
            if (userId.equals(leader.get("userId").getAsString())) return leader.getAsJsonArray("departments");
        }
        return new JsonArray();
    }

    private static JsonObject person(CampusServer server, String userId) {
        for (JsonElement e : server.data().getAsJsonArray("attendancePeople")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject group(CampusServer server, String userId) {
        for (JsonElement e : server.data().getAsJsonArray("attendanceGroups")) {
            for (JsonElement member : e.getAsJsonObject().getAsJsonArray("members")) {
                if (userId.equals(member.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static YearMonth month(CampusServer.Request request) {
        try {
            return YearMonth.parse(request.param("date"));
        } catch (RuntimeException e) {
            throw new CampusServer.Failure("2002", "月份格式错误：" + request.param("date"));
        }
    }

    /** {"date": "yyyy-MM"}: the people of each department the user leads, with their month figures. */
    private static JsonObject bossIndex(CampusServer server, CampusServer.Request request) {
        JsonArray departments = led(server, server.userId(request));
        if (departments.size() == 0) throw new CampusServer.Failure("403", "您不是考勤负责人");
        YearMonth month = month(request);
        JsonArray list = new JsonArray();
        int num = 0;
        for (JsonElement department : departments) {
            JsonArray people = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("attendancePeople")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject group = group(server, p.get("userId").getAsString());
                if (!department.equals(p.get("department")) || group == null) continue;
                JsonObject figures = figures(server, p, group, month);
                JsonObject person = new JsonObject();
                person.add("userId", p.get("userId"));
                person.add("userName", p.get("userName"));
                person.add("dayOfAttendance", figures.get("dayOfAttendance"));
                int errors = 0;
                for (JsonElement record : figures.getAsJsonArray("errorRecord")) {
                    errors += record.getAsJsonObject().get("errorDetailTimes").getAsInt();
                }
                person.addProperty("errorTimes", errors);
                people.add(person);
            }
            JsonObject item = new JsonObject();
            item.add("departmentName", department);
            item.add("userList", people);
            list.add(item);
            num += people.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("num", num);
        answer.add("attendanceList", list);
        return answer;
    }

    /** {"date": "yyyy-MM", "employeeId": a person the user leads, or none for the user}: that person's month. */
    private static JsonObject detail(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        String employeeId = request.param("employeeId");
        boolean self = employeeId == null || employeeId.isEmpty() || employeeId.equals(userId);
        JsonObject person = person(server, self ? userId : employeeId);
        JsonObject group = person == null ? null : group(server, person.get("userId").getAsString());
        if (group == null) throw new CampusServer.Failure("3001", self ? "您未加入考勤组" : "该人员未加入考勤组");
        boolean leads = false;
        for (JsonElement department : led(server, userId)) leads |= department.equals(person.get("department"));
        if (!self && !leads) throw new CampusServer.Failure("403", "无权查看该人员的考勤");
        return figures(server, person, group, month(request));
    }

    /** A person's month: who, the shift and group, working days, normal days, each day and the exceptions. */
    private static JsonObject figures(CampusServer server, JsonObject person, JsonObject group, YearMonth month) {
        String[] shift = group.get("classes").getAsString().split("-");
        LocalTime start = LocalTime.parse(shift[0]);
        LocalTime end = LocalTime.parse(shift[1]);
        LocalDate today = LocalDate.now();
        JsonObject punches = server.data().getAsJsonObject("attendancePunches").getAsJsonObject(person.get("userId").getAsString());
        TreeSet<LocalDate> listed = new TreeSet<>(Comparator.reverseOrder());
        int workdays = 0;
        for (LocalDate d = month.atDay(1); !d.isAfter(month.atEndOfMonth()); d = d.plusDays(1)) {
            boolean working = d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY;
            if (working) workdays++;
            if ((working && d.isBefore(today)) || (punches != null && punches.has(d.toString()))) listed.add(d);
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String type : EXCEPTIONS) counts.put(type, 0);
        int normal = 0;
        JsonArray days = new JsonArray();
        for (LocalDate d : listed) {
            JsonObject day = new JsonObject();
            day.addProperty("date", String.format("%02d-%02d %s", d.getMonthValue(), d.getDayOfMonth(),
                    d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.CHINA)));
            String punch = punches == null || !punches.has(d.toString()) ? null : punches.get(d.toString()).getAsString();
            if (punch == null) {
                day.addProperty("signInState", "旷工");
                day.addProperty("signOutState", "旷工");
                counts.merge("旷工", 1, Integer::sum);
            } else {
                String in = punch.substring(0, punch.indexOf('-'));
                String out = punch.substring(punch.indexOf('-') + 1);
                String inState = in.isEmpty() ? "缺卡" : LocalTime.parse(in).isAfter(start) ? "迟到" : "正常";
                String outState = out.isEmpty() ? (d.equals(today) ? "" : "缺卡") : LocalTime.parse(out).isBefore(end) ? "早退" : "正常";
                if (!in.isEmpty()) day.addProperty("signInTime", in);
                if (!out.isEmpty()) day.addProperty("signOutTime", out);
                day.addProperty("signInState", inState);
                day.addProperty("signOutState", outState);
                for (String state : new String[]{inState, outState}) {
                    if (counts.containsKey(state)) counts.merge(state, 1, Integer::sum);
                }
                if (inState.equals("正常") && outState.equals("正常")) normal++;
            }
            days.add(day);
        }
        JsonArray errors = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            if (count.getValue() == 0) continue;
            JsonObject record = new JsonObject();
            record.addProperty("errorDetailType", count.getKey());
            record.addProperty("errorDetailTimes", count.getValue());
            errors.add(record);
        }
        JsonObject answer = new JsonObject();
        answer.add("userName", person.get("userName"));
        answer.add("departmentName", person.get("department"));
        answer.add("imgUrl", person.get("imgUrl"));
        answer.addProperty("classes", group.get("classes").getAsString());
        answer.add("attendanceGroup", group.get("groupName"));
        answer.addProperty("days", workdays);
        answer.addProperty("dayOfAttendance", normal);
        answer.add("attendanceByDay", days);
        answer.add("errorRecord", errors);
        return answer;
    }
}
