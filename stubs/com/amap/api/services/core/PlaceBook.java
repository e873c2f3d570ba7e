package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Not AMap's: the stand-in searches' place book, which plays the maker's place data. It reads
 * stubs/amap/places.json ({"cityCode":..., "places":[{"id","title","snippet","lat","lng"}]}) from
 * the working directory (the project's root, where tests and the start command run).
 */
public class PlaceBook {
    private static JSONObject book;

    private static synchronized JSONObject book() {
        if (book == null) {
            try {
                book = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/amap/places.json")), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                book = new JSONObject();
            }
        }
        return book;
    }

    public static String cityCode() {
        return book().optString("cityCode", "");
    }

    public static List<PoiItem> places() {
        List<PoiItem> places = new ArrayList<>();
        JSONArray rows = book().optJSONArray("places");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject p = rows.optJSONObject(i);
            places.add(new PoiItem(p.optString("id"), new LatLonPoint(p.optDouble("lat"), p.optDouble("lng")), p.optString("title"), p.optString("snippet")));
        }
        return places;
    }
}
