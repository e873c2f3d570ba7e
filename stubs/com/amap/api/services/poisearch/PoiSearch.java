package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceBook;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap's place search (com.amap.api:search asks the maker's servers): finds the
 * places of the PlaceBook whose title or address holds the keyword, within the bound's radius of
 * its centre when one is set, nearest first, and hands the query's page (from 1) to the listener
 * on the main thread.
 */
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        int pageNum = 1;
        int pageSize = 20;

        /**
         * The type and city are dropped in this stub; AMap's place search uses them to limit
         * results to that category and city.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query asked = query;
        final SearchBound within = bound;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<PoiItem> found = new ArrayList<>();
                for (PoiItem place : PlaceBook.places()) {
                    boolean matches = place.getTitle().contains(asked.keyword) || place.getSnippet().contains(asked.keyword);
                    if (matches && (within == null || within.center.distanceTo(place.getLatLonPoint()) <= within.radius)) found.add(place);
                }
                if (within != null) found.sort((a, b) -> Double.compare(within.center.distanceTo(a.getLatLonPoint()), within.center.distanceTo(b.getLatLonPoint())));
                ArrayList<PoiItem> page = new ArrayList<>();
                for (int i = (asked.pageNum - 1) * asked.pageSize; i >= 0 && i < found.size() && i < asked.pageNum * asked.pageSize; i++) page.add(found.get(i));
                // This stub only ever passes the success code; AMap's search passes an error code
                // when a query fails.
                if (listener != null) listener.onPoiSearched(new PoiResult(page, (found.size() + asked.pageSize - 1) / asked.pageSize), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
