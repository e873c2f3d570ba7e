/*
 * Routes three api calls and seven page paths on the given server, all reading and writing the
 * JSON held by server.data(). A page handler first finds its reader by trying every user's session
 * key on the Access-Token until one decrypts to that user's id and key. It then uses the same key
 * for the optional data header, and falls back to the latest listed term in which the student has
 * records. Praises are rows of userId, report, praiseId and term, added to or removed from the
 * shared "reportPraises" array. Library praises are keyed by term with an empty praiseId, the
 * other reports by the praised student with an empty term, and the praise calls and the pages both
 * count them that way.
 */
package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The student reports: the rank and report pages (small HTML pages computed from the seed's
 * "reportStudents" for the user and the term in the request's headers), the user's current term,
 * and the praises that the pages send through the app (stored in "reportPraises").
 * The pages' Access-Token and data headers come encrypted with the user's session key (AES under
 * its MD5, Base64); the term and praise calls carry the plain Access-Token of every api call.
 */
public class StudentReportEndpoints {
    private static final String PAGES = "/mobileapi_ydxy/api/";

    public static void register(CampusServer server) {
        server.on(CampusServer.API + "report/getCurrentTerm", request -> currentTerm(server, server.userId(request)));
        server.on(CampusServer.API + "report/praise", request -> praise(server, request, true));
        server.on(CampusServer.API + "report/cancelPraise", request -> praise(server, request, false));
        server.onPage(PAGES + "rank/breakfast/getClassRank", (request, headers) -> rankPage(server, headers, "breakfast", true));
        server.onPage(PAGES + "rank/breakfast/getTotalRank", (request, headers) -> rankPage(server, headers, "breakfast", false));
        server.onPage(PAGES + "rank/breakfast/getPersonal", (request, headers) -> personalPage(server, headers));
        server.onPage(PAGES + "rank/gradeReport", (request, headers) -> rankPage(server, headers, "grade", true));
        server.onPage(PAGES + "rank/libraryReport", (request, headers) -> rankPage(server, headers, "library", true));
        server.onPage(PAGES + "rank/onecardReport", (request, headers) -> rankPage(server, headers, "onecard", true));
        server.onPage(PAGES + "gradeReport/index", (request, headers) -> studyPage(server, headers));
    }

    private static JsonArray students(CampusServer server) {
        return server.data().getAsJsonArray("reportStudents");
    }

    private static JsonObject student(CampusServer server, String userId) {
        for (JsonElement s : students(server)) {
            if (s.getAsJsonObject().get("userId").getAsString().equals(userId)) return s.getAsJsonObject();
        }
        return null;
    }

    private static String key(JsonObject term) {
        return term.get("xn").getAsString() + "-" + term.get("xq").getAsString();
    }

    /** The latest term of the seed's terms in which the user has records. */
    private static JsonObject currentTerm(CampusServer server, String userId) {
        JsonObject student = student(server, userId);
        JsonArray terms = server.data().getAsJsonArray("reportTerms");
        for (int i = terms.size() - 1; i >= 0 && student != null; i--) {
            if (student.getAsJsonObject("terms").has(key(terms.get(i).getAsJsonObject()))) return terms.get(i).getAsJsonObject();
        }
        throw new CampusServer.Failure("2001", "暂无学期信息");
    }

    // ---- praises

    private static JsonArray praises(CampusServer server) {
        return server.data().getAsJsonArray("reportPraises");
    }

    private static JsonElement praise(CampusServer server, CampusServer.Request request, boolean praise) {
        String userId = server.userId(request);
        String report = request.param("report");
        String target = request.param("praiseId") == null ? "" : request.param("praiseId");
        String term = "";
        if ("library".equals(report)) {
            term = request.param("xn") + "-" + request.param("xq");
            boolean known = false;
            for (JsonElement t : server.data().getAsJsonArray("reportTerms")) known |= key(t.getAsJsonObject()).equals(term);
            if (!known) throw new CampusServer.Failure("2102", "学期不存在");
        } else if ("breakfast".equals(report) || "grade".equals(report) || "onecard".equals(report)) {
            if (student(server, target) == null) throw new CampusServer.Failure("2102", "点赞对象不存在");
            if (target.equals(userId)) throw new CampusServer.Failure("2103", "不能给自己点赞");
        } else {
            throw new CampusServer.Failure("2101", "未知的报告：" + report);
        }
        JsonObject mine = null;
        for (JsonElement p : praises(server)) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get("report").getAsString().equals(report)
                    && o.get("praiseId").getAsString().equals(target) && o.get("term").getAsString().equals(term)) mine = o;
        }
        if (praise && mine != null) throw new CampusServer.Failure("2104", "已经点过赞了");
        if (!praise && mine == null) throw new CampusServer.Failure("2105", "还没有点赞");
        if (praise) {
            mine = new JsonObject();
            mine.addProperty("userId", userId);
            mine.addProperty("report", report);
            mine.addProperty("praiseId", target);
            mine.addProperty("term", term);
            praises(server).add(mine);
        } else {
            praises(server).remove(mine);
        }
        return new JsonPrimitive(praiseCount(server, report, target, term));
    }

    private static int praiseCount(CampusServer server, String report, String target, String term) {
        int count = 0;
        for (JsonElement p : praises(server)) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("report").getAsString().equals(report) && o.get("praiseId").getAsString().equals(target)
                    && o.get("term").getAsString().equals(term)) count++;
        }
        return count;
    }

    private static boolean praisedBy(CampusServer server, String userId, String report, String target, String term) {
        for (JsonElement p : praises(server)) {
            JsonObject o = p.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get("report").getAsString().equals(report)
                    && o.get("praiseId").getAsString().equals(target) && o.get("term").getAsString().equals(term)) return true;
        }
        return false;
    }

    // ---- the pages' headers

    /** The user of a page request: the one whose session key opens its Access-Token. */
    private static String[] reader(CampusServer server, Headers headers) {
        String token = headers.getFirst("Access-Token");
        if (token == null || token.isEmpty()) throw new CampusServer.Failure("401", "请先登录");
        for (JsonElement u : server.data().getAsJsonArray("users")) {
            String key = CampusServer.sessionKeyOf(u.getAsJsonObject());
            String plain = CampusServer.decrypt(token, key);
            if (plain == null) continue;
            JsonObject head = JsonParser.parseString(plain).getAsJsonObject();
            String userId = u.getAsJsonObject().get("userId").getAsString();
            if (head.has("userId") && head.get("userId").getAsString().equals(userId)
                    && head.has("sessionKey") && head.get("sessionKey").getAsString().equals(key)) return new String[]{userId, key};
        }
        throw new CampusServer.Failure("401", "登录已失效，请重新登录");
    }

    /** The term that the page's data header names ({"xn":..,"xq":..}), or null without one. */
    private static JsonObject askedTerm(Headers headers, String key) {
        String data = headers.getFirst("data");
        if (data == null) return null;
        String plain = CampusServer.decrypt(data, key);
        if (plain == null) throw new CampusServer.Failure("400", "参数无法解密");
        JsonObject asked = JsonParser.parseString(plain).getAsJsonObject();
        String xn = asked.has("xn") && !asked.get("xn").isJsonNull() ? asked.get("xn").getAsString() : "";
        String xq = asked.has("xq") && !asked.get("xq").isJsonNull() ? asked.get("xq").getAsString() : "";
        if (xn.isEmpty() || xq.isEmpty()) return null;
        asked.addProperty("xn", xn);
        asked.addProperty("xq", xq);
        return asked;
    }

    // ---- the pages

    private static final String[][] RANKS = {
            // report, title, value, unit
            {"breakfast", "早餐排行", "breakfast", "次"},
            {"grade", "绩点排行", "gpa", ""},
            {"library", "借阅排行", "borrow", "本"},
            {"onecard", "消费排行", "spend", "元"},
    };

    private static String[] rank(String report) {
        for (String[] r : RANKS) if (r[0].equals(report)) return r;
        throw new IllegalArgumentException(report);
    }

    /** The term's rank of the user's class (or of the school), highest first, with the praises. */
    private static String rankPage(CampusServer server, Headers headers, String report, boolean classOnly) {
        String[] who = reader(server, headers);
        String userId = who[0];
        JsonObject me = student(server, userId);
        if (me == null) throw new CampusServer.Failure("2002", "仅学生可查看排行");
        JsonObject term = askedTerm(headers, who[1]);
        if (term == null) term = currentTerm(server, userId);
        String termKey = key(term);
        String[] rank = rank(report);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement s : students(server)) {
            JsonObject student = s.getAsJsonObject();
            if (classOnly && !student.get("className").equals(me.get("className"))) continue;
            if (student.getAsJsonObject("terms").has(termKey)) rows.add(student);
        }
        rows.sort(Comparator.comparingDouble((JsonObject s) -> -value(s, termKey, rank[2])));
        String scope = classOnly ? me.get("className").getAsString() : "全校";
        StringBuilder html = head(rank[1] + (classOnly ? "" : "（全校）"));
        html.append("<p>").append(scope).append(" ").append(term.get("xn").getAsString()).append("学年第")
                .append(term.get("xq").getAsString()).append("学期</p><ol>");
        for (JsonObject s : rows) {
            String id = s.get("userId").getAsString();
            html.append("<li>").append(s.get("name").getAsString()).append(" ").append(format(value(s, termKey, rank[2])))
                    .append(rank[3]);
            if (!"library".equals(report)) {
                html.append(" 赞").append(praiseCount(server, report, id, ""));
                if (!id.equals(userId)) html.append(praiseButton(report, id, praisedBy(server, userId, report, id, "")));
            }
            html.append("</li>");
        }
        html.append("</ol>");
        if ("library".equals(report)) {
            boolean praised = praisedBy(server, userId, report, "", termKey);
            html.append("<p>本学期借阅排行 赞").append(praiseCount(server, report, "", termKey)).append("</p>")
                    .append("<button onclick=\"ybginterface.").append(praised ? "cancelPraise" : "praise").append("('onPraised')\">")
                    .append(praised ? "取消点赞" : "点赞").append("</button>");
        }
        if ("breakfast".equals(report)) {
            html.append("<a onclick=\"ybginterface.JumpToTotalRank()\">全校排行</a> <a onclick=\"ybginterface.JumpToMyActivity()\">我的首页</a>");
        }
        return html.append("</body></html>").toString();
    }

    private static String praiseButton(String report, String id, boolean praised) {
        String call = praised ? "cancelPraise" : "praise";
        String args = "breakfast".equals(report) ? "'" + id + "','onPraised'" : "'{&quot;praiseId&quot;:&quot;" + id + "&quot;}','onPraised'";
        return " <button onclick=\"ybginterface." + call + "(" + args + ")\">" + (praised ? "取消点赞" : "点赞") + "</button>";
    }

    /** The user's breakfasts term by term, with the rank in the class and the praises received. */
    private static String personalPage(CampusServer server, Headers headers) {
        String userId = reader(server, headers)[0];
        JsonObject me = student(server, userId);
        if (me == null) throw new CampusServer.Failure("2002", "仅学生可查看排行");
        StringBuilder html = head("我的首页");
        html.append("<p>").append(me.get("name").getAsString()).append(" ").append(me.get("className").getAsString())
                .append(" 收到赞").append(praiseCount(server, "breakfast", userId, "")).append("</p><ul>");
        for (Map.Entry<String, JsonElement> term : me.getAsJsonObject("terms").entrySet()) {
            double mine = value(me, term.getKey(), "breakfast");
            int place = 1;
            for (JsonElement s : students(server)) {
                JsonObject other = s.getAsJsonObject();
                if (other.get("className").equals(me.get("className")) && other.getAsJsonObject("terms").has(term.getKey())
                        && value(other, term.getKey(), "breakfast") > mine) place++;
            }
            html.append("<li>").append(term.getKey()).append(" 早餐").append(format(mine)).append("次 班级第").append(place).append("名</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** Without a term: the user's terms with their GPA; with one: that term's courses and scores. */
    private static String studyPage(CampusServer server, Headers headers) {
        String[] who = reader(server, headers);
        JsonObject me = student(server, who[0]);
        if (me == null) throw new CampusServer.Failure("2002", "仅学生可查看学习报告");
        JsonObject term = askedTerm(headers, who[1]);
        if (term == null) {
            StringBuilder html = head("学期学习报告").append("<p>").append(me.get("name").getAsString()).append("的学习报告</p><ul>");
            for (Map.Entry<String, JsonElement> t : me.getAsJsonObject("terms").entrySet()) {
                html.append("<li>").append(t.getKey()).append(" 绩点").append(format(value(me, t.getKey(), "gpa"))).append("</li>");
            }
            return html.append("</ul><a onclick=\"ybginterface.JumpToDetail()\">查看本学期详情</a></body></html>").toString();
        }
        String termKey = key(term);
        if (!me.getAsJsonObject("terms").has(termKey)) throw new CampusServer.Failure("2003", "该学期暂无学习报告");
        JsonObject record = me.getAsJsonObject("terms").getAsJsonObject(termKey);
        StringBuilder html = head(term.get("xn").getAsString() + "学年第" + term.get("xq").getAsString() + "学期")
                .append("<p>绩点").append(format(record.get("gpa").getAsDouble())).append("</p><ul>");
        for (Map.Entry<String, JsonElement> course : record.getAsJsonObject("courses").entrySet()) {
            html.append("<li>").append(course.getKey()).append(" ").append(course.getValue().getAsString()).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    private static StringBuilder head(String title) {
        return new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title).append("</title></head><body>");
    }

    private static double value(JsonObject student, String term, String field) {
        return student.getAsJsonObject("terms").getAsJsonObject(term).get(field).getAsDouble();
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
