/*
 * Shows the user's sign-in records in a pull-to-refresh list and, when allowed, a header that lets
 * the user sign in at their current location. Startup runs in a fixed order. initViews builds the
 * views, and loadPermission asks the repository whether signing is open. It then caches the sign
 * time window and decides whether the header belongs in the list, and only after that calls
 * loadRecords. A header click asks for location permission, starts LocationService, and passes the
 * resolved address to submitSignIn. On success, submitSignIn removes the header and puts the new
 * record at the top.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.feature.module.map.location.listener.LocationListener2;
import com.pelnevel.android.lyyd.report.baseapp.feature.module.map.location.service.LocationService;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.entity.LocationEntity;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.lbs.sdk.ILBSSdkFactory;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.adapter.LocationRecordAdapter;
import com.pelnevel.android.lyyd.school.cache.SignTimeStore;
import com.pelnevel.android.lyyd.school.entity.LocationPermission;
import com.pelnevel.android.lyyd.school.entity.LocationRecord;
import com.pelnevel.android.lyyd.school.model.LocationRepository;
import com.pelnevel.android.lyyd.school.util.SignTimeUtil;
import com.pelnevel.android.lyyd.school.widget.LocationHeaderView;

import java.util.ArrayList;
import java.util.List;

public class SchoolLocationActivity extends BaseActivityEx {

    private ListView listView;
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    /**
     * Page counter. Pull-to-refresh resets it to 1 and load-more increments it. loadRecords reads
     * it only to decide whether to clear the adapter first: on page 1 the rows are replaced, on
     * any later page they are appended.
     */
    private int pageIndex = 1;

    private LocationHeaderView headerView;
    private LocationRepository repository;
    private LocationRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_location;
    }

    @Override
    public void initViews() {
        listView = (ListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);

        // Pull-up loading starts disabled, and onRefresh disables it again.
        refreshLayout.setPullUpToLoadEnable(false);
        listView.setDivider(null);
        adapter = new LocationRecordAdapter();
        // The header is created here but not attached; loadPermission decides whether it goes into
        // the list.
        headerView = new LocationHeaderView(context);
        listView.setAdapter(adapter);

        repository = new LocationRepository();

        // Records are not requested here; loadRecords runs only from the permission success path,
        // after the header decision is made.
        loadPermission();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tears down the static location service that startLocating set up. This call is made even
        // if locating never started.
        LocationService.destroy();
    }

    private void loadPermission() {
        // On failure the screen shows the empty state and records are never loaded.
        repository.getPermission(new EntityCallback<LocationPermission>(LocationPermission.class) {
            @Override
            public void onFailure(String statusCode, String message, String status, Object data) {
                super.onFailure(statusCode, message, status, data);

                showEmpty(stateView);
            }

            @Override
            public void onSuccess(String statusCode, String message, String status, LocationPermission data, Object tag) {
                // Content is shown only when both the status code and data.ZT equal "0"; every
                // other combination shows the empty state.
                if ("0".equals(statusCode)) {

                    if ("0".equals(data.ZT)) {
                        // 正常

                        showContent(stateView);

                        // 缓存签到时间
                        SignTimeStore.setStartTime(data.setTime);
                        // The start and end times are cached in SignTimeStore before the header
                        // check that uses the same two values.
                        SignTimeStore.setEndTime(data.endTime);

                        // headerView是否显示
                        if (!data.punchCardStatus && SignTimeUtil.isInTimeRange(data.setTime, data.endTime) &&!"2".equals(UserInfoHolder.getUser().getUserType())) {
                            // The header is attached only when the user has not punched yet,
                            // SignTimeUtil places now inside setTime to endTime, and the user type
                            // is not "2". Otherwise it is removed, which also clears a header left
                            // from an earlier call.
                            listView.addHeaderView(headerView);
                        } else {
                            listView.removeHeaderView(headerView);
                        }

                        // Loading after the header decision lets onFinish count the header
                        // correctly when it judges whether the page is empty.
                        loadRecords();

                    } else {
                        showEmpty(stateView);
                    }

                } else {
                    showEmpty(stateView);
                }

            }
        });
    }

    private void loadRecords() {
        // On status code "0" with a non-null list, page 1 clears the adapter and then appends the
        // rows. For example, a refresh that returns three rows leaves exactly those three.
        repository.getRecords(new ApiCallback<LocationRecord>(LocationRecord.class) {
            @Override
            public void onFailure(String statusCode, String message, String status, Object data) {
                // A failure only shows the server message and leaves the current rows in place.
                ToastUtil.show(context, message);
            }

            @Override
            public void onSuccess(String statusCode, String message, String status, ArrayList<LocationRecord> data, Object tag) {
                if ("0".equals(statusCode)) {
                    if (data != null) {
                        if (pageIndex == 1) {
                            adapter.clearData();
                        }

                        adapter.addData(data);
                    }
                }
            }

            @Override
            public void onFinish(Object tag) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // The header counts as content. With the header attached and zero rows, the list
                // stays visible so the sign-in button can still be used; with neither, the empty
                // state is shown.
                if (listView.getHeaderViewsCount() == 0 && adapter.getData().size() == 0) {
                    showEmpty(stateView);
                }
            }
        });
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1, so the next successful load replaces the rows
                // instead of appending.
                pageIndex = 1;
                refreshLayout.setPullUpToLoadEnable(false);

                loadRecords();
            }

            @Override
            public void onLoadMore() {
                // The counter moves up before loading, so loadRecords appends rather than clears.
                pageIndex++;
                loadRecords();
            }
        });

        headerView.setOnLocationListener(new LocationHeaderView.OnLocationListener() {
            @Override
            public void onLocationClick(View view) {
                // Locating starts only once the permission callback reports a result; its position
                // and data arguments are not used.
                requestLocationPermission(new ChooserCallback() {
                    @Override
                    public void onResult(int position, List<String> data) {
                        startLocating();
                    }
                });
            }
        });

    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);

        helper.setTitle("我的签到");

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }


    private void startLocating() {
        // The AMAP SDK type is initialized on every click before start; onDestroy releases it.
        LocationService.init(context, ILBSSdkFactory.LSBTYPE.AMAP);
        LocationService.start(new LocationListener2() {
            @Override
            public void onLocationSuccess(LocationEntity location) {
                // 定位成功才可以
                String addr = location.getAddr();
                LogUtil.d(SchoolLocationActivity.class, "手动签到定位成功！" + addr);

                // The address string goes to submitSignIn as-is, and a null address is passed
                // along unchecked.
                submitSignIn(location.getAddr());

            }

            @Override
            public void onLocationFailed() {
                LogUtil.d(SchoolLocationActivity.class, "手动签到定位失败！");
                // A failed fix only logs and toasts; no sign-in request is sent.
                ToastUtil.show(context, "定位失败!");
            }
        });
    }

    private void submitSignIn(String addr) {
        // On failure the message is shown and the records are reloaded, so the list matches the
        // server again.
        repository.signIn(addr, new EntityCallback<LocationRecord>(LocationRecord.class) {
            @Override
            public void onFailure(String statusCode, String message, String status, Object data) {
                super.onFailure(statusCode, message, status, data);

                ToastUtil.show(context, message);

                loadRecords();
            }

            @Override
            public void onSuccess(String statusCode, String message, String status, LocationRecord data, Object tag) {
                if ("0".equals(statusCode)) {
                    // The header is removed only when the status code is "0". The returned record
                    // is inserted whenever it is non-null, regardless of the code.
                    listView.removeHeaderView(headerView);
                }

                if (data != null) {
                    // The row is inserted at index 0 of the adapter's data list and the adapter is
                    // then notified. It appears at the top only because getData() hands back the
                    // list the adapter renders.
                    adapter.getData().add(0, data);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }
}
