/*
 * Library search screen that first lists the user's collected books and, after a keyword is
 * submitted, lists search results requested 10 per page. The first search page that has items
 * swaps the list from collectingAdapter to searchAdapter and turns on pull-up loading. Item taps
 * open the detail screen for a result with request code 110, debounced at 500 ms. A RESULT_OK back
 * from that screen reloads whichever list is showing and is passed on with setResult. pageIndex is
 * shared across calls: it is reset to 1 for each new search and raised after every page that
 * returns items.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingCollectingAdapter;
import com.pelnevel.android.report.mobile_campus.reading.adapter.MobileCampusReadingSearchAdapter;
import com.pelnevel.android.report.mobile_campus.reading.api.ReadingApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.entity.Search;
import com.pelnevel.android.report.mobile_campus.reading.entity.SearchMyCollect;

import java.util.ArrayList;

/**
 * 图书搜索界面
 */
public class MobileCampusReadingSearchActivity extends BaseReadingBTActivity {

    /**
     * Last submitted search text, trimmed; reused by load-more and by the reload after the detail
     * screen returns.
     */
    private String keyword;
    /**
     * Next page to request, starting at 1; raised only after a page with items, so an empty page
     * leaves it unchanged.
     */
    private int pageIndex = 1;
    /**
     * Updated on every tap, including ignored ones, so taps kept under 500 ms apart go on being
     * ignored.
     */
    private long lastClickTime;

    private MultiStateView stateView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Both adapters share listView, and the adapter currently attached is what tells which list is
     * showing.
     */
    private MobileCampusReadingCollectingAdapter collectingAdapter;
    private MobileCampusReadingSearchAdapter searchAdapter;
    private EditText searchInput;

    private ReadingApi api;


    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_reading_activity_search;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("图书馆");
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getStatusBarColor() {
        return null;
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        refreshLayout = findView(R.id.common_refresh_layout);
        searchInput = findView(R.id.navigation_bar_search_et_input_search_key);
        listView = findView(R.id.common_refresh_lv);
        listView.setDivider(null);

        // Pull-to-refresh and load-more start off; load-more is switched on only when a first
        // search page returns items.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(false);

        api = new ReadingApi();
        collectingAdapter = new MobileCampusReadingCollectingAdapter();
        searchAdapter = new MobileCampusReadingSearchAdapter();

        listView.setAdapter(collectingAdapter);

        // The collected list loads as soon as the screen is built.
        loadMyCollects();

    }

    @Override
    public void initListener() {
        // A search row with a non-empty COLLECTXLH is cancelled by that id; otherwise it is added
        // from the row's fields.
        searchAdapter.setOnClickCollectListener(new MobileCampusReadingSearchAdapter.OnCollectClickListener() {
            @Override
            public void onCollectClick(View view, int position) {
                BaseReadingData readingData = searchAdapter.getItem(position);
                if (!TextUtils.isEmpty(readingData.COLLECTXLH)) {
                    cancelCollect(position, readingData.COLLECTXLH);
                } else {
                    addCollect(position, readingData.SJMC, readingData.TP,
                            readingData.CBS, readingData.ZZ,
                            readingData.GCD, readingData.SQH,
                            readingData.CBRQ, readingData.TXM);
                }

            }
        });

        // Serves the collected list; searchBooks replaces this listener with one that casts items
        // to Search.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                long now = System.currentTimeMillis();
                // A tap opens the detail screen only if more than 500 ms passed since the previous
                // tap, e.g. taps at 1000 and 1300 ms open it once.
                if (now - lastClickTime > 500) {

                    // The cast expects the collected adapter to be attached; request code 110 is
                    // the one onActivityResult checks.
                    SearchMyCollect searchMyCollect = (SearchMyCollect) listView.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", searchMyCollect);
                    bundle.putInt("position", position);
                    IntentUtil.startForResult((Activity) context, RouteConstants.READING_DETAIL
                            , bundle, R.anim.mobile_campus_reading_enter_anim
                            , R.anim.mobile_campus_reading_exit_anim, 110);

                }
                lastClickTime = now;

            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and true is returned for every action; blank
                // input after trimming starts nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        LoadingDialogUtil.hideSoftInput(context, searchInput);

                        // A new keyword restarts paging from the first page.
                        pageIndex = 1;
                        searchBooks(keyword);

                    }
                }
                return true;
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // pageIndex already points past the last loaded page, so this fetches the next
                // one.
                if (!TextUtils.isEmpty(keyword)) {
                    searchBooks(keyword);

                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Work happens only for the detail request with RESULT_OK; the result is forwarded so this
        // screen's own caller also learns of the change.
        if (resultCode == RESULT_OK && requestCode == 110) {
            setResult(RESULT_OK);
            if (listView.getAdapter() instanceof MobileCampusReadingCollectingAdapter) {
                loadMyCollects();

            } else if (listView.getAdapter() instanceof MobileCampusReadingSearchAdapter) {
                // This reloads the last submitted keyword from the first page.
                if (!TextUtils.isEmpty(keyword)) {
                    pageIndex = 1;
                    searchBooks(keyword);

                }

            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        api.cancel();
    }

    /**
     * Null or empty data shows the reading empty page; a failure shows the network error page
     * carrying the error code plus a toast.
     */
    private void loadMyCollects() {
        api.setMyCollectCallback(
                new ListRequestCallback<SearchMyCollect>(SearchMyCollect.class) {

                    @Override
                    public void onStart(Object extra) {
                        super.onStart(extra);
                        showLoading(stateView);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, String catchMsg, Object extra) {
                        super.onFailure(errorCode, message, catchMsg, extra);
                        showPage(stateView, Page.NETWORK_ERROR.extra(errorCode));
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String catchMsg, ArrayList<SearchMyCollect> data, Object extra) {


                        if (data == null || data.isEmpty()) {
                            showPage(stateView, CampusPage.EMPTY_READING);

                        } else {

                            showContent(stateView);
                            collectingAdapter.setData(data);

                        }

                    }

                }
        ).getMyCollects();
    }

    private void searchBooks(String keyword) {
        // Re-registered on each search so taps cast list items to Search, since search results may
        // now fill the list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                long now = System.currentTimeMillis();
                if (now - lastClickTime > 500) {

                    Search search = (Search) listView.getItemAtPosition(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", search);
                    bundle.putInt("position", position);
                    IntentUtil.startForResult((Activity) context, RouteConstants.READING_DETAIL
                            , bundle, R.anim.mobile_campus_reading_enter_anim
                            , R.anim.mobile_campus_reading_exit_anim, 110);

                }
                lastClickTime = now;

            }
        });

        // The callback is set before the request and replaces any earlier search callback on the
        // shared api; pageIndex is sent as text with a fixed page size of 10.
        api.setSearchCallback(
                new ListRequestCallback<Search>(Search.class) {

                    // A new callback object is made for each search, so this flag covers a single
                    // request: set in onFailure and read in onFinish.
                    private boolean failed;

                    @Override
                    public void onFinish(Object extra) {
                        super.onFinish(extra);

                        // After each request, except a failed first page, the state view follows
                        // the adapter's item count.
                        if (failed && pageIndex == 1) {
                            // The network error page stays.
                        } else if (searchAdapter.getCount() != 0) {
                            showContent(stateView);

                        } else {
                            showEmpty(stateView);

                        }

                        // Both refresh indicators are cleared after every request, whatever its
                        // outcome.
                        refreshLayout.setLoading(false);
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onStart(Object extra) {
                        super.onStart(extra);
                        // Only the first page swaps the list for the loading view; later pages
                        // keep the list visible while they load.
                        if (pageIndex == 1) {
                            showLoading(stateView);

                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message, String catchMsg, Object extra) {
                        super.onFailure(errorCode, message, catchMsg, extra);
                        failed = true;
                        showPage(stateView, Page.NETWORK_ERROR.extra(errorCode));
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String catchMsg, ArrayList<Search> data, Object extra) {

                        // An empty page turns off load-more; on the first page the empty data
                        // still goes to searchAdapter, and onFinish shows the empty state when its
                        // count is zero.
                        if (data == null || data.isEmpty()) {
                            if (pageIndex == 1) {
                                searchAdapter.setData(data);

                            }
                            refreshLayout.setPullUpToLoadEnable(false);

                        } else {
                            // The first page with items attaches searchAdapter to the list,
                            // replacing the collected list; later pages are appended.
                            if (pageIndex == 1) {
                                refreshLayout.setPullUpToLoadEnable(true);
                                searchAdapter.setData(data);
                                listView.setAdapter(searchAdapter);

                            } else {
                                searchAdapter.addData(data);

                            }
                            // E.g. after page 1 returns items, pageIndex becomes 2, the page the
                            // next load-more requests.
                            pageIndex++;

                        }

                    }


                }
        ).search(
                String.valueOf(pageIndex),
                "10",
                keyword
        );

    }

    /**
     * position is the row index in searchAdapter whose COLLECTXLH the response updates.
     */
    private void addCollect(int position, String name, String isbn,
                            String publisher, String author,
                            String press, String type,
                            String year, String status) {
        api.setCollectCallback(
                new EntityCallback<String>(String.class) {
                    @Override
                    public void onFinish(Object extra) {
                        super.onFinish(extra);
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onStart(Object extra) {
                        super.onStart(extra);
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, String catchMsg, Object extra) {
                        super.onFailure(errorCode, message, catchMsg, extra);
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String catchMsg, String data, Object extra) {
                        // Double quotes are stripped from the returned id before it is stored;
                        // notifyDataSetChanged redraws the rows from the updated item.
                        searchAdapter.getItem(position).COLLECTXLH = data.replaceAll("\"", "");
                        searchAdapter.notifyDataSetChanged();

                    }

                }
        ).addCollect(
                name,
                isbn,
                publisher,
                author,
                press,
                type,
                year,
                status
        );

    }

    private void cancelCollect(int position, String collectId) {
        api.setCollectCallback(
                new EntityCallback<String>(String.class) {
                    @Override
                    public void onFinish(Object extra) {
                        super.onFinish(extra);
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onStart(Object extra) {
                        super.onStart(extra);
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, String catchMsg, Object extra) {
                        super.onFailure(errorCode, message, catchMsg, extra);
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String catchMsg, String data, Object extra) {
                        // Only a payload of exactly "1" clears the row's id; any other reply
                        // leaves the row collected.
                        if (data.equals("1")) {
                            searchAdapter.getItem(position).COLLECTXLH = null;
                            searchAdapter.notifyDataSetChanged();
                        }

                    }

                }
        ).cancelCollect(collectId);

    }


}
