/*
 * Wraps the three sign-in requests of the school api, each a JSON POST through one SchoolService.
 * The permission and records requests go out with empty bodies, and signing in sends the located
 * address.
 */
package com.pelnevel.android.lyyd.school.model;

import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.school.entity.LocationPermission;
import com.pelnevel.android.lyyd.school.entity.LocationRecord;

import java.util.HashMap;
import java.util.Map;

/** Sign-in by location: whether the user may sign in (and when), the user's records, signing in. */
public class LocationRepository {
    private final SchoolService service = new SchoolService();

    public void getPermission(EntityCallback<LocationPermission> callback) {
        service.post("getSignPermission", new HashMap<>(), callback);
    }

    public void getRecords(ApiCallback<LocationRecord> callback) {
        // Uses ApiCallback because the answer is a list of records; the other two answers are
        // single objects.
        service.post("getSignRecords", new HashMap<>(), callback);
    }

    public void signIn(String addr, EntityCallback<LocationRecord> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("addr", addr);
        service.post("signIn", body, callback);
    }
}
