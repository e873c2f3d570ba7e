/*
 * Each request method posts a JSON body to the attendance path and hands the answer to the
 * callback of its kind. A chainable setter stores that callback in a field beforehand. The field
 * is read when the request starts, so a later setter changes the callback for later requests only,
 * and a request sent before its setter passes a null callback.
 */
package feature.attendance.core.app.module.repository;

import com.pelnevel.android.lyyd.attendance.entity.AttendanceBossIndex;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceDetail;
import com.pelnevel.android.lyyd.attendance.entity.AttendanceIsBoss;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseNetService;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetRequestBuilder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attendance module's requests: whether the user leads departments, a leader's month
 * statistics of them, and a person's month (the user's own when no person is named). Months are
 * "yyyy-MM". Each request reports to the callback set before it.
 */
public class AttendanceRepository extends BaseNetService {
    private EntityCallback<AttendanceIsBoss> isBossCallback;
    private EntityCallback<AttendanceBossIndex> bossIndexCallback;
    private EntityCallback<AttendanceDetail> detailCallback;

    private static String url(String end) {
        // url("isBoss") gives NetConstant.getBaseUrl() followed by
        // /mobileapi_ydxy/api/attendance/isBoss.
        return NetConstant.getBaseUrl() + "/mobileapi_ydxy/api/attendance/" + end;
    }

    public AttendanceRepository setIsBossCallback(EntityCallback<AttendanceIsBoss> callback) {
        isBossCallback = callback;
        return this;
    }

    public void requestIsBoss() {
        // No parameters: the body is an empty JSON object.
        executeRequest(NetRequestBuilder.buildRequest(url("isBoss"), "{}"), isBossCallback);
    }

    public AttendanceRepository setBossIndexCallback(EntityCallback<AttendanceBossIndex> callback) {
        bossIndexCallback = callback;
        return this;
    }

    public void requestBossIndex(String date) {
        // LinkedHashMap keeps insertion order, so the JSON has date first and, for getDetail,
        // employeeId after it.
        Map<String, String> body = new LinkedHashMap<>();
        body.put("date", date);
        executeRequest(NetRequestBuilder.buildRequest(url("getBossIndex"), JsonUtils.toJson(body)), bossIndexCallback);
    }

    public AttendanceRepository setDetailCallback(EntityCallback<AttendanceDetail> callback) {
        detailCallback = callback;
        return this;
    }

    public void requestDetail(String date, String employeeId) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("date", date);
        // With no employeeId, the key is left out of the body rather than sent as null.
        if (employeeId != null) body.put("employeeId", employeeId);
        executeRequest(NetRequestBuilder.buildRequest(url("getDetail"), JsonUtils.toJson(body)), detailCallback);
    }
}
