package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * Stand-in for AMap's MapView (com.amap.api:3dmap draws with native code that can't run here):
 * a plain view that lists the visible markers by title (a tap is the marker's tap), each shown info
 * window under its marker (a tap is the info window's tap), and draws the lines as straight
 * segments scaled into the view.
 */
public class MapView extends LinearLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8F0E0);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while AMap's MapView needs each of them passed on to
     * create, run, pause, save and release its native map.
     */
    public void onCreate(Bundle state) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle state) {
    }

    void render() {
        removeAllViews();
        for (final Marker marker : map.markers) {
            if (!marker.isVisible()) continue;
            TextView label = new TextView(getContext());
            label.setText(marker.getTitle());
            label.setPadding(16, 8, 16, 8);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
                }
            });
            addView(label);
            if (marker.isInfoWindowShown() && marker.getSnippet() != null) {
                TextView window = new TextView(getContext());
                window.setText(marker.getSnippet());
                window.setPadding(48, 0, 16, 8);
                window.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (map.infoWindowClickListener != null) map.infoWindowClickListener.onInfoWindowClick(marker);
                    }
                });
                addView(window);
            }
        }
        invalidate();
    }

    /**
     * Lines are scaled to their own bounding box, so the camera target and zoom do not move them,
     * while AMap draws everything through the camera.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double south = 90, north = -90, west = 180, east = -180;
        for (Polyline line : map.polylines) {
            for (LatLng p : line.getPoints()) {
                south = Math.min(south, p.latitude);
                north = Math.max(north, p.latitude);
                west = Math.min(west, p.longitude);
                east = Math.max(east, p.longitude);
            }
        }
        double height = Math.max(north - south, 1e-6), width = Math.max(east - west, 1e-6);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            for (int i = 1; i < line.getPoints().size(); i++) {
                LatLng a = line.getPoints().get(i - 1), b = line.getPoints().get(i);
                canvas.drawLine((float) ((a.longitude - west) / width * getWidth()), (float) ((north - a.latitude) / height * getHeight()),
                        (float) ((b.longitude - west) / width * getWidth()), (float) ((north - b.latitude) / height * getHeight()), paint);
            }
        }
    }
}
