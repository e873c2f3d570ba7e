/*
 * Registers the timetable handlers on the server through one shared instance that reads the
 * "timetable" tree on each call. Courses added through addCourse and removed through removeCourse
 * stay in its "added" map, which later course details, audit lists, timetables and classmate lists
 * all read. The current term is the first one flagged current, or else the first listed. Audit
 * searches filter that term's auditable courses and then take one page of the result by pageNum
 * and pageSize (defaults 1 and 10). Two meetings clash when they share the year, term and weekday,
 * their section spans (start djj, length skcd) overlap, and they meet in at least one common week
 * from 1 to 30.
 */
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The timetable's endpoints, from the seed's "timetable": terms (with the sections' times),
 * classes and their students, the week's courses of a class, academies, grades, majors and the
 * auditable courses with their filters, each user's added (audited) courses, and the people of a
 * course. Adding a course checks it against the user's class courses and added courses for a
 * time clash.
 */
public class TimetableEndpoints {
    private static final String PATH = CampusServer.API + "timetable/";

    public static void register(CampusServer server) {
        TimetableEndpoints t = new TimetableEndpoints(server);
        server.on(PATH + "getTermParams", request -> t.term(t.currentTerm()));
        server.on(PATH + "getTerms", request -> {
            JsonArray terms = new JsonArray();
            for (JsonElement term : t.array("terms")) terms.add(t.term(term.getAsJsonObject()));
            return terms;
        });
        server.on(PATH + "getClasses", request -> {
            JsonArray classes = new JsonArray();
            for (JsonElement c : t.array("classes")) {
                JsonObject shown = new JsonObject();
                shown.add("bjdm", c.getAsJsonObject().get("bjdm"));
                shown.add("bjmc", c.getAsJsonObject().get("bjmc"));
                classes.add(shown);
            }
            return classes;
        });
        server.on(PATH + "getWeekCourses", t::weekCourses);
        server.on(PATH + "getCourseDetail", t::courseDetail);
        server.on(PATH + "getAcademies", request -> t.array("academies"));
        server.on(PATH + "getAuditParams", request -> t.root().get("auditSettings"));
        server.on(PATH + "getSearchHint", request -> t.root().getAsJsonObject("auditSettings").get("searchHint"));
        server.on(PATH + "getGrades", request -> t.array("grades"));
        server.on(PATH + "getMajors", request -> {
            String xydm = request.param("xydm");
            JsonArray majors = new JsonArray();
            for (JsonElement m : t.array("majors")) {
                if (xydm == null || xydm.isEmpty() || xydm.equals(m.getAsJsonObject().get("xydm").getAsString())) majors.add(m);
            }
            return majors;
        });
        server.on(PATH + "getCourseNames", t::courseNames);
        server.on(PATH + "getAuditCourses", t::auditCourses);
        server.on(PATH + "addCourse", t::addCourse);
        server.on(PATH + "removeCourse", t::removeCourse);
        server.on(PATH + "getClassmates", t::classmates);
    }

    private final CampusServer server;

    private TimetableEndpoints(CampusServer server) {
        this.server = server;
    }

    private JsonObject root() {
        return server.data().getAsJsonObject("timetable");
    }

    private JsonArray array(String name) {
        return root().getAsJsonArray(name);
    }

    private static String s(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject currentTerm() {
        for (JsonElement term : array("terms")) {
            JsonElement current = term.getAsJsonObject().get("current");
            if (current != null && current.getAsBoolean()) return term.getAsJsonObject();
        }
        return array("terms").get(0).getAsJsonObject();
    }

    /** A term as the app reads it: with the school's sections. */
    private JsonObject term(JsonObject term) {
        JsonObject shown = term.deepCopy();
        shown.remove("current");
        shown.add("sections", array("sections"));
        return shown;
    }

    private JsonObject course(String xlh) {
        for (JsonElement c : array("courses")) {
            if (c.getAsJsonObject().get("xlh").getAsString().equals(xlh)) return c.getAsJsonObject();
        }
        throw new CampusServer.Failure("1401", "课程不存在");
    }

    /** Whether the weeks ("1-16", "1-8,10-12", "5") hold the week. */
    private static boolean inWeeks(String zcs, int week) {
        for (String part : zcs.split(",")) {
            String[] range = part.split("-");
            int from = Integer.parseInt(range[0].trim());
            int to = Integer.parseInt(range[range.length - 1].trim());
            if (week >= from && week <= to) return true;
        }
        return false;
    }

    private static boolean weeksMeet(String a, String b) {
        for (int week = 1; week <= 30; week++) {
            if (inWeeks(a, week) && inWeeks(b, week)) return true;
        }
        return false;
    }

    /** Two course meetings of one term clash: same weekday, sections and some week in common. */
    private static boolean clash(JsonObject a, JsonObject b) {
        if (!s(a, "xn").equals(s(b, "xn")) || !s(a, "xq").equals(s(b, "xq")) || !s(a, "xqj").equals(s(b, "xqj"))) return false;
        int a1 = Integer.parseInt(s(a, "djj")), a2 = a1 + Integer.parseInt(s(a, "skcd")) - 1;
        int b1 = Integer.parseInt(s(b, "djj")), b2 = b1 + Integer.parseInt(s(b, "skcd")) - 1;
        return a1 <= b2 && b1 <= a2 && weeksMeet(s(a, "zcs"), s(b, "zcs"));
    }

    private JsonElement weekCourses(CampusServer.Request request) {
        server.userId(request);
        int week = Integer.parseInt(request.param("zc"));
        JsonArray courses = new JsonArray();
        for (JsonElement c : array("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (s(course, "xn").equals(request.param("xn")) && s(course, "xq").equals(request.param("xq"))
                    && s(course, "bjmc").equals(request.param("bjmc")) && inWeeks(s(course, "zcs"), week)) {
                JsonObject shown = course.deepCopy();
                shown.addProperty("type", "1");
                courses.add(shown);
            }
        }
        return courses;
    }

    private JsonArray added(String userId) {
        JsonObject added = root().getAsJsonObject("added");
        if (!added.has(userId)) added.add(userId, new JsonArray());
        return added.getAsJsonArray(userId);
    }

    private JsonObject withAdded(JsonObject course, String userId) {
        JsonObject shown = course.deepCopy();
        shown.addProperty("isAdded", added(userId).contains(course.get("xlh")));
        return shown;
    }

    private JsonElement courseDetail(CampusServer.Request request) {
        return withAdded(course(request.param("xlh")), server.userId(request));
    }

    /** The auditable courses of the current term that the filter lets through. */
    private List<JsonObject> filtered(CampusServer.Request request) {
        JsonObject term = currentTerm();
        String xydm = request.param("xydm");
        String key = request.param("searchKey");
        boolean custom = "true".equals(request.param("isCustom"));
        int time = request.param("time") == null ? 0 : Integer.parseInt(request.param("time"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement c : array("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (!course.get("auditable").getAsBoolean() || !s(course, "xn").equals(s(term, "xn")) || !s(course, "xq").equals(s(term, "xq"))) continue;
            if (xydm != null && !xydm.isEmpty() && !xydm.equals(s(course, "xydm"))) continue;
            if (key != null && !key.isEmpty()) {
                boolean match = custom ? s(course, "kcmc").contains(key) || s(course, "jsxm").contains(key) : s(course, "kcmc").equals(key);
                if (!match) continue;
            }
            if (request.param("njdm") != null && !request.param("njdm").equals(s(course, "njdm"))) continue;
            if (request.param("zydm") != null && !request.param("zydm").equals(s(course, "zydm"))) continue;
            int first = Integer.parseInt(s(course, "djj"));
            int part = first <= 4 ? 1 : first <= 8 ? 2 : 3;
            if (time != 0 && time != part) continue;
            found.add(course);
        }
        return found;
    }

    private static <T> List<T> pageOf(List<T> items, CampusServer.Request request) {
        int num = request.param("pageNum") == null ? 1 : Integer.parseInt(request.param("pageNum"));
        int size = request.param("pageSize") == null ? 10 : Integer.parseInt(request.param("pageSize"));
        int from = Math.min(items.size(), (num - 1) * size);
        return items.subList(from, Math.min(items.size(), from + size));
    }

    private JsonElement courseNames(CampusServer.Request request) {
        Map<String, JsonObject> names = new LinkedHashMap<>();
        for (JsonObject course : filtered(request)) {
            JsonObject name = new JsonObject();
            name.add("kcmc", course.get("kcmc"));
            name.add("dm", course.get("dm"));
            names.putIfAbsent(s(course, "kcmc"), name);
        }
        JsonArray page = new JsonArray();
        for (JsonObject name : pageOf(new ArrayList<>(names.values()), request)) page.add(name);
        return page;
    }

    /** A page of the filtered courses, grouped by teacher. */
    private JsonElement auditCourses(CampusServer.Request request) {
        String userId = server.userId(request);
        Map<String, JsonArray> byTeacher = new LinkedHashMap<>();
        for (JsonObject course : pageOf(filtered(request), request)) {
            byTeacher.computeIfAbsent(s(course, "jsxm"), teacher -> new JsonArray()).add(withAdded(course, userId));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> group : byTeacher.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("jsxm", group.getKey());
            item.add("courses", group.getValue());
            groups.add(item);
        }
        return groups;
    }

    /** The user's timetable: the courses of the user's class and the courses the user added. */
    private List<JsonObject> timetableOf(String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement c : array("classes")) {
            JsonObject cls = c.getAsJsonObject();
            if (!cls.getAsJsonArray("students").contains(new JsonPrimitive(userId))) continue;
            for (JsonElement course : array("courses")) {
                if (s(course.getAsJsonObject(), "bjmc").equals(s(cls, "bjmc"))) mine.add(course.getAsJsonObject());
            }
        }
        for (JsonElement xlh : added(userId)) mine.add(course(xlh.getAsString()));
        return mine;
    }

    /** "3" when added already; "2" when it clashes with the user's timetable and isn't forced; else "1". */
    private JsonElement addCourse(CampusServer.Request request) {
        String userId = server.userId(request);
        JsonObject course = course(request.param("xlh"));
        JsonArray added = added(userId);
        if (added.contains(course.get("xlh"))) return new JsonPrimitive("3");
        if (!"true".equals(request.param("force"))) {
            for (JsonObject other : timetableOf(userId)) {
                if (clash(course, other)) return new JsonPrimitive("2");
            }
        }
        added.add(course.get("xlh"));
        return new JsonPrimitive("1");
    }

    private JsonElement removeCourse(CampusServer.Request request) {
        JsonArray added = added(server.userId(request));
        if (!added.remove(new JsonPrimitive(request.param("xlh")))) throw new CampusServer.Failure("1402", "该课程不在您的课表中");
        return new JsonPrimitive("移除成功");
    }

    private String nameOf(String userId) {
        for (JsonElement p : array("people")) {
            if (s(p.getAsJsonObject(), "userId").equals(userId)) return s(p.getAsJsonObject(), "userName");
        }
        return userId;
    }

    private static void addPerson(JsonArray people, List<String> seen, String userId, String name, String bjmc, String source) {
        if (seen.contains(userId)) return;
        seen.add(userId);
        JsonObject person = new JsonObject();
        person.addProperty("userId", userId);
        person.addProperty("userName", name);
        person.addProperty("bjmc", bjmc);
        person.addProperty("source", source);
        people.add(person);
    }

    /** The students of the classes that take the course dm in the term, then those who audit it. */
    private JsonElement classmates(CampusServer.Request request) {
        server.userId(request);
        JsonArray people = new JsonArray();
        List<String> seen = new ArrayList<>();
        List<String> meetings = new ArrayList<>();
        for (JsonElement c : array("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (!s(course, "dm").equals(request.param("dm")) || !s(course, "xn").equals(request.param("xn")) || !s(course, "xq").equals(request.param("xq"))) continue;
            meetings.add(s(course, "xlh"));
            for (JsonElement cls : array("classes")) {
                if (!s(cls.getAsJsonObject(), "bjmc").equals(s(course, "bjmc"))) continue;
                for (JsonElement student : cls.getAsJsonObject().getAsJsonArray("students")) {
                    addPerson(people, seen, student.getAsString(), nameOf(student.getAsString()), s(course, "bjmc"), "本班");
                }
            }
        }
        for (Map.Entry<String, JsonElement> user : root().getAsJsonObject("added").entrySet()) {
            for (JsonElement xlh : user.getValue().getAsJsonArray()) {
                if (meetings.contains(xlh.getAsString())) addPerson(people, seen, user.getKey(), nameOf(user.getKey()), "", "旁听");
            }
        }
        if (meetings.isEmpty()) throw new CampusServer.Failure("1401", "课程不存在");
        return people;
    }
}
