package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * Meetings: each meeting with its attendees and their state ("1" signed in, "2" not yet, "0" on
 * leave with a reason), its announcements, the attendees' reports with photos, the school's week
 * plans (by date, paged by the current term's weeks) and the week plans each user added to his
 * meetings (seed keys meetingClock, meetings, meetingNotices, meetingReports, meetingPhotos, weekPlans,
 * myWeekPlans). The term and today come from the timetable's current term and the clock.
 */
public class MeetingEndpoints {
    private static final String PATH = CampusServer.API + "meeting/";
    private static final String PHOTOS = PATH + "photo/";
    private static final int PAGE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(PATH + "getJoinList", request -> joinList(server, request));
        server.on(PATH + "getJoinListPage", request -> {
            List<JsonElement> past = mine(server, server.userId(request), false);
            int page = Integer.parseInt(request.param("pageNum"));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * PAGE; i >= 0 && i < past.size() && i < page * PAGE; i++) rows.add(past.get(i));
            return rows;
        });
        server.on(PATH + "getCurrentDay", request -> {
            server.userId(request);
            JsonObject day = new JsonObject();
            day.addProperty("week", currentWeek(server));
            day.addProperty("date", LocalDate.now().toString());
            return day;
        });
        server.on(PATH + "getWeekPlan", request -> {
            server.userId(request);
            int week = currentWeek(server) + Integer.parseInt(request.param("WEEK_OFFSET"));
            LocalDate monday = termMonday(server).plusWeeks(week - 1);
            JsonArray plans = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("weekPlans")) {
                LocalDate date = LocalDate.parse(s(p, "DATE"));
                if (!date.isBefore(monday) && date.isBefore(monday.plusWeeks(1))) plans.add(p);
            }
            return plans;
        });
        server.on(PATH + "getWeekPlanDetail", request -> {
            JsonObject detail = weekPlan(server, request.param("XLH")).deepCopy();
            detail.remove("attendees");
            detail.addProperty("IS_MY_WEEK_PLAN", myWeekPlans(server, server.userId(request)).contains(new JsonPrimitive(s(detail, "XLH"))) ? "1" : "0");
            return detail;
        });
        server.on(PATH + "addWeekPlan", request -> {
            JsonArray mine = myWeekPlans(server, server.userId(request));
            JsonPrimitive xlh = new JsonPrimitive(s(weekPlan(server, request.param("XLH")), "XLH"));
            if (mine.contains(xlh)) throw new CampusServer.Failure("1301", "该会议已在我的会议中");
            mine.add(xlh);
            return new JsonPrimitive("1");
        });
        server.on(PATH + "removeWeekPlan", request -> {
            if (!myWeekPlans(server, server.userId(request)).remove(new JsonPrimitive(request.param("XLH")))) {
                throw new CampusServer.Failure("1302", "该会议不在我的会议中");
            }
            return new JsonPrimitive("1");
        });
        server.on(PATH + "getDetail", request -> detail(server, request));
        server.on(PATH + "getNoticeList", request -> {
            String userId = server.userId(request);
            // A week plan's announcements are the school's; a meeting's are its attendees'.
            if (!isWeekPlan(server, request.param("HYID"))) attendee(server, byId(server, request.param("HYID")), userId);
            JsonArray notices = new JsonArray();
            JsonArray all = data.getAsJsonArray("meetingNotices");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (s(all.get(i), "HYID").equals(request.param("HYID"))) notices.add(all.get(i));
            }
            return notices;
        });
        server.on(PATH + "releaseNotice", request -> {
            String userId = server.userId(request);
            JsonObject meeting = byId(server, request.param("HYID"));
            if (!s(meeting, "CREATOR").equals(userId)) throw new CampusServer.Failure("1303", "只有会议发起人可以发布公告");
            String content = request.param("CONTENT");
            if (content == null || content.trim().isEmpty()) throw new CampusServer.Failure("1304", "公告内容不能为空");
            JsonObject notice = new JsonObject();
            notice.addProperty("HYID", s(meeting, "HYID"));
            notice.addProperty("CONTENT", content.trim());
            notice.addProperty("CREATOR", name(server, userId));
            notice.addProperty("CREATE_TIME", LocalDateTime.now().format(TIME));
            data.getAsJsonArray("meetingNotices").add(notice);
            return new JsonPrimitive("1");
        });
        server.on(PATH + "signIn", request -> {
            String id = request.param("HYID");
            if (id == null) throw new CampusServer.Failure("1305", "签到码无效");
            JsonObject me = attendee(server, byId(server, id), server.userId(request));
            if ("1".equals(s(me, "STATUS"))) return new JsonPrimitive("您已签到，无需重复签到");
            me.addProperty("STATUS", "1");
            me.remove("REASON");
            return JsonNull.INSTANCE;
        });
        server.on(PATH + "submitStatus", request -> {
            JsonObject me = attendee(server, byXlh(server, request.param("XLH")), server.userId(request));
            String reason = request.param("REASON");
            if (reason == null || reason.trim().isEmpty()) throw new CampusServer.Failure("1306", "理由不能为空");
            me.addProperty("STATUS", request.param("STATUS"));
            me.addProperty("REASON", reason.trim());
            return new JsonPrimitive("1");
        });
        server.on(PATH + "addReport", request -> {
            String userId = server.userId(request);
            JsonObject meeting = byId(server, request.param("HYID"));
            attendee(server, meeting, userId);
            if (report(server, s(meeting, "HYID"), userId) != null) throw new CampusServer.Failure("1307", "会议报告已存在");
            JsonArray reports = data.getAsJsonArray("meetingReports");
            JsonObject report = new JsonObject();
            report.addProperty("MEETING_XLH", "R" + (reports.size() + 1));
            report.addProperty("HYID", s(meeting, "HYID"));
            report.addProperty("USERID", userId);
            report.addProperty("STATE", "1");
            report.add("PIC", new JsonArray());
            write(server, report, request, new ArrayList<>());
            reports.add(report);
            return new JsonPrimitive("\"1\"");
        });
        server.on(PATH + "updateReport", request -> {
            String userId = server.userId(request);
            for (JsonElement r : data.getAsJsonArray("meetingReports")) {
                if (!s(r, "MEETING_XLH").equals(request.param("MEETING_XLH"))) continue;
                if (!s(r, "USERID").equals(userId)) throw new CampusServer.Failure("403", "只能修改自己的会议报告");
                List<String> deleted = new ArrayList<>();
                String names = request.param("DELETED_PIC");
                for (String url : names == null || names.isEmpty() ? new String[0] : names.split(",")) deleted.add(url.substring(url.lastIndexOf('/') + 1));
                write(server, r.getAsJsonObject(), request, deleted);
                return new JsonPrimitive("\"1\"");
            }
            throw new CampusServer.Failure("1308", "会议报告不存在");
        });
        server.on(PATH + "addMeeting", request -> addMeeting(server, request));
        server.onFile(PHOTOS, name -> {
            JsonElement photo = data.getAsJsonObject("meetingPhotos").get(name);
            return photo == null ? null : Base64.getDecoder().decode(photo.getAsString());
        });
    }

    private static String s(JsonElement item, String key) {
        JsonElement value = item.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * My meetings and the week plans I attend, upcoming (soonest first) or past (latest first):
     * upcoming from the meeting calendar's clock (seed key meetingClock), which the seed's dates
     * are written against, else from now.
     */
    private static List<JsonElement> mine(CampusServer server, String userId, boolean upcoming) {
        JsonElement clock = server.data().get("meetingClock");
        String now = clock != null ? clock.getAsString() : LocalDateTime.now().format(TIME);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : server.data().getAsJsonArray("meetings")) {
            if (find(m, userId) == null && !s(m, "CREATOR").equals(userId)) continue;
            rows.add(row(m, "mymeeting", s(m, "START_TIME"), 0));
        }
        for (JsonElement p : server.data().getAsJsonArray("weekPlans")) {
            if (!p.getAsJsonObject().getAsJsonArray("attendees").contains(new JsonPrimitive(userId))) continue;
            rows.add(row(p, "weekPlan", s(p, "DATE") + " " + s(p, "TIME"), 1));
        }
        rows.removeIf(r -> (s(r, "START_TIME").compareTo(now) >= 0) != upcoming);
        rows.sort((a, b) -> upcoming ? s(a, "START_TIME").compareTo(s(b, "START_TIME")) : s(b, "START_TIME").compareTo(s(a, "START_TIME")));
        return new ArrayList<>(rows);
    }

    private static JsonObject row(JsonElement item, String type, String start, int join) {
        JsonObject row = new JsonObject();
        row.addProperty("XLH", s(item, "XLH"));
        row.addProperty("TASK_TYPE", type);
        row.addProperty("IS_JOIN", join);
        row.addProperty("TITLE", s(item, "TITLE"));
        row.addProperty("START_TIME", start);
        row.addProperty("ADDRESS", s(item, "ADDRESS"));
        return row;
    }

    private static JsonArray joinList(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        JsonArray groups = new JsonArray();
        List<JsonElement> past = mine(server, userId, false);
        groups.add(group("upcoming", "近期会议", mine(server, userId, true)));
        groups.add(group("past", "历史会议", past.subList(0, Math.min(PAGE, past.size()))));
        return groups;
    }

    private static JsonObject group(String type, String name, List<JsonElement> rows) {
        JsonObject group = new JsonObject();
        group.addProperty("TYPE", type);
        group.addProperty("NAME", name);
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        group.add("DATA", data);
        return group;
    }

    private static JsonObject currentTerm(CampusServer server) {
        JsonArray terms = server.data().getAsJsonObject("timetable").getAsJsonArray("terms");
        for (JsonElement term : terms) {
            JsonElement current = term.getAsJsonObject().get("current");
            if (current != null && current.getAsBoolean()) return term.getAsJsonObject();
        }
        return terms.get(0).getAsJsonObject();
    }

    private static LocalDate termMonday(CampusServer server) {
        return LocalDate.parse(s(currentTerm(server), "ksrq")).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /** Today's week of the current term, kept within 1 and the term's last week. */
    private static int currentWeek(CampusServer server) {
        long week = Math.floorDiv(ChronoUnit.DAYS.between(termMonday(server), LocalDate.now()), 7) + 1;
        return (int) Math.max(1, Math.min(week, Integer.parseInt(s(currentTerm(server), "zzc"))));
    }

    private static JsonObject weekPlan(CampusServer server, String xlh) {
        for (JsonElement p : server.data().getAsJsonArray("weekPlans")) {
            if (s(p, "XLH").equals(xlh)) return p.getAsJsonObject();
        }
        throw new CampusServer.Failure("1309", "会议不存在");
    }

    private static JsonArray myWeekPlans(CampusServer server, String userId) {
        JsonObject all = server.data().getAsJsonObject("myWeekPlans");
        if (!all.has(userId)) all.add(userId, new JsonArray());
        return all.getAsJsonArray(userId);
    }

    private static JsonObject byXlh(CampusServer server, String xlh) {
        for (JsonElement m : server.data().getAsJsonArray("meetings")) {
            if (s(m, "XLH").equals(xlh)) return m.getAsJsonObject();
        }
        throw new CampusServer.Failure("1309", "会议不存在");
    }

    private static JsonObject byId(CampusServer server, String hyid) {
        for (JsonElement m : server.data().getAsJsonArray("meetings")) {
            if (s(m, "HYID").equals(hyid)) return m.getAsJsonObject();
        }
        throw new CampusServer.Failure("1309", "会议不存在");
    }

    private static JsonObject find(JsonElement meeting, String userId) {
        for (JsonElement a : meeting.getAsJsonObject().getAsJsonArray("attendees")) {
            if (s(a, "USERID").equals(userId)) return a.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject attendee(CampusServer server, JsonObject meeting, String userId) {
        JsonObject me = find(meeting, userId);
        if (me == null) throw new CampusServer.Failure("1310", "您不是该会议的参会人员");
        return me;
    }

    private static String name(CampusServer server, String userId) {
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            if (s(u, "userId").equals(userId)) return s(u, "userName");
        }
        for (JsonElement p : server.data().getAsJsonArray("selectorPeople")) {
            if (s(p, "USERID").equals(userId)) return s(p, "USERNAME");
        }
        return userId;
    }

    private static JsonObject report(CampusServer server, String hyid, String userId) {
        for (JsonElement r : server.data().getAsJsonArray("meetingReports")) {
            if (s(r, "HYID").equals(hyid) && s(r, "USERID").equals(userId)) return r.getAsJsonObject();
        }
        return null;
    }

    /** The report's new text; its photos less the deleted ones, then the new ones (base64) kept. */
    private static void write(CampusServer server, JsonObject report, CampusServer.Request request, List<String> deleted) {
        String content = request.param("MEETING_CONTENT");
        if (content == null || content.trim().isEmpty()) throw new CampusServer.Failure("1311", "会议报告内容不能为空");
        report.addProperty("MEETING_CONTENT", content);
        JsonArray pics = new JsonArray();
        for (JsonElement pic : report.getAsJsonArray("PIC")) if (!deleted.contains(pic.getAsString())) pics.add(pic);
        JsonObject photos = server.data().getAsJsonObject("meetingPhotos");
        for (JsonElement photo : request.params.getAsJsonArray("pics")) {
            String name = "photo" + (photos.size() + 1) + ".jpg";
            photos.add(name, photo);
            pics.add(name);
        }
        if (pics.size() > 9) throw new CampusServer.Failure("1312", "不能上传超过9张图片");
        report.add("PIC", pics);
    }

    private static JsonObject detail(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        for (JsonElement p : server.data().getAsJsonArray("weekPlans")) {
            if (s(p, "XLH").equals(request.param("XLH"))) return weekPlanAsMeeting(server, p.getAsJsonObject());
        }
        JsonObject meeting = byXlh(server, request.param("XLH"));
        if (find(meeting, userId) == null && !s(meeting, "CREATOR").equals(userId)) throw new CampusServer.Failure("1310", "您不是该会议的参会人员");
        JsonObject detail = meeting.deepCopy();
        detail.remove("attendees");
        detail.addProperty("CAN_RELEASE", s(meeting, "CREATOR").equals(userId) ? "1" : "0");
        detail.addProperty("NOTICE_COUNT", notices(server, s(meeting, "HYID")));
        JsonObject report = report(server, s(meeting, "HYID"), userId);
        if (report != null) {
            List<String> urls = new ArrayList<>();
            for (JsonElement pic : report.getAsJsonArray("PIC")) urls.add(server.url() + PHOTOS + pic.getAsString());
            detail.addProperty("MEETING_XLH", s(report, "MEETING_XLH"));
            detail.addProperty("MEETING_CONTENT", s(report, "MEETING_CONTENT"));
            detail.addProperty("PIC", String.join(",", urls));
            detail.addProperty("STATE", s(report, "STATE"));
        }
        JsonArray extra = new JsonArray();
        String[][] states = {{"1", "已签到"}, {"2", "未签到"}, {"0", "请假"}};
        for (String[] state : states) {
            JsonArray people = new JsonArray();
            for (JsonElement a : meeting.getAsJsonArray("attendees")) {
                if (!s(a, "STATUS").equals(state[0])) continue;
                JsonObject person = a.getAsJsonObject().deepCopy();
                person.addProperty("USERNAME", name(server, s(a, "USERID")));
                people.add(person);
            }
            JsonObject group = new JsonObject();
            group.addProperty("NAME", state[1]);
            group.add("DATA", people);
            extra.add(group);
        }
        detail.add("EXTRA", extra);
        return detail;
    }

    /** A week plan as a meeting's detail: its time, place, host, text and its attendees. */
    private static JsonObject weekPlanAsMeeting(CampusServer server, JsonObject plan) {
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"XLH", "HYID", "TITLE", "ADDRESS", "HOST", "CONTENT"}) detail.addProperty(key, s(plan, key));
        detail.addProperty("NOTICE_COUNT", notices(server, s(plan, "HYID")));
        detail.addProperty("START_TIME", s(plan, "DATE") + " " + s(plan, "TIME"));
        detail.addProperty("END_TIME", s(plan, "DATE"));
        detail.addProperty("CAN_RELEASE", "0");
        JsonArray people = new JsonArray();
        for (JsonElement id : plan.getAsJsonArray("attendees")) {
            JsonObject person = new JsonObject();
            person.addProperty("USERID", id.getAsString());
            person.addProperty("USERNAME", name(server, id.getAsString()));
            people.add(person);
        }
        JsonObject group = new JsonObject();
        group.addProperty("NAME", "参会人员");
        group.add("DATA", people);
        JsonArray extra = new JsonArray();
        extra.add(group);
        detail.add("EXTRA", extra);
        return detail;
    }

    private static int notices(CampusServer server, String hyid) {
        int notices = 0;
        for (JsonElement n : server.data().getAsJsonArray("meetingNotices")) if (s(n, "HYID").equals(hyid)) notices++;
        return notices;
    }

    private static boolean isWeekPlan(CampusServer server, String hyid) {
        for (JsonElement p : server.data().getAsJsonArray("weekPlans")) if (s(p, "HYID").equals(hyid)) return true;
        return false;
    }

    private static JsonElement addMeeting(CampusServer server, CampusServer.Request request) {
        String userId = server.userId(request);
        String title = request.param("TITLE");
        if (title == null || title.trim().isEmpty()) throw new CampusServer.Failure("1313", "请输入会议主题");
        String start = request.param("START_TIME");
        try {
            LocalDateTime.parse(start == null ? "" : start, TIME);
        } catch (DateTimeParseException e) {
            throw new CampusServer.Failure("1314", "请输入正确的开始时间（yyyy-MM-dd HH:mm）");
        }
        JsonArray meetings = server.data().getAsJsonArray("meetings");
        JsonObject meeting = new JsonObject();
        meeting.addProperty("XLH", "M" + (meetings.size() + 1));
        meeting.addProperty("HYID", "HY" + (meetings.size() + 1));
        meeting.addProperty("TITLE", title.trim());
        meeting.addProperty("START_TIME", start);
        meeting.addProperty("END_TIME", start);
        meeting.addProperty("ADDRESS", request.param("ADDRESS"));
        meeting.addProperty("HOST", name(server, userId));
        meeting.addProperty("CONTENT", "");
        meeting.addProperty("CREATOR", userId);
        JsonArray attendees = new JsonArray();
        List<String> invited = new ArrayList<>();
        invited.add(userId);
        for (JsonElement id : request.params.getAsJsonArray("ATTENDEES")) if (!invited.contains(id.getAsString())) invited.add(id.getAsString());
        for (String id : invited) {
            JsonObject a = new JsonObject();
            a.addProperty("USERID", id);
            a.addProperty("STATUS", "2");
            attendees.add(a);
        }
        meeting.add("attendees", attendees);
        meetings.add(meeting);
        return new JsonPrimitive(s(meeting, "XLH"));
    }
}
