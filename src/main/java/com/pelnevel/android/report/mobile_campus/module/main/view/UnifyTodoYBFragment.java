package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.UnifyTodoYBAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSearchBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSortBean;
import com.pelnevel.android.report.mobile_campus.module.main.service.TodoService;

import java.util.ArrayList;
import java.util.List;

public class UnifyTodoYBFragment extends BaseFragment {

    ListView listView;
    PullToRefreshLayout refreshLayout;
    MultiStateView stateView;

    UnifyTodoYBAdapter adapter;

    TodoService presenter;

    /**
     * Parsed from the "jsonStr" argument in initViews and passed straight to the adapter; it is
     * null when the argument is empty.
     */
    List<MainList.Data16Bean.SourceCodeBean> sourceCodes;

    /**
     * Page of the request in flight. Page 1 replaces the list and higher pages append to it;
     * load-more raises it and a failed request lowers it again.
     */
    private int pageNo = 1;
    /**
     * Used both as the request size and as the full-page test that keeps load-more available.
     */
    private int pageSize = 10;

    String keyword = "";

    /**
     * Must be non-null before loadData runs, because its source code is sent with every request.
     */
    UnifyTodoSortBean sortBean = null;

    public static UnifyTodoYBFragment newInstance(String jsonStr) {
        Bundle args = new Bundle();
        args.putString("jsonStr", jsonStr);
        UnifyTodoYBFragment fragment = new UnifyTodoYBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This shares its layout with UnifyTodoDBFragment, so the ids looked up in initViews must
        // stay common to both.
        return R.layout.mobile_campus_fragment_unify_todo_db;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so the response replaces the rows. Pull-up is re-enabled in case
                // an earlier short page had turned it off.
                pageNo = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadData(false);
            }

            @Override
            public void onLoadMore() {
                // Incremented before loading; onFailure rolls it back if this request fails.
                pageNo = pageNo + 1;
                loadData(false);
            }
        });
        adapter.setOnItemClickListener(new UnifyTodoYBAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click only navigates: the row's URL is wrapped in app info with id
                // "unifyTodo", an empty name and type "2", and opened through the H5 route.
                UnifyTodoBean item = adapter.getItem(position);
                AppInfo appInfo = new YDAPPInfo.DATABean();
                appInfo.setYYID("unifyTodo");
                appInfo.setYYMC("");
                appInfo.setURL(item.getUrl());
                appInfo.setLX("2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("appInfo", appInfo);
                bundle.putBoolean("h5", true);
                IntentUtil.startActivity(getContext(), RouteConstants.H5_APP, bundle);
            }
        });
    }

    @Override
    public void initViews() {
        // initListener dereferences refreshLayout and adapter, which are assigned here, so it
        // depends on this method having run first.
        String jsonStr = this.getArguments().getString("jsonStr");
        if (!TextUtils.isEmpty(jsonStr)) {
            sourceCodes = new com.google.gson.Gson().fromJson(jsonStr, new TypeToken<List<MainList.Data16Bean.SourceCodeBean>>() {
            }.getType());
        }
        listView = (ListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        adapter = new UnifyTodoYBAdapter(getContext(), sourceCodes);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        refreshLayout.setPullUpToLoadEnable(true);

        // Casting the host to UnifyTodoActivity means this fragment can only live inside that
        // activity.
        keyword = ((UnifyTodoActivity) getActivity()).getSearchText();
        sortBean = ((UnifyTodoActivity) getActivity()).getSelectedSort();

        presenter = new TodoService();
        String mBaseURL = ((UnifyTodoActivity) getActivity()).getBaseUrl();

        // The service's base URL is overridden only when the activity supplies a non-empty one.
        if (!TextUtils.isEmpty(mBaseURL)) {
            presenter.setBaseUrl(mBaseURL);
        }

        pageNo = 1;
        //获取数据
        loadData(true);
    }

    /**
     * The dialog is shown only when isRefresh is true, that is, for the first load and for search
     * changes; pull gestures pass false.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            LoadingDialogUtil.show(getContext(), false);
        }
        // The request differs from the to-do list only in its list type argument "2".
        presenter.getTodoList(keyword, pageNo + "", pageSize + "", sortBean.getSourceCode(), "2", new ApiCallback<UnifyTodoBean>(UnifyTodoBean.class) {

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
                // Decided from everything the adapter holds, so a failed later page does not blank
                // rows that were already shown.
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
                // For example, with pageSize 10 a page of 10 rows leaves pull-up on, while a page
                // of 4 rows or a null list disables it until the next refresh.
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
                // If page 2 fails, pageNo drops back to 1, so pulling up again requests page 2
                // once more.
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
        // Only code 25 is handled. The local sortBean hides the field of the same name, so the
        // field is assigned through this.
        if (eventBusBean.getCode() == 25) {
            UnifyTodoSearchBean searchData = (UnifyTodoSearchBean) eventBusBean.getData();
            String searchStr = searchData.getSearchStr();
            UnifyTodoSortBean sortBean = searchData.getSortBean();
            //为1表示刷新已办页面
            if (searchData.getRefreshPage() == 1) {

                // A search with the same keyword and the same sort source name is ignored; the
                // source code is not compared.
                if (keyword.equals(searchStr) && this.sortBean.getSourceName().equals(sortBean.getSourceName())) {
                    return;
                }
                com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil.log("搜索信息_已办", searchData);

                keyword = searchStr;
                this.sortBean = sortBean;
                // A changed search restarts paging at page 1 with the blocking dialog.
                pageNo = 1;
                loadData(true);
            }
        }
    }
}
