package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The scores of the campus server stand-in (modules "score" and "studentScore"), from the seed's
 * scoreSemesters (the report's last and current semester), scoreClasses (with their teachers and
 * students), scoreRecords (a student's score in a course of a semester), scoreComments and
 * scoreLikes (what users posted, stored and served back). A teacher sees the classes they teach;
 * the chart pages the report's web views load are drawn from the same records.
 */
public class ScoreEndpoints {
    private static final String SCORE = CampusServer.API + "score/";
    private static final String STUDENT = CampusServer.API + "studentScore/";

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(SCORE + "getSemesters", request -> data.get("scoreSemesters"));
        server.on(SCORE + "hasSubject", request -> hasSubject(data, server.userId(request), request.param("xn"), request.param("xq")));
        server.on(SCORE + "getSubScores", request -> subScores(data, server.userId(request), request.param("clzz")));
        server.on(SCORE + "getClassList", request -> classList(data, server.userId(request), request.param("params")));
        server.on(SCORE + "getStudents", request -> students(data, server.userId(request), request.param("bjid")));
        server.on(SCORE + "getStudentScore", request -> transcript(data, server.userId(request), request.param("xh")));
        server.on(SCORE + "searchStudents", request -> search(data, server.userId(request), request.param("xm"), request.param("params")));
        for (String chart : new String[]{"chartOne", "chartTwo", "chartTh"}) {
            server.onUserPage(SCORE + chart, (request, userId) -> chartPage(data, userId, chart, request.param("xn"), request.param("xq")));
        }
        server.on(STUDENT + "getScoreDetail", request -> detail(data, server.userId(request), request));
        server.on(STUDENT + "getCommentList", request -> comments(data, request));
        server.on(STUDENT + "postComment", request -> post(data, server.userId(request), request));
        server.on(STUDENT + "deleteComment", request -> delete(data, server.userId(request), request.param("xlh")));
        server.on(STUDENT + "like", request -> like(data, server.userId(request), request));
    }

    private static List<JsonObject> list(JsonObject data, String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) items.add(e.getAsJsonObject());
        return items;
    }

    private static String s(JsonObject o, String field) {
        return o.get(field).getAsString();
    }

    /** The classes the teacher teaches. */
    private static List<JsonObject> classesOf(JsonObject data, String teacher) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : list(data, "scoreClasses")) {
            for (JsonElement t : c.getAsJsonArray("teachers")) if (t.getAsString().equals(teacher)) mine.add(c);
        }
        return mine;
    }

    /** The student (with bjmc, the class) of the teacher's classes, or null. */
    private static JsonObject studentOf(JsonObject data, String teacher, String xh) {
        for (JsonObject c : classesOf(data, teacher)) {
            for (JsonElement st : c.getAsJsonArray("students")) {
                if (s(st.getAsJsonObject(), "xh").equals(xh)) {
                    JsonObject student = st.getAsJsonObject().deepCopy();
                    student.addProperty("bjmc", s(c, "clazz"));
                    return student;
                }
            }
        }
        return null;
    }

    /** The records of the teacher's students in the semester (xn null: any). */
    private static List<JsonObject> records(JsonObject data, String teacher, String xn, String xq) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : list(data, "scoreRecords")) {
            if ((xn == null || s(r, "XN").equals(xn) && s(r, "XQ").equals(xq)) && studentOf(data, teacher, s(r, "xh")) != null) found.add(r);
        }
        return found;
    }

    private static JsonObject hasSubject(JsonObject data, String teacher, String xn, String xq) {
        Set<String> courses = new LinkedHashSet<>();
        for (JsonObject r : records(data, teacher, xn, xq)) courses.add(s(r, "KCDM"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", String.valueOf(courses.size()));
        return answer;
    }

    /** Each course's passes, fails and average among the class's students. */
    private static JsonArray subScores(JsonObject data, String teacher, String className) {
        Map<String, List<Double>> byCourse = new LinkedHashMap<>();
        for (JsonObject r : records(data, teacher, null, null)) {
            JsonObject student = studentOf(data, teacher, s(r, "xh"));
            if (s(student, "bjmc").equals(className)) byCourse.computeIfAbsent(s(r, "KCMC"), k -> new ArrayList<>()).add(r.get("CJ").getAsDouble());
        }
        JsonArray answer = new JsonArray();
        for (Map.Entry<String, List<Double>> course : byCourse.entrySet()) {
            int pass = 0;
            double sum = 0;
            for (double score : course.getValue()) {
                if (score >= 60) pass++;
                sum += score;
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("clzz", course.getKey());
            sub.addProperty("pass", String.valueOf(pass));
            sub.addProperty("fail", String.valueOf(course.getValue().size() - pass));
            sub.addProperty("avg", String.format("%.1f", sum / course.getValue().size()));
            answer.add(sub);
        }
        return answer;
    }

    /** The semesters of "XN_XQ,XN_XQ" (empty parts left out). */
    private static List<String[]> semesters(String params) {
        List<String[]> found = new ArrayList<>();
        if (params == null) return found;
        for (String part : params.split(",")) {
            int cut = part.lastIndexOf('_');
            if (cut > 0) found.add(new String[]{part.substring(0, cut), part.substring(cut + 1)});
        }
        return found;
    }

    /** Whether the class has records in one of the semesters. */
    private static boolean scored(JsonObject data, String teacher, JsonObject clazz, List<String[]> semesters) {
        for (String[] semester : semesters) {
            for (JsonObject r : records(data, teacher, semester[0], semester[1])) {
                if (s(studentOf(data, teacher, s(r, "xh")), "bjmc").equals(s(clazz, "clazz"))) return true;
            }
        }
        return false;
    }

    private static JsonArray classList(JsonObject data, String teacher, String params) {
        JsonArray answer = new JsonArray();
        for (JsonObject c : classesOf(data, teacher)) {
            if (!scored(data, teacher, c, semesters(params))) continue;
            JsonObject entry = new JsonObject();
            entry.add("clazz", c.get("clazz"));
            entry.add("code", c.get("code"));
            answer.add(entry);
        }
        return answer;
    }

    private static JsonArray students(JsonObject data, String teacher, String classCode) {
        for (JsonObject c : classesOf(data, teacher)) {
            if (!s(c, "code").equals(classCode)) continue;
            JsonArray answer = new JsonArray();
            for (JsonElement st : c.getAsJsonArray("students")) answer.add(studentOf(data, teacher, s(st.getAsJsonObject(), "xh")));
            return answer;
        }
        throw new CampusServer.Failure("1401", "没有该班级");
    }

    /** The student's records by semester, the newest semester first: to the student's teacher, or to the student. */
    private static JsonArray transcript(JsonObject data, String teacher, String xh) {
        if (!xh.equals(teacher) && studentOf(data, teacher, xh) == null) throw new CampusServer.Failure("1402", "没有该学生的成绩");
        Map<String, JsonObject> bySemester = new LinkedHashMap<>();
        for (JsonObject r : list(data, "scoreRecords")) {
            if (!s(r, "xh").equals(xh)) continue;
            JsonObject semester = bySemester.computeIfAbsent(s(r, "XN") + "_" + s(r, "XQ"), k -> {
                JsonObject m = new JsonObject();
                m.add("XN", r.get("XN"));
                m.add("XQ", r.get("XQ"));
                m.add("KC", new JsonArray());
                return m;
            });
            JsonObject course = new JsonObject();
            for (String field : new String[]{"KCDM", "KCMC", "CJ", "XF"}) course.add(field, r.get(field));
            semester.getAsJsonArray("KC").add(course);
        }
        List<String> keys = new ArrayList<>(bySemester.keySet());
        keys.sort((a, b) -> b.compareTo(a));
        JsonArray answer = new JsonArray();
        for (String key : keys) answer.add(bySemester.get(key));
        return answer;
    }

    private static JsonArray search(JsonObject data, String teacher, String name, String params) {
        JsonArray answer = new JsonArray();
        for (JsonObject c : classesOf(data, teacher)) {
            if (!scored(data, teacher, c, semesters(params))) continue;
            for (JsonElement st : c.getAsJsonArray("students")) {
                if (name != null && s(st.getAsJsonObject(), "xm").contains(name)) answer.add(studentOf(data, teacher, s(st.getAsJsonObject(), "xh")));
            }
        }
        return answer;
    }

    /** A chart page: chartOne the courses' averages, chartTwo each class's passes and fails, chartTh each course's score ranges. */
    private static String chartPage(JsonObject data, String teacher, String chart, String xn, String xq) {
        StringBuilder rows = new StringBuilder();
        Map<String, List<JsonObject>> byCourse = new LinkedHashMap<>();
        for (JsonObject r : records(data, teacher, xn, xq)) byCourse.computeIfAbsent(s(r, "KCMC"), k -> new ArrayList<>()).add(r);
        for (Map.Entry<String, List<JsonObject>> course : byCourse.entrySet()) {
            double sum = 0;
            int pass = 0, high = 0;
            for (JsonObject r : course.getValue()) {
                double score = r.get("CJ").getAsDouble();
                sum += score;
                if (score >= 60) pass++;
                if (score >= 90) high++;
            }
            int n = course.getValue().size();
            String value = chart.equals("chartOne") ? String.format("平均分 %.1f", sum / n)
                    : chart.equals("chartTwo") ? "及格 " + pass + " 不及格 " + (n - pass)
                    : "90分以上 " + high + " 60-89分 " + (pass - high) + " 60分以下 " + (n - pass);
            rows.append("<tr><td>").append(course.getKey()).append("</td><td>").append(value).append("</td></tr>");
        }
        return "<html><body><h3>" + xn + "学年第" + xq + "学期</h3><table>" + rows + "</table></body></html>";
    }

    private static String userName(JsonObject data, String userId) {
        for (JsonObject u : list(data, "users")) if (s(u, "userId").equals(userId)) return s(u, "userName");
        return userId;
    }

    private static boolean sameCourse(JsonObject o, JsonObject request) {
        return s(o, "XN").equals(request.get("xn").getAsString()) && s(o, "XQ").equals(request.get("xq").getAsString())
                && s(o, "KCDM").equals(request.get("kcdm").getAsString());
    }

    private static String studentName(JsonObject data, String xh) {
        for (JsonObject c : list(data, "scoreClasses")) {
            for (JsonElement st : c.getAsJsonArray("students")) if (s(st.getAsJsonObject(), "xh").equals(xh)) return s(st.getAsJsonObject(), "xm");
        }
        return xh;
    }

    private static int likes(JsonObject data, JsonObject request, String target) {
        int count = 0;
        for (JsonObject l : list(data, "scoreLikes")) if (sameCourse(l, request) && s(l, "target").equals(target) && l.get("active").getAsBoolean()) count++;
        return count;
    }

    /** The course's average, highest score, the user's rank, the ranges, the top three and the comment count. */
    private static JsonObject detail(JsonObject data, String userId, CampusServer.Request request) {
        List<JsonObject> course = new ArrayList<>();
        JsonObject mine = null;
        for (JsonObject r : list(data, "scoreRecords")) {
            if (!sameCourse(r, request.params)) continue;
            course.add(r);
            if (s(r, "xh").equals(userId)) mine = r;
        }
        if (mine == null) throw new CampusServer.Failure("1501", "没有该课程的成绩");
        course.sort((a, b) -> Double.compare(b.get("CJ").getAsDouble(), a.get("CJ").getAsDouble()));
        double sum = 0;
        int[] counts = new int[5];
        for (JsonObject r : course) {
            double score = r.get("CJ").getAsDouble();
            sum += score;
            counts[score >= 90 ? 0 : score >= 80 ? 1 : score >= 70 ? 2 : score >= 60 ? 3 : 4]++;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("PJF", String.format("%.1f", sum / course.size()));
        answer.add("ZGF", course.get(0).get("CJ"));
        answer.addProperty("PM", String.valueOf(course.indexOf(mine) + 1));
        answer.addProperty("ZRS", String.valueOf(course.size()));
        JsonArray ranges = new JsonArray();
        String[] labels = {"90-100", "80-89", "70-79", "60-69", "0-59"};
        for (int i = 0; i < labels.length; i++) {
            JsonObject range = new JsonObject();
            range.addProperty("QJ", labels[i]);
            range.addProperty("RS", String.valueOf(counts[i]));
            ranges.add(range);
        }
        answer.add("CJQJ", ranges);
        JsonArray top = new JsonArray();
        for (JsonObject r : course.subList(0, Math.min(3, course.size()))) {
            JsonObject rank = new JsonObject();
            rank.add("XH", r.get("xh"));
            rank.addProperty("XM", studentName(data, s(r, "xh")));
            rank.add("CJ", r.get("CJ"));
            rank.addProperty("LIKENUM", String.valueOf(likes(data, request.params, s(r, "xh"))));
            boolean liked = false;
            for (JsonObject l : list(data, "scoreLikes")) {
                liked |= sameCourse(l, request.params) && s(l, "target").equals(s(r, "xh")) && s(l, "userId").equals(userId) && l.get("active").getAsBoolean();
            }
            rank.addProperty("ISLIKE", liked ? "1" : "0");
            top.add(rank);
        }
        answer.add("TOP", top);
        int comments = 0;
        for (JsonObject c : list(data, "scoreComments")) if (sameCourse(c, request.params)) comments++;
        answer.addProperty("PLSL", String.valueOf(comments));
        return answer;
    }

    /** The course's comments, the newest first, a page of them. */
    private static JsonElement comments(JsonObject data, CampusServer.Request request) {
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject c : list(data, "scoreComments")) if (sameCourse(c, request.params)) found.add(0, c);
        return CampusServer.page(found, request).get("list");
    }

    private static JsonElement post(JsonObject data, String userId, CampusServer.Request request) {
        String content = request.param("content");
        if (content == null || content.trim().isEmpty()) throw new CampusServer.Failure("1502", "内容不能为空");
        int next = 1;
        for (JsonObject c : list(data, "scoreComments")) next = Math.max(next, Integer.parseInt(s(c, "XLH")) + 1);
        JsonObject comment = new JsonObject();
        comment.addProperty("XLH", String.valueOf(next));
        comment.addProperty("XN", request.param("xn"));
        comment.addProperty("XQ", request.param("xq"));
        comment.addProperty("KCDM", request.param("kcdm"));
        comment.addProperty("userId", userId);
        comment.addProperty("XM", userName(data, userId));
        comment.addProperty("NR", content.trim());
        comment.addProperty("SJ", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        data.getAsJsonArray("scoreComments").add(comment);
        return new JsonPrimitive(String.valueOf(next));
    }

    private static JsonElement delete(JsonObject data, String userId, String xlh) {
        JsonArray comments = data.getAsJsonArray("scoreComments");
        for (int i = 0; i < comments.size(); i++) {
            JsonObject c = comments.get(i).getAsJsonObject();
            if (!s(c, "XLH").equals(xlh)) continue;
            if (!s(c, "userId").equals(userId)) throw new CampusServer.Failure("1503", "只能删除自己的留言");
            comments.remove(i);
            return new JsonPrimitive("true");
        }
        throw new CampusServer.Failure("1504", "该留言已被删除");
    }

    /** Likes the student or takes the like back: "10" the first like, "11" a like again, "01" taken back, "-1" oneself. */
    private static JsonObject like(JsonObject data, String userId, CampusServer.Request request) {
        String target = request.param("targetUserId");
        JsonObject answer = new JsonObject();
        answer.addProperty("TARGETUSERID", target);
        if (target.equals(userId)) {
            answer.addProperty("STATUS", "-1");
        } else {
            JsonObject like = null;
            for (JsonObject l : list(data, "scoreLikes")) if (sameCourse(l, request.params) && s(l, "target").equals(target) && s(l, "userId").equals(userId)) like = l;
            if (like == null) {
                like = new JsonObject();
                like.addProperty("userId", userId);
                like.addProperty("XN", request.param("xn"));
                like.addProperty("XQ", request.param("xq"));
                like.addProperty("KCDM", request.param("kcdm"));
                like.addProperty("target", target);
                like.addProperty("active", true);
                data.getAsJsonArray("scoreLikes").add(like);
                answer.addProperty("STATUS", "10");
            } else {
                boolean active = !like.get("active").getAsBoolean();
                like.addProperty("active", active);
                answer.addProperty("STATUS", active ? "11" : "01");
            }
        }
        answer.addProperty("LIKENUM", String.valueOf(likes(data, request.params, target)));
        return answer;
    }
}
