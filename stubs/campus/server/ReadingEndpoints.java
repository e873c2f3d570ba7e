package campus.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The library (module "reading") of the campus server stand-in, from the seed's readingBooks (the
 * catalogue, by barcode TXM), readingBorrows (who has which book now, borrowed so many days ago),
 * readingHistory (returned books, with days ago) and readingCollects (each user's collection, as
 * the app posted it). Dates are computed from today.
 */
public class ReadingEndpoints {
    private static final String PATH = CampusServer.API + "reading/";

    public static void register(CampusServer server) {
        JsonObject data = server.data();
        server.on(PATH + "getHomePageData", request -> homePage(data, server.userId(request)));
        server.on(PATH + "getBorrowHistory", request -> history(data, server.userId(request), request));
        server.on(PATH + "search", request -> search(data, server.userId(request), request));
        server.on(PATH + "getMyCollects", request -> collection(data, server.userId(request)));
        server.on(PATH + "addCollect", request -> addCollect(data, server.userId(request), request));
        server.on(PATH + "cancelCollect", request -> cancelCollect(data, server.userId(request), request.param("COLLECTXLH")));
    }

    /** The catalogue's book with this barcode as the user sees it: in the library or lent, collected or not. */
    private static JsonObject book(JsonObject data, String userId, String txm) {
        for (JsonElement b : data.getAsJsonArray("readingBooks")) {
            if (!b.getAsJsonObject().get("TXM").getAsString().equals(txm)) continue;
            JsonObject book = b.getAsJsonObject().deepCopy();
            book.addProperty("ZGZT", entries(data, "readingBorrows", null, txm).isEmpty() ? "在馆" : "借出");
            List<JsonObject> collects = entries(data, "readingCollects", userId, txm);
            if (!collects.isEmpty()) book.add("COLLECTXLH", collects.get(0).get("COLLECTXLH"));
            return book;
        }
        return null;
    }

    /** The entries of a seed list for the user (null: anyone) and the barcode (null: any). */
    private static List<JsonObject> entries(JsonObject data, String list, String userId, String txm) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject entry = e.getAsJsonObject();
            if ((userId == null || entry.get("userId").getAsString().equals(userId))
                    && (txm == null || entry.get("TXM").getAsString().equals(txm))) found.add(entry);
        }
        return found;
    }

    private static String daysAgo(JsonObject entry, String field) {
        return LocalDate.now().minusDays(entry.get(field).getAsLong()).toString();
    }

    private static JsonObject homePage(JsonObject data, String userId) {
        List<JsonObject> borrows = entries(data, "readingBorrows", userId, null);
        borrows.sort(Comparator.comparingLong(b -> b.get("borrowedDaysAgo").getAsLong()));
        JsonArray current = new JsonArray();
        for (JsonObject borrow : borrows) {
            JsonObject book = book(data, userId, borrow.get("TXM").getAsString());
            book.addProperty("JYRQ", daysAgo(borrow, "borrowedDaysAgo"));
            book.addProperty("YHRQ", LocalDate.now().minusDays(borrow.get("borrowedDaysAgo").getAsLong())
                    .plusDays(borrow.get("loanDays").getAsLong()).toString());
            current.add(book);
        }
        JsonObject home = new JsonObject();
        home.add("currentBorrow", current);
        return home;
    }

    /** The books returned within the last month, the latest first, a page of them. */
    private static JsonObject history(JsonObject data, String userId, CampusServer.Request request) {
        LocalDate monthAgo = LocalDate.now().minusMonths(1);
        List<JsonObject> returned = new ArrayList<>();
        for (JsonObject entry : entries(data, "readingHistory", userId, null)) {
            if (LocalDate.parse(daysAgo(entry, "returnedDaysAgo")).isBefore(monthAgo)) continue;
            JsonObject book = book(data, userId, entry.get("TXM").getAsString());
            book.addProperty("JYRQ", daysAgo(entry, "borrowedDaysAgo"));
            book.addProperty("GHRQ", daysAgo(entry, "returnedDaysAgo"));
            returned.add(book);
        }
        returned.sort(Comparator.comparing((JsonObject b) -> b.get("GHRQ").getAsString()).reversed());
        JsonObject page = CampusServer.page(new ArrayList<>(returned), request);
        page.add("returnData", page.remove("list"));
        return page;
    }

    /** A page of the books whose name, author, publisher or ISBN holds the keyword. */
    private static JsonArray search(JsonObject data, String userId, CampusServer.Request request) {
        String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
        if (keyword.isEmpty()) throw new CampusServer.Failure("3001", "请输入检索词");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement b : data.getAsJsonArray("readingBooks")) {
            JsonObject book = b.getAsJsonObject();
            for (String field : new String[]{"SJMC", "ZZ", "CBS", "ISBN"}) {
                if (book.get(field).getAsString().contains(keyword)) {
                    found.add(book(data, userId, book.get("TXM").getAsString()));
                    break;
                }
            }
        }
        return CampusServer.page(found, request).getAsJsonArray("list");
    }

    /** The user's collection, the latest first: what the app posted, with the catalogue's fields. */
    private static JsonArray collection(JsonObject data, String userId) {
        List<JsonObject> collects = entries(data, "readingCollects", userId, null);
        collects.sort(Comparator.comparingLong((JsonObject c) -> c.get("COLLECTXLH").getAsLong()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject collect : collects) {
            JsonObject item = book(data, userId, collect.get("TXM").getAsString());
            for (String field : collect.keySet()) {
                if (!field.equals("userId") && !collect.get(field).isJsonNull()) item.add(field, collect.get(field));
            }
            list.add(item);
        }
        return list;
    }

    /** Stores the posted book in the user's collection and answers its collection number. */
    private static JsonPrimitive addCollect(JsonObject data, String userId, CampusServer.Request request) {
        String txm = request.param("TXM");
        if (txm == null || book(data, userId, txm) == null) throw new CampusServer.Failure("3002", "图书不存在");
        if (!entries(data, "readingCollects", userId, txm).isEmpty()) throw new CampusServer.Failure("3003", "已收藏该图书");
        long next = 1;
        for (JsonObject c : entries(data, "readingCollects", null, null)) next = Math.max(next, c.get("COLLECTXLH").getAsLong() + 1);
        JsonObject collect = new JsonObject();
        collect.addProperty("COLLECTXLH", String.valueOf(next));
        collect.addProperty("userId", userId);
        for (String field : new String[]{"TXM", "SJMC", "TP", "CBS", "ZZ", "GCD", "SQH", "CBRQ"}) {
            collect.addProperty(field, request.param(field));
        }
        data.getAsJsonArray("readingCollects").add(collect);
        return new JsonPrimitive(String.valueOf(next));
    }

    /** Removes the user's collection with this number: "1". */
    private static JsonPrimitive cancelCollect(JsonObject data, String userId, String collectId) {
        JsonArray collects = data.getAsJsonArray("readingCollects");
        for (int i = 0; i < collects.size(); i++) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (c.get("userId").getAsString().equals(userId) && c.get("COLLECTXLH").getAsString().equals(collectId)) {
                collects.remove(i);
                return new JsonPrimitive("1");
            }
        }
        throw new CampusServer.Failure("3004", "收藏记录不存在或已取消");
    }
}
