package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for AMap's route planning (com.amap.api:search asks the maker's servers): one path
 * between the two points, as long as the way along the streets' grid (the north-south and
 * east-west legs), at a walker's 1.2 m/s, a rider's 4 m/s or a car's 8 m/s, handed to the
 * listener on the main thread.
 */
public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * Mode, waypoints, avoided areas and avoided road are all dropped in this stub, while
         * AMap's route planning takes them into account.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    private static float length(FromAndTo f) {
        LatLonPoint corner = new LatLonPoint(f.to.getLatitude(), f.from.getLongitude());
        return (float) (f.from.distanceTo(corner) + corner.distanceTo(f.to));
    }

    public void calculateWalkRouteAsyn(final WalkRouteQuery query) {
        final float d = length(query.fromAndTo);
        // This stub only ever passes the success code; AMap's route planning reports a failed
        // query with an error code.
        main.post(() -> listener.onWalkRouteSearched(new WalkRouteResult(query.fromAndTo.from, query.fromAndTo.to,
                Collections.singletonList(new WalkPath(d, (long) (d / 1.2f)))), AMapException.CODE_AMAP_SUCCESS));
    }

    public void calculateRideRouteAsyn(final RideRouteQuery query) {
        final float d = length(query.fromAndTo);
        main.post(() -> listener.onRideRouteSearched(new RideRouteResult(query.fromAndTo.from, query.fromAndTo.to,
                Collections.singletonList(new RidePath(d, (long) (d / 4f)))), AMapException.CODE_AMAP_SUCCESS));
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final float d = length(query.fromAndTo);
        List<DrivePath> paths = new ArrayList<>();
        paths.add(new DrivePath(d, (long) (d / 8f)));
        main.post(() -> listener.onDriveRouteSearched(new DriveRouteResult(query.fromAndTo.from, query.fromAndTo.to, paths), AMapException.CODE_AMAP_SUCCESS));
    }
}
