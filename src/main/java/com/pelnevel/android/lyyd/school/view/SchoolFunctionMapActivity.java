/*
 * Runs a campus map screen that loads campus areas and points of interest, searches for places
 * near the selected campus, and plans walking, riding or driving routes between two endpoints.
 * initPage binds the views, builds the adapters, panels and route searcher, and then loads area
 * and bubble data. When that data arrives it creates the area tabs and map markers, and
 * initListener wires up every user action. Keyword searches go through the presenter and come back
 * in onPoiSearched, where the static searchMode decides whether the results fill the campus result
 * list or the endpoint picker list. Route planning collects startLatLng and endLatLng with their
 * display names and sends an asynchronous RouteSearch query. The matching route callback fills
 * routeOverlays and planItems in step, so a plan's index also selects its overlay.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.adapter.PoiListAdapter;
import com.pelnevel.android.lyyd.school.adapter.RoutePlanListAdapter;
import com.pelnevel.android.lyyd.school.entity.Data;
import com.pelnevel.android.lyyd.school.entity.PlanIndex;
import com.pelnevel.android.lyyd.school.overlay.DrivingRouteOverlay;
import com.pelnevel.android.lyyd.school.overlay.RideRouteOverlay;
import com.pelnevel.android.lyyd.school.overlay.RouteOverlay;
import com.pelnevel.android.lyyd.school.overlay.WalkRouteOverlay;
import com.pelnevel.android.lyyd.school.panel.RoutePanel;
import com.pelnevel.android.lyyd.school.panel.SearchPanel;
import com.pelnevel.android.lyyd.school.presenter.SchoolMapSearchPimpl;
import com.pelnevel.android.lyyd.school.widget.MarkerManager;
import com.pelnevel.android.lyyd.school.widget.NavigationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives both POI search results and route search results itself: the presenter's searchPoi
 * calls and the RouteSearch instance are both given this activity as their listener.
 */
public class SchoolFunctionMapActivity extends BaseMapActivity implements PoiSearch.OnPoiSearchListener, RouteSearch.OnRouteSearchListener {
    // 相关操作按钮
    private View locationButton, planButton;
    /**
     * Holds one tab per loaded area, created in initAreaTabs in the same order as areas and
     * areaMarkers, so a tab position indexes both lists.
     */
    private TabLayout areaTabs;
    /**
     * startEdit and endEdit share editorActionListener, which tells them apart by view id;
     * planRoute writes the current endpoint names back into them.
     */
    private EditText searchEdit, startEdit, endEdit;
    /**
     * remindList is the bottom-sheet list of campus search results; searchList shows the
     * candidates while an endpoint is being picked.
     */
    private RecyclerView remindList, searchList;
    // 中心位置
    private LatLng centerLatLng;
    // 所在城市的code
    private String cityCode;
    // 地图标记管理
    private MarkerManager markerManager;
    // 3 为普通搜索模式，4 为搜索线路点模式
    private final int remindMode = 3, searchResultMode = 4;
    // 获取当前所在的模式
    public static int searchMode;
    /**
     * Bottom-sheet behaviour of remindList; it starts hidden and is collapsed when campus results
     * arrive while it is still hidden.
     */
    private BottomSheetBehavior bottomSheet;
    // 存放搜索到的数据
    private List<PoiItem> remindItems = new ArrayList<>(), searchItems = new ArrayList<>();
    /**
     * remindAdapter shows remindItems and searchAdapter shows searchItems; new searches clear
     * those lists in place, so each adapter keeps the same list object.
     */
    private PoiListAdapter remindAdapter, searchAdapter;
    // 气泡点按键容器
    private List<Marker> bubbleMarkers = new ArrayList<>(), areaMarkers = new ArrayList<>();
    // 存放初始化的数据
    public List<Data.BUBBLEBean> bubbles = new ArrayList<>();
    /**
     * Filled from the loaded data; initAreaTabs, the plan button and planRoute read an area by the
     * selected tab position, so this list must match the tabs one to one.
     */
    public List<Data.AREABean> areas = new ArrayList<>();
    private SearchPanel remindPanel;
    /**
     * Created in initComponents before loadData uses it; it receives the map-data request, keyword
     * searches, page requests and reverse-geocode calls.
     */
    private SchoolMapSearchPimpl mapSearchPresenter;
    // 跟踪当前位置
    private LatLng myLocation;

    // 线路规划相关
    //起始点
    private LatLng startLatLng, endLatLng;
    /**
     * locationLabel is both the display name for the device position and the sign that an endpoint
     * is the device position: routeLocationLayout compares names against it so that the device
     * position is not used for both ends.
     */
    private final String locationLabel = "我的位置", sameEndpointMessage = "起始点不能一样";
    /**
     * Endpoint names travel with startLatLng and endLatLng. An empty name marks an endpoint that
     * is being searched again, and planRoute puts a default name back in its place.
     */
    private String startName = locationLabel, endName;
    /**
     * Switches the route area between the plan view and the endpoint candidate list; planRoute and
     * onPoiSearched each choose one of the two.
     */
    private RoutePanel routePanel;
    private LinearLayout headLayout, footLayout, routeSelectLayout;
    private LinearLayout routeSearchLayout, routeLocationLayout;
    private RelativeLayout switchLayout;
    private RouteSearch routeSearch;
    private TextView naviText;
    private RecyclerView planList;
    private RoutePlanListAdapter planAdapter;
    /**
     * Plan summaries shown by planAdapter. Each route callback appends one per path in the same
     * loop that appends to routeOverlays, so index i in both lists refers to the same path.
     */
    private List<PlanIndex> planItems;
    /**
     * Assigned inside onWalkRouteSearched's loop and read there for the start and target positions
     * of each walking overlay.
     */
    private WalkRouteResult lastWalkResult;
    /**
     * Behave as a single choice: each click handler checks its own box and unchecks the other two
     * before planning again.
     */
    private CheckBox walkCheckBox, rideCheckBox, driveCheckBox;
    /**
     * Result page shared by both lists. A new search resets it to 1, and each load-more raises it
     * by one before asking the presenter for that page.
     */
    private int pageIndex = 1;
    // 存放所有的线路规划结果
    private List<RouteOverlay> routeOverlays = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_function_map;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        // Must run before initComponents, which wraps these views in adapters, panels and the
        // bottom-sheet behaviour.
        areaTabs = findViewById(R.id.tl_layout);
        locationButton = findViewById(R.id.iv_location);
        planButton = findViewById(R.id.rl_plan);
        searchEdit = findViewById(R.id.ed_search);
        remindList = findViewById(R.id.rl_remind);
        headLayout = findViewById(R.id.ll_head);
        footLayout = findViewById(R.id.ll_foot);
        startEdit = findViewById(R.id.ed_start);
        endEdit = findViewById(R.id.ed_end);
        switchLayout = findViewById(R.id.rl_switch);
        walkCheckBox = findViewById(R.id.cb_walk);
        rideCheckBox = findViewById(R.id.cb_ride);
        naviText = findViewById(R.id.tv_Navi);
        driveCheckBox = findViewById(R.id.cb_drive);
        routeSearchLayout = findViewById(R.id.ll_route_search);
        searchList = findViewById(R.id.rv_search);
        routeLocationLayout = findViewById(R.id.ll_route_location);
        routeSelectLayout = findViewById(R.id.ll_route_select);
        planList = findViewById(R.id.rv_plan_list);
    }

    /**
     * 获取构建路线的选择模式：0 驾车，3 骑行，2 步行
     */
    private int getTravelMode() {
        // Driving takes priority over riding, and walking is the fallback, so with no box checked
        // a walking query is still sent. planRoute branches on these same codes, and the naviText
        // handler passes the code to NavigationUtil.
        if (driveCheckBox.isChecked()) {
            return 0;
        } else if (rideCheckBox.isChecked()) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * 获取初始化数据
     */
    private void loadData() {
        // The lists are emptied before the request so each load starts clean; the loading dialog
        // stays up until onFinish, whatever the outcome.
        bubbles.clear();
        areas.clear();
        LoadingDialogUtil.show(context, false);
        mapSearchPresenter.getMapData(new NetCallback<Data>(Data.class) {
            @Override
            public void onSuccess(String returnCode, String returnMsg, String textMsg, Data returnData, Object obj) {
                // Only return code "0" builds tabs and markers; with any other code areas stays
                // empty, and the plan button then does nothing.
                if ("0".equals(returnCode)) {
                    bubbles.addAll(returnData.BUBBLE);
                    areas.addAll(returnData.AREA);
                    // 初始化地理信息选择器
                    initAreaTabs();
                }
            }

            @Override
            public void onFinish(Object obj) {
                LoadingDialogUtil.dismiss();
            }


            @Override
            public void onFailure(String returnCode, String returnMsg, String textMsg, Object obj) {
                // On failure only the server message is shown; no tabs or markers are created.
                ToastUtil.show(context, returnMsg);
            }

        }).execute();


    }

    /**
     * Resolves a colour resource id to its colour value for the tab styling below.
     */
    private int getColorValue(int colorId) {
        return getResources().getColor(colorId);
    }

    /**
     * 初始化区域选项卡
     */
    private void initAreaTabs() {
        areaTabs.setTabTextColors(getColorValue(R.color.mobile_campus_school_tab_background_normal), getColorValue(R.color.mobile_campus_school_tab_background_select));

        // 设置下标线的颜色
        areaTabs.setSelectedTabIndicatorColor(getColorValue(R.color.mobile_campus_school_tab_background_indicator));

        // Tabs and area markers are appended in the same loop, which keeps tab position i,
        // areas.get(i) and areaMarkers.get(i) aligned; the tab listener, the plan button and
        // planRoute all rely on this.
        for (Data.AREABean bean : areas) {
            TabLayout.Tab tab = areaTabs.newTab();
            tab.setText(bean.AREA_NAME);
            areaTabs.addTab(tab);
            areaMarkers.add(markerManager.addMarker(bean.AREA_NAME, bean.CENCRE_NAME, parseLatLng(bean.LAT, bean.LAN), bean.PIC));
        }
        // Bubble markers carry no image and are kept in their own list, so the info-window click
        // handler can tell them apart from area markers.
        for (Data.BUBBLEBean bean : bubbles) {
            bubbleMarkers.add(markerManager.addMarker(bean.AREA_NAME, bean.BUBBLE_NAME, parseLatLng(bean.LAT, bean.LAN), null));
        }
        areaTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab makes that area the search centre and the default route
                // destination. For example, choosing tab 2 expands areaMarkers.get(2), centres
                // later searches on its position and sets endName to areas.get(2).AREA_NAME.
                LoadingDialogUtil.hideSoftInput(areaTabs.getContext());
                markerManager.selectMarker(areaMarkers.get(tab.getPosition()), true);
                centerLatLng = areaMarkers.get(tab.getPosition()).getPosition();
                endName = areas.get(tab.getPosition()).AREA_NAME;
            }
        });

        // 第一个标记点展开
        if (areas.size() > 0) {
            // Repeats the tab-selection steps for the first area by hand, because the listener is
            // registered only after the tabs are added, so the first tab's selection never reaches
            // it.
            markerManager.selectMarker(areaMarkers.get(0), true);
            centerLatLng = areaMarkers.get(0).getPosition();
            endName = areas.get(0).AREA_NAME;
        }
    }

    /**
     * 初始化所有组件
     */
    private void initComponents() {
        // Everything here uses the view fields, so bindViews must already have run; the two panels
        // below share this markerManager and the same bottomSheet.
        markerManager = new MarkerManager(aMap, context);
        // 初始化presenter
        mapSearchPresenter = new SchoolMapSearchPimpl(this);
        // 获取其行为
        bottomSheet = BottomSheetBehavior.from(remindList);
        // 隐藏搜索列表
        bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        // The two lists use the same adapter class with a different constructor flag: true for the
        // campus list, false for the endpoint picker.
        remindAdapter = new PoiListAdapter(this, true);
        remindAdapter.bindRecyclerView(remindList);
        remindAdapter.setData(remindItems);
        remindList.setLayoutManager(new LinearLayoutManager(this));
        remindList.setAdapter(remindAdapter);

        searchAdapter = new PoiListAdapter(this, false);
        searchAdapter.bindRecyclerView(searchList);
        searchAdapter.setData(searchItems);
        searchList.setLayoutManager(new LinearLayoutManager(this));
        searchList.setAdapter(searchAdapter);

        remindPanel = new SearchPanel(areaTabs, bottomSheet, markerManager, locationButton, planButton);
        routePanel = new RoutePanel(headLayout, footLayout, bottomSheet, routeSearchLayout, routeSelectLayout, markerManager);

        planItems = new ArrayList<>();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        // Plan summaries scroll horizontally.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        planList.setLayoutManager(mLinearLayoutManager);
        planAdapter = new RoutePlanListAdapter(context);
        planAdapter.setData(planItems);
        planList.setAdapter(planAdapter);

        // View heights are known only after the first layout pass, so the off-screen offsets are
        // applied from a one-shot global layout listener.
        findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call so the offsets are applied once;
                // API 16 and later use removeOnGlobalLayoutListener, older versions use the
                // older-named method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The head moves up by its own height and the foot moves down by its own height,
                // so both start just off screen. The route search block moves down by its own
                // height plus the route-select row's height, for example 300 px + 120 px = 420 px.
                headLayout.setTranslationY(-headLayout.getHeight());
                footLayout.setTranslationY(footLayout.getHeight());
                routeSearchLayout.setTranslationY(routeSearchLayout.getHeight() + routeSelectLayout.getHeight());
            }
        });

        // Route results come back asynchronously to this activity's walk, ride and drive
        // callbacks.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * The order matters: bindViews fills the view fields, initComponents builds the presenter and
     * adapters from them, and loadData needs the presenter.
     */
    @Override
    public void initPage() {
        bindViews();
        initComponents();
        loadData();
    }

    @Override
    public boolean isMapReady() {
        return true;
    }

    /**
     * Each location fix refreshes myLocation, which the location button, the plan button, route
     * actions and the location row use. Until a city code is known, every fix reverse-geocodes the
     * campus centre, not the device position, and the resulting code is passed to every keyword
     * search.
     */
    @Override
    public void onLocationChanged(Location aMapLocation) {
        myLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (TextUtils.isEmpty(cityCode)) {
            mapSearchPresenter.reverseGeocode(centerLatLng, new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
                    // A failed or empty lookup leaves cityCode empty, so the next location fix
                    // tries again.
                    if (errorCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                        return;
                    }
                    cityCode = regeocodeResult.getRegeocodeAddress().getCityCode();
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int errorCode) {
                }
            });
        }
    }

    @Override
    public void initListener() {
        // 地标点击事件，展示气泡信息
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // Returning true marks the click as handled, so the map does not run its own default
            // marker-click handling; the click only toggles the info window.
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                return true;
            }
        });

        // 气泡中的信息点击事件
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Bubble markers search by their snippet and area markers by their title, and the
                // text is also put into the search box. Markers in neither list, such as
                // search-result markers, ignore info-window clicks.
                if (bubbleMarkers.contains(marker)) {
                    String text = marker.getSnippet();
                    if (!TextUtils.isEmpty(text)) {
                        searchEdit.setText(text);
                        searchPoi(text);
                    }
                } else if (areaMarkers.contains(marker)) {
                    String text = marker.getTitle();
                    if (!TextUtils.isEmpty(text)) {
                        searchEdit.setText(text);
                        searchPoi(text);
                    }
                }
            }
        });

        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // myLocation stays null until onLocationChanged has run once.
                markerManager.moveTo(myLocation);
            }
        });

        planButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // area没有获取
                if (areas.size() == 0) {
                    return;
                }
                // Plans from the device position to the selected area's centre. Without a location
                // fix startLatLng is null, and planRoute stops with a start-not-set toast after
                // showing the route panel.
                showPanel(routePanel);
                // 将当前位置当成起点
                startLatLng = myLocation;
                endLatLng = centerLatLng;
                startName = locationLabel;
                endName = areas.get(areaTabs.getSelectedTabPosition()).AREA_NAME;
                planRoute();
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and the done keyboard actions run the search, and returning
                // false leaves other actions to the editor. Blank input only shows a toast, but
                // the keyboard is hidden either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    String text = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        YBGToastUtil.show(context, getString(R.string.input_can_not_be_empty));
                    } else {
                        searchPoi(text);
                    }
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });

        // remindAdapter的相关事件
        remindAdapter.setOnItemListener(new PoiListAdapter.OnItemListener() {
            @Override
            public void onRefresh() {
            }

            //加载更多
            @Override
            public void onLoadMore() {
                // Both adapters share pageIndex, so load-more continues whichever search last
                // reset it; the new page is appended in onPoiSearched.
                pageIndex++;
                mapSearchPresenter.searchPage(pageIndex);
            }

            // 点击item事件
            @Override
            public void onItemClick(PoiItem poiItem, int position) {
                // In campus-search mode the tapped result gets a new marker, after the previous
                // search marker is removed, showing its first photo if it has one.
                if (searchMode == remindMode) {
                    markerManager.removeSearchMarker();
                    String photoUrl = null;
                    if (poiItem.getPhotos().size() > 0) {
                        photoUrl = poiItem.getPhotos().get(0).getUrl();
                    }
                    markerManager.selectMarker(markerManager.addMarker(poiItem.getTitle(), null, toLatLng(poiItem.getLatLonPoint()), photoUrl), false);
                    // 放到列表顶部，并展开子item
                    remindAdapter.getData().add(0, remindAdapter.getData().remove(position));
                    // 更新数据
                    remindAdapter.notifyDataSetChanged();
                    // 设置bottomSheet收起
                    bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    // Together with the move-to-front above, the tapped item ends up first and
                    // visible; for example, tapping position 2 of [A, B, C] leaves [C, A, B] and
                    // scrolls to C.
                    remindList.scrollToPosition(0);
                } else if (searchMode == searchResultMode) {
                    // In endpoint-picking mode the tap fills whichever endpoint was cleared, the
                    // start first, and refuses a title equal to the other endpoint's name. If both
                    // endpoints are already set, neither changes and the same route is planned
                    // again.
                    LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    if (startLatLng == null) {
                        if (isSameEndpoint(poiItem.getTitle(), endName)) {
                            return;
                        }
                        startLatLng = latLng;
                        startName = poiItem.getTitle();
                    } else if (endLatLng == null) {
                        if (isSameEndpoint(startName, poiItem.getTitle())) {
                            return;
                        }
                        endLatLng = latLng;
                        endName = poiItem.getTitle();
                    }
                    planRoute();
                }
            }

            // 点击子item事件
            @Override
            public void onRouteClick(PoiItem poiItem) {
                // The route action on a result always plans from the device position to that place
                // and replaces both endpoints and their names.
                showPanel(routePanel);
                endLatLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                //计算起点到这个终点的路线
                startLatLng = myLocation;
                startName = locationLabel;
                endName = poiItem.getTitle();
                planRoute();
            }
        });

        // searchAdapter的相关事件
        searchAdapter.setOnItemListener(new PoiListAdapter.OnItemListener() {
            @Override
            public void onRefresh() {
            }

            //加载更多
            @Override
            public void onLoadMore() {
                pageIndex++;
                mapSearchPresenter.searchPage(pageIndex);
            }

            // 点击item事件
            @Override
            public void onItemClick(PoiItem poiItem, int position) {
                // Only endpoint-picking mode reacts here; the fill order and the duplicate check
                // match the campus list's handler.
                if (searchMode == searchResultMode) {
                    LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                    if (startLatLng == null) {
                        if (isSameEndpoint(poiItem.getTitle(), endName)) {
                            return;
                        }
                        startLatLng = latLng;
                        startName = poiItem.getTitle();
                    } else if (endLatLng == null) {
                        if (isSameEndpoint(startName, poiItem.getTitle())) {
                            return;
                        }
                        endLatLng = latLng;
                        endName = poiItem.getTitle();
                    }
                    planRoute();
                }
            }

            // 点击子item事件
            @Override
            public void onRouteClick(PoiItem poiItem) {

            }
        });

        // 起点终点地址搜索
        startEdit.setOnEditorActionListener(editorActionListener);
        endEdit.setOnEditorActionListener(editorActionListener);

        // 起点终点交换事件
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping needs both endpoints. Names and coordinates are exchanged together so
                // each name stays with its point, and the route is planned again in the new
                // direction.
                if (startLatLng == null || endLatLng == null) {
                    return;
                }
                String tempName = startName;
                LatLng tempLatLng = startLatLng;
                startName = endName;
                endName = tempName;
                startLatLng = endLatLng;
                endLatLng = tempLatLng;
                planRoute();
                hideKeyboard();
            }
        });

        walkCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked box always ends up checked, even if the tap had just unchecked it,
                // and the other two are cleared before planning again.
                walkCheckBox.setChecked(true);
                rideCheckBox.setChecked(false);
                driveCheckBox.setChecked(false);
                planRoute();
            }
        });

        // 骑行模式设置
        rideCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rideCheckBox.setChecked(true);
                walkCheckBox.setChecked(false);
                driveCheckBox.setChecked(false);
                planRoute();
            }
        });

        driveCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driveCheckBox.setChecked(true);
                walkCheckBox.setChecked(false);
                rideCheckBox.setChecked(false);
                planRoute();
            }
        });

        naviText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs both endpoints; the names, the coordinates and the current
                // travel-mode code are passed to NavigationUtil.
                if (startLatLng == null || endLatLng == null) {
                    ToastUtil.show(context, "起点或终点未设置！");
                    return;
                }
                NavigationUtil.startNavigation(context, startName, endName, startLatLng.latitude, startLatLng.longitude, endLatLng.latitude, endLatLng.longitude, getTravelMode());
            }
        });

        routeLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the missing endpoint with the device position, the start first. The check
                // is by name: the device position cannot become the start if endName already
                // equals locationLabel, nor the end if startName does. When both endpoints are set
                // it only plans again.
                if (startLatLng == null) {
                    if (locationLabel.equals(endName)) {
                        ToastUtil.show(context, sameEndpointMessage);
                        return;
                    }
                    startLatLng = myLocation;
                    startName = locationLabel;
                } else if (endLatLng == null) {
                    if (startName.equals(locationLabel)) {
                        ToastUtil.show(context, sameEndpointMessage);
                        return;
                    }
                    endLatLng = myLocation;
                    endName = locationLabel;
                }
                planRoute();
            }
        });

        planAdapter.setOnPlanClickListener(new RoutePlanListAdapter.OnPlanClickListener() {
            @Override
            public void onPlanClick(int pos) {
                // Taps on plans without a matching overlay are ignored; otherwise the plan is
                // highlighted and the map zooms to it, using the head and foot heights.
                if (pos >= routeOverlays.size()) {
                    return;
                }
                selectRoute(pos);
                markerManager.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(pos));
            }
        });

    }

    /**
     * Shared by both endpoint fields. A search clears the endpoint being edited (null point, empty
     * name), switches to endpoint-picking mode and restarts at page 1, so a later tap on a result
     * fills that endpoint. The search is centred on centerLatLng.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                String text = v.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    YBGToastUtil.show(context, getString(R.string.input_can_not_be_empty));
                } else {
                    searchMode = searchResultMode;
                    searchItems.clear();
                    // View ids tell the two fields apart; clearing the point is what lets the
                    // item-click handlers choose this endpoint to fill.
                    if (v.getId() == startEdit.getId()) {
                        startLatLng = null;
                        startName = "";
                    } else if (v.getId() == endEdit.getId()) {
                        endLatLng = null;
                        endName = "";
                    }
                    pageIndex = 1;
                    mapSearchPresenter.searchPoi(text, cityCode, new LatLng(centerLatLng.latitude, centerLatLng.longitude), SchoolFunctionMapActivity.this);
                }
                hideKeyboard();
                return true;
            }
            return false;
        }
    };

    /**
     * Any exception from hiding the soft keyboard is printed and swallowed, so the callers carry
     * on.
     */
    private void hideKeyboard() {
        try {
            LoadingDialogUtil.hideSoftInput(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 规划路线
     */
    private void planRoute() {
        // Empty names fall back to defaults: the start becomes locationLabel and the end becomes
        // the selected area's name, for example when the travel mode changes after the end field
        // was cleared by a search.
        if (TextUtils.isEmpty(startName)) {
            startName = locationLabel;
        }
        if (TextUtils.isEmpty(endName)) {
            endName = areas.get(areaTabs.getSelectedTabPosition()).AREA_NAME;
        }
        // The plan view is shown and the old plans and overlays are cleared before the endpoint
        // checks, so an incomplete pair leaves an empty plan view plus a toast.
        routePanel.showRoutePlan();
        routeSelectLayout.setVisibility(View.VISIBLE);
        markerManager.hideMarkers();
        planItems.clear();
        routeOverlays.clear();
        hideKeyboard();
        getTravelMode();
        if (null == startLatLng) {
            ToastUtil.show(context, "起点未设置");
            return;
        }
        if (null == endLatLng) {
            ToastUtil.show(context, "终点未设置");
            return;
        }
        // From here on, the loading dialog is dismissed by whichever route callback matches the
        // query sent below.
        LoadingDialogUtil.show(this, false);
        startEdit.setText(startName == null ? "" : startName);
        endEdit.setText(endName == null ? "" : endName);
        planItems.clear();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                toLatLonPoint(startLatLng), toLatLonPoint(endLatLng));
        // Branches on getTravelMode: 2 walks, 3 rides and 0 drives. getTravelMode returns only
        // these three values, so exactly one query is sent.
        if (getTravelMode() == 2) {
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
            routeSearch.calculateWalkRouteAsyn(query);//异步路径规划步行模式查询
        } else if (getTravelMode() == 3) {
            RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
            routeSearch.calculateRideRouteAsyn(query);//异步路径规划骑行模式查询
        } else if (getTravelMode() == 0) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 12, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
        }
    }

    /**
     * 选中路线
     */
    private void selectRoute(int index) {
        // Out-of-range indexes are ignored; the index is the one shared by routeOverlays and
        // planItems.
        if (index <= routeOverlays.size() - 1) {
            markerManager.highlightRoute(index);
        }
    }

    /**
     * 判断是否是一样的起点
     */
    private boolean isSameEndpoint(String name1, String name2) {
        // Compares display names, not coordinates, and shows the same-endpoint toast on a match;
        // for example, a start named "Library" and a tapped result titled "Library" is refused.
        // name1 must not be null.
        if (name1.equals(name2)) {
            ToastUtil.show(context, sameEndpointMessage);
            return true;
        }
        return false;
    }

    /**
     * 执行搜索
     */
    private void searchPoi(String text) {
        // Does nothing until a centre exists, which requires at least one loaded area. It then
        // switches to campus-search mode, empties the campus list and restarts at page 1 before
        // searching around centerLatLng.
        if (centerLatLng == null) {
            return;
        }
        LoadingDialogUtil.show(this, false);
        // 展开搜索列表
        showPanel(remindPanel);
        // 变为搜索模式
        searchMode = remindMode;
        remindItems.clear();
        remindAdapter.setData(remindItems);
        //第一页
        pageIndex = 1;
        mapSearchPresenter.searchPoi(text, cityCode, new LatLng(centerLatLng.latitude, centerLatLng.longitude), this);
    }


    /**
     * poi搜索回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The dialog is dismissed first, so a null result still closes it.
        LoadingDialogUtil.dismiss();
        if (result == null || result.getPois() == null) {
            return;
        }
        if (searchMode == remindMode) {
            // An empty page with an empty list means the search found nothing. An empty page that
            // follows earlier pages is not reported, only marked through the load-more state.
            if (result.getPois().size() == 0 && remindAdapter.getData().size() == 0) {
                ToastUtil.show(context, "在当前校区没有找到任何相符的结果！");
                LoadingDialogUtil.dismiss();
                remindAdapter.setLoading(false);
                remindAdapter.setLoadMoreState(false, true);
                return;
            }

            // Only the first page, while the list is still empty, places a marker, on the first
            // result.
            if (remindAdapter.getData().size() == 0 && result.getPois().size() > 0) {
                markerManager.removeSearchMarker();
                PoiItem poi = result.getPois().get(0);
                String photoUrl = null;
                if (poi.getPhotos().size() > 0) {
                    photoUrl = poi.getPhotos().get(0).getUrl();
                }
                markerManager.selectMarker(markerManager.addMarker(poi.getTitle(), null, toLatLng(poi.getLatLonPoint()), photoUrl), false);
            }
            // 展开搜索到的列表
            if (result.getPois().size() > 0) {
                // Results are appended to the shared list; the second flag passed to
                // setLoadMoreState is true only when a page returned nothing.
                remindItems.addAll(result.getPois());
                remindAdapter.setLoadMoreState(false, false);
            } else {
                remindAdapter.setLoadMoreState(false, true);
            }
            remindAdapter.setLoading(false);
            // The sheet is raised only from the hidden state; a sheet that is already collapsed or
            // expanded keeps its state.
            if (bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else if (searchMode == searchResultMode) {
            if (result.getPois().size() == 0 && searchAdapter.getData().size() == 0) {
                ToastUtil.show(context, "在当前校区没有找到任何相符的结果！");
                LoadingDialogUtil.dismiss();
                searchAdapter.setLoading(false);
                searchAdapter.setLoadMoreState(false, true);
                return;
            }
            // Endpoint results replace the plan view with the candidate list and hide the mode
            // selector until planRoute shows them again.
            routePanel.showPoiList();
            routeSelectLayout.setVisibility(View.GONE);
            // 展开搜索到的列表
            if (result.getPois().size() > 0) {
                searchItems.addAll(result.getPois());
                searchAdapter.setLoadMoreState(false, false);
            } else {
                searchAdapter.setLoadMoreState(false, true);
            }
            searchAdapter.setLoading(false);
        }
        LoadingDialogUtil.dismiss();
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    // 查询路线具体结果

    /**
     * 驾车规划的回调
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Old route drawings are removed even on error; a failing error code leaves the plan list
        // empty after the refresh.
        LoadingDialogUtil.dismiss();
        markerManager.removeRouteOverlays();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                List<DrivePath> drivePaths = result.getPaths();
                // Every driving path gets an overlay registered with markerManager and a plan
                // summary at the same index; for example, three paths give overlays 0 to 2 and
                // plans 0 to 2, titled by getPlanTitle(i).
                for (int i = 0; i < drivePaths.size(); i++) {
                    DrivePath drivePath = drivePaths.get(i);
                    DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(
                            context, aMap, drivePath,
                            result.getStartPos(),
                            result.getTargetPos(), null);
                    routeOverlays.add(routeOverlay);
                    markerManager.addRouteOverlay(routeOverlay);

                    PlanIndex planIndex = new PlanIndex();
                    planIndex.title = getPlanTitle(i);
                    planIndex.distance = formatDistance((int) drivePath.getDistance());
                    planIndex.time = formatDuration((int) drivePath.getDuration());
                    planItems.add(planIndex);

                }
            } else {
                ToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
        // The first route is highlighted and framed using the head and foot panel heights.
        if (!routeOverlays.isEmpty()) {
            markerManager.highlightRoute(0);
            markerManager.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(0));
        }
        planAdapter.refresh();
    }

    /**
     * 步行规划的回调
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        LoadingDialogUtil.dismiss();
        markerManager.removeRouteOverlays();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                List<WalkPath> walkPaths = result.getPaths();
                // Every walking path becomes an overlay and a plan summary, but only the first
                // overlay is registered with markerManager and framed.
                for (int i = 0; i < walkPaths.size(); i++) {
                    lastWalkResult = result;
                    WalkPath walkPath = walkPaths.get(i);
                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            context, aMap, walkPath,
                            lastWalkResult.getStartPos(),
                            lastWalkResult.getTargetPos());
                    routeOverlays.add(walkRouteOverlay);
                    PlanIndex planIndex = new PlanIndex();
                    planIndex.title = getPlanTitle(i);
                    planIndex.distance = formatDistance((int) walkPath.getDistance());
                    planIndex.time = formatDuration((int) walkPath.getDuration());
                    planItems.add(planIndex);
                }
                markerManager.addRouteOverlay(routeOverlays.get(0));
                markerManager.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(0));
            } else {
                ToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
        planAdapter.refresh();
    }

    /**
     * 骑行规划的回调
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        LoadingDialogUtil.dismiss();
        markerManager.removeRouteOverlays();
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                List<RidePath> ridePaths = result.getPaths();
                // Works as the walking callback does: one overlay and one plan per path, with only
                // the first overlay registered and framed.
                for (int i = 0; i < ridePaths.size(); i++) {
                    RidePath ridePath = result.getPaths().get(i);
                    RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(
                            context, aMap, ridePath,
                            result.getStartPos(),
                            result.getTargetPos());
                    routeOverlays.add(rideRouteOverlay);
                    PlanIndex planIndex = new PlanIndex();
                    planIndex.title = getPlanTitle(i);
                    planIndex.distance = formatDistance((int) ridePath.getDistance());
                    planIndex.time = formatDuration((int) ridePath.getDuration());
                    planItems.add(planIndex);
                }
                markerManager.addRouteOverlay(routeOverlays.get(0));
                markerManager.zoomToRoute(headLayout.getHeight(), footLayout.getHeight(), routeOverlays.get(0));

            } else {
                ToastUtil.show(context, "对不起，没有搜索到相关数据！");
            }
        }
        planAdapter.refresh();
    }

    /**
     * planRoute never requests bus routes, so this stays empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    /**
     * Looks up the layout's map view by id and returns it to the base class.
     */
    @Override
    public MapView getMapView() {
        return findViewById(R.id.mv_map);
    }
}
