package com.pelnevel.android.lyyd.school.presenter;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.school.entity.Data;
import com.pelnevel.android.lyyd.school.model.SchoolService;

import java.util.HashMap;

/**
 * The campus map's searches: the school's map data (areas, bubbles) from the server, places
 * around the area's centre (a page at a time) and the city of a point.
 */
public class SchoolMapSearchPimpl {
    private static final int PAGE_SIZE = 10;
    private static final int RADIUS = 5000;
    private final Context context;
    private final SchoolService service = new SchoolService();
    private NetCallback<Data> mapDataCallback;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;

    public SchoolMapSearchPimpl(Context context) {
        this.context = context;
    }

    public SchoolMapSearchPimpl getMapData(NetCallback<Data> callback) {
        mapDataCallback = callback;
        return this;
    }

    /** Sends the map data request set by getMapData. */
    public void execute() {
        service.post("getMapData", new HashMap<>(), mapDataCallback);
    }

    /** The first page of places matching the text around the centre. */
    public void searchPoi(String text, String cityCode, LatLng center, PoiSearch.OnPoiSearchListener listener) {
        query = new PoiSearch.Query(text, "", cityCode == null ? "" : cityCode);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(1);
        poiSearch = new PoiSearch(context, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(center.latitude, center.longitude), RADIUS));
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.searchPOIAsyn();
    }

    /** Another page of the last search. */
    public void searchPage(int page) {
        if (poiSearch == null) return;
        query.setPageNum(page);
        poiSearch.setQuery(query);
        poiSearch.searchPOIAsyn();
    }

    public void reverseGeocode(LatLng point, GeocodeSearch.OnGeocodeSearchListener listener) {
        if (point == null) return;
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 200, GeocodeSearch.AMAP));
    }
}
