/*
 * Runs the setup shared by the map screens. initViews takes the subclass's MapView, creates it,
 * keeps its map in aMap and only then calls initPage, so subclasses can use aMap there. When
 * isMapReady is true, it asks for the location permission and starts a single location request,
 * passing a successful fix to onLocationChanged. The lifecycle overrides forward resume, pause and
 * destroy to the map view and the location client.
 */
package com.pelnevel.android.lyyd.school.view;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.school.panel.MapPanel;

import java.util.List;
import java.util.Locale;

/**
 * The map screens' base: it runs the screen's MapView (getMapView) through the screen's life,
 * gives its map as aMap, calls initPage, then locates the phone once (with the location
 * permission) and tells onLocationChanged. It shows one panel at a time and formats routes.
 */
public abstract class BaseMapActivity extends BaseActivityEx {
    protected AMap aMap;
    private MapView mapView;
    private AMapLocationClient locationClient;
    private MapPanel shownPanel;

    public abstract MapView getMapView();

    public abstract void initPage();

    /** Whether the map can be used: the page then locates the phone. */
    public abstract boolean isMapReady();

    public abstract void onLocationChanged(Location location);

    @Override
    public void initViews() {
        mapView = getMapView();
        // onCreate is called before getMap because the MapView needs it before use; passing null
        // restores no saved state.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        initPage();
        if (isMapReady()) {
            requestLocationPermission(new ChooserCallback() {
                @Override
                public void onResult(int position, List<String> data) {
                    locate();
                }
            });
        }
    }

    private void locate() {
        locationClient = new AMapLocationClient(getApplicationContext());
        // Asks for one fix only; a failed or null fix is not passed on.
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    BaseMapActivity.this.onLocationChanged(location);
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map pauses before the activity does, the reverse of the order in onResume.
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) locationClient.onDestroy();
        if (mapView != null) mapView.onDestroy();
        super.onDestroy();
    }

    /** Shows the panel, hiding the one shown before. */
    public void showPanel(MapPanel panel) {
        // Calling this with the panel already shown calls show again without calling hide.
        if (shownPanel != null && shownPanel != panel) shownPanel.hide();
        shownPanel = panel;
        panel.show();
    }

    public LatLng parseLatLng(String lat, String lng) {
        // Double.parseDouble throws on null or non-numeric text.
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    public LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** 850米, 1.2公里. */
    public String formatDistance(int metres) {
        // For example, 850 gives 850米 and 1234 gives 1.2公里. Locale.CHINA fixes the decimal sign.
        return metres < 1000 ? metres + "米" : String.format(Locale.CHINA, "%.1f公里", metres / 1000f);
    }

    /** 1分钟 at least; 1小时5分钟. */
    public String formatDuration(int seconds) {
        // Seconds round up to whole minutes, with 1 as the least: 0 gives 1分钟, 61 gives 2分钟, 3600
        // gives 1小时 and 3900 gives 1小时5分钟.
        int minutes = Math.max(1, (seconds + 59) / 60);
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /** 方案一, 方案二, ... */
    public String getPlanTitle(int index) {
        String[] numbers = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        // Index 0 gives 方案一. From index 10 on, Arabic numerals follow, so 10 gives 方案11.
        return "方案" + (index < numbers.length ? numbers[index] : String.valueOf(index + 1));
    }
}
