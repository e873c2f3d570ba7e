package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.EventBusUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.UnifyTodoDBAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSearchBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSortBean;
import com.pelnevel.android.report.mobile_campus.module.main.service.TodoService;

import java.util.ArrayList;
import java.util.List;

public class UnifyTodoDBFragment extends BaseFragment {

    ListView listView;
    PullToRefreshLayout refreshLayout;
    MultiStateView stateView;

    UnifyTodoDBAdapter adapter;

    TodoService presenter;

    /**
     * Source-code list parsed from the creation argument and handed to the adapter as is; it stays
     * null when that argument is null or empty.
     */
    List<MainList.Data16Bean.SourceCodeBean> sourceCodes;

    /**
     * Page currently requested. A value of 1 makes the next success replace the adapter's rows,
     * and any larger value makes it append. Refresh, load-more, failure rollback and search events
     * all change it.
     */
    private int pageNo = 1;
    /**
     * Page length sent to the server, and also the threshold onSuccess uses to decide whether
     * another page may exist.
     */
    private int pageSize = 10;

    String keyword = "";

    /**
     * Set from the activity in initViews. loadData reads its source code and search events compare
     * its source name, so it has to be non-null by the time either runs.
     */
    UnifyTodoSortBean sortBean = null;

    /**
     * initViews parses this string back as a SourceCodeBean list for the adapter. A null or empty
     * string leaves sourceCodes null.
     */
    public static UnifyTodoDBFragment newInstance(String jsonStr) {
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        UnifyTodoDBFragment fragment = new UnifyTodoDBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_unify_todo_db;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes onSuccess replace rather than append. Load-more is
                // turned back on because an earlier short page may have switched it off.
                pageNo = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                // Advances before the request is sent; onFailure steps it back, so a failed page
                // is asked for again on the next pull-up.
                pageNo = pageNo + 1;
                loadData(false);
            }
        });
        adapter.setOnItemClickListener(new UnifyTodoDBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Posts event code 24 with no data before any navigation happens.
                EventBusUtil.post(24, null);

                UnifyTodoBean item = adapter.getItem(position);
                // The item is opened as an H5 app with the fixed id "unifyTodo", an empty name,
                // the item's URL and type "2", then routed to RouteConstants.H5_APP with the "h5"
                // flag set.
                AppInfo appInfo = new YDAPPInfo.DATABean();
                appInfo.setYYID("unifyTodo");
                appInfo.setYYMC("");
                appInfo.setURL(item.getUrl());
                appInfo.setLX("2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("appInfo", appInfo);
                bundle.putBoolean("h5", true);
                IntentUtil.startActivity(getContext(), RouteConstants.H5_APP, bundle);
                // Only items whose unread flag is the string "0" are marked, and the
                // constant-first equals also copes with a null flag. The H5 page has already been
                // started, whether or not the mark later succeeds.
                if ("0".equals(item.getUnRead())) {
                    presenter.markTodoRead(item.getTodoId(), new NetCallback<String>(String.class) {

                        @Override
                        public void onSuccess(String code, String message, String detail, String list, Object tag) {
                            // Updates only this row's status in place; a failed mark leaves the
                            // row as it was and is not reported.
                            adapter.refreshStatus(position);
                        }

                        @Override
                        public void onFinish(Object tag) {

                        }

                        @Override
                        public void onFailure(String code, String message, String detail, Object tag) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void initViews() {
        // Relies on the Bundle that newInstance stores under "jsonStr".
        String jsonStr = this.getArguments().getString("jsonStr");
        if (!TextUtils.isEmpty(jsonStr)) {
            sourceCodes = new com.google.gson.Gson().fromJson(jsonStr, new TypeToken<List<MainList.Data16Bean.SourceCodeBean>>() {
            }.getType());
        }
        listView = (ListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        adapter = new UnifyTodoDBAdapter(getContext(), sourceCodes);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        refreshLayout.setPullUpToLoadEnable(true);

        // These casts require the host activity to be UnifyTodoActivity; any other host throws
        // ClassCastException here.
        keyword = ((UnifyTodoActivity) getActivity()).getSearchText();
        sortBean = ((UnifyTodoActivity) getActivity()).getSelectedSort();

        presenter = new TodoService();
        String mBaseURL = ((UnifyTodoActivity) getActivity()).getBaseUrl();

        if (!TextUtils.isEmpty(mBaseURL)) {
            presenter.setBaseUrl(mBaseURL);
        }

        pageNo = 1;
        //获取数据
        loadData(true);
    }

    /**
     * isRefresh only decides whether the blocking loading dialog is shown. It is true for the
     * first load and for search events, and false for pull gestures, which have their own
     * indicator.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            LoadingDialogUtil.show(getContext(), false);
        }
        presenter.getTodoList(keyword, pageNo + "", pageSize + "", sortBean.getSourceCode(), "1", new ApiCallback<UnifyTodoBean>(UnifyTodoBean.class) {

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                // Content or empty view is chosen from the adapter's total row count, not from
                // this response, so a failed or empty load-more still shows the rows already
                // loaded.
                if (adapter.getCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
            }

            @Override
            public void onSuccess(String code, String message, String detail, ArrayList<UnifyTodoBean> list, Object tag) {
                if (pageNo == 1) {
                    adapter.setDatas(list);
                } else {
                    adapter.addDatas(list);
                }
                // A full page means more may exist. With pageSize 10, a 10-row page keeps
                // load-more on, while 7 rows or a null list turn it off.
                if (list != null && list.size() >= pageSize) {
                    refreshLayout.setPullUpToLoadEnable(true);
                } else {
                    refreshLayout.setPullUpToLoadEnable(false);
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(String code, String message, String detail, Object tag) {
                // Undoes the increment from onLoadMore; for example, a failure on page 3 returns
                // pageNo to 2. Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo = pageNo - 1;
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isEventBusEnabled(Bundle args) {
        return true;
    }

    @Override
    public void onEventBusMessage(EventBusBean eventBusBean) {
        // Reacts only to code 25, whose data is cast to UnifyTodoSearchBean. The local sortBean
        // shadows the field, which is why the field is written as this.sortBean below.
        if (eventBusBean.getCode() == 25) {
            UnifyTodoSearchBean searchData = (UnifyTodoSearchBean) eventBusBean.getData();
            String searchStr = searchData.getSearchStr();
            UnifyTodoSortBean sortBean = searchData.getSortBean();
            //为0表示刷新待办页面
            if (searchData.getRefreshPage() == 0) {

                // Skips the reload when neither the keyword nor the sort's source name has
                // changed. Sorts are compared by name, not by source code.
                if (keyword.equals(searchStr) && this.sortBean.getSourceName().equals(sortBean.getSourceName())) {
                    return;
                }
                com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil.log("搜索信息_待办", searchData);

                keyword = searchStr;
                this.sortBean = sortBean;

                pageNo = 1;
                loadData(true);
            }
        }
    }
}
