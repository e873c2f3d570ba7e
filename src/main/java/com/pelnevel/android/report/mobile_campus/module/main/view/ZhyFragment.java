/*
 * Builds a home-style page inside one RecyclerView by stacking vlayout sub-adapters: a row of
 * center buttons, optional jump buttons, then one module per center entry. When the user is logged
 * in, requestZhy fetches a ZhyBean through ZhyPresenter, clears the DelegateAdapter and rebuilds
 * every section from the response. It then hands a scan entry to the MainFragment kept in the
 * static listener. endLoading stops both refresh indicators, picks the content or empty view from
 * the combined item count and calls onLoadFinish. Clicks in the sections either open a center
 * detail screen with the center serialized as JSON, or go through AppJumper to an app or URL.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.CenterButtonsAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.CenterModuleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.FourCriterionAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;
import com.pelnevel.android.report.mobile_campus.module.main.presenter.ZhyPresenter;
import com.pelnevel.android.report.mobile_campus.module.main.widget.CenterModuleClickType;

import java.util.List;

public class ZhyFragment extends AppEntryFragment {

    private PullToRefreshLayout refreshLayout;

    private MultiStateView stateView;

    private RecyclerView  recyclerView;

    private ImageView topImage;

    private DelegateAdapter  delegateAdapter;

    private ZhyPresenter presenter;

    /**
     * Static, so every ZhyFragment shares whichever MainFragment was last passed to newInstance.
     * It may be null, which requestZhy checks before using it.
     */
    public static MainFragment listener;

    /**
     * Lays out the sub-adapters added to delegateAdapter, in the order they were added.
     */
    VirtualLayoutManager layoutManager;

    /**
     * On-screen section order follows the addAdapter calls: center buttons first, then jump
     * buttons, then the modules in list order. A null or empty center list produces no modules.
     */
    private void bindZhyData(ZhyBean bean) {
        List<ZhyBean.CenterBean> centerBeans = bean.getCenter();
        List<ZhyBean.JumpButtonBean> jumpButtonBeans = bean.getJumpButton();

        // 1、绑定中间部分设置
        bindCenterList(centerBeans);

        // 2、绑定跳转按钮
        bindJumpButtons(jumpButtonBeans);

        // 3、绑定中心模块
        if (centerBeans != null && centerBeans.size() > 0) {
            for (ZhyBean.CenterBean centerBean : centerBeans) {
                bindCenterModule(centerBean);
            }
        }
    }

    private void requestZhy() {
        // When LifeManagerHelper.isLogin() is false, no request is made and the loading state is
        // ended directly.
        if (LifeManagerHelper.isLogin()) {
            presenter.getZhyInfo(new NetCallback<ZhyBean>(ZhyBean.class) {

                @Override
                public void onFinish(Object tag) {
                    endLoading();
                }

                @Override
                public void onFailure(String code, String message, String detail, Object tag) {
                    // On failure only the server message is shown. Sections from the last success
                    // stay in place, because clearing happens only on success.
                    showToast(message);
                }

                @Override
                public void onSuccess(String code, String message, String detail, ZhyBean bean, Object tag) {
                    // Removes the previous load's sections first; without this, each refresh would
                    // stack a second copy of every section.
                    delegateAdapter.clear();
                    bindZhyData(bean);
                    // Each success pushes a new Data3Bean with id "scan_righthand_corner" to the
                    // MainFragment.
                    MainList.Data3Bean zyData = new MainList.Data3Bean();
                    zyData.setYYID("scan_righthand_corner");
                    if (listener != null) {
                        listener.setScanData(zyData);
                    }
                }
            });
        } else {
            endLoading();
        }
    }

    private void endLoading() {
        // Both flags are cleared because this serves both the first load and pull-to-refresh.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        // 有数据时展示内容界面，否则展示空界面
        if (delegateAdapter.getItemCount() > 0) {
            showContent(stateView);
        } else {
            showEmpty(stateView);
        }
        onLoadFinish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_zhy;
    }

    @Override
    public void initListener() {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reruns the whole fetch-and-rebuild, since this page is not paged.
                requestZhy();
            }

            // Pull-up loading has nothing to fetch here.
            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshLayout) findView(R.id.pull_to_refresh);
        recyclerView = (RecyclerView) findView(R.id.common_refresh_lv);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        topImage = (ImageView) findView(R.id.imgTop);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        /**
         * 设置回收复用池大小，（如果一屏内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建 View）
         */
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to five recycled views of view type 15.
        viewPool.setMaxRecycledViews(15, 5);
        // The adapter starts empty and is filled only by the bind methods, so if no data arrives,
        // endLoading sees zero items and shows the empty view.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);

        // The presenter is created before requestZhy, which calls it straight away when the user
        // is logged in.
        presenter = new ZhyPresenter();
        requestZhy();
    }

    /**
     * Unlike bindJumpButtons, this always adds a buttons section, even when centers is null or
     * empty.
     */
    private void bindCenterList(final List<ZhyBean.CenterBean> centers) {
        CenterButtonsAdapter tabFragmentAdapter = new CenterButtonsAdapter();
        tabFragmentAdapter.setCenters(centers);
        tabFragmentAdapter.setClickListener(new CenterButtonsAdapter.CenterButtonClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the same centers list that the adapter was given.
                ZhyBean.CenterBean centerBean = centers.get(position);
                Bundle bundle = new Bundle();
                // The chosen center is passed to CenterDetailActivity as a Gson JSON string under
                // "jsonStr"; the MORE action on a module does the same.
                bundle.putString("jsonStr", new com.google.gson.Gson().toJson(centerBean));
                navigateTo(getContext(), "/main/CenterDetailActivity", bundle);
            }
        });
        delegateAdapter.addAdapter(tabFragmentAdapter);
        tabFragmentAdapter.notifyDataSetChanged();
    }

    private void bindCenterModule(final ZhyBean.CenterBean centerBean) {
        CenterModuleAdapter centerModuleAdapter = new CenterModuleAdapter();
        // 数据绑定
        centerModuleAdapter.setCenter(centerBean);
        centerModuleAdapter.setOnModuleClickListener(new CenterModuleAdapter.OnModuleClickListener() {
            @Override
            public void onModuleClick(CenterModuleClickType clickType, int position) {
                // What position means depends on the click type: an index into quick apps for
                // QUICK_APPS, into quick news for NEWS, and it is not read for MORE.
                switch (clickType) {
                    case MORE:
                        // 跳转更多界面
                        Bundle bundle = new Bundle();
                        bundle.putString("jsonStr", new com.google.gson.Gson().toJson(centerBean));
                        navigateTo(getContext(), "/main/CenterDetailActivity", bundle);
                        break;
                    case QUICK_APPS:
                        // 常用应用
                        ZhyBean.CenterBean.QuickAppsBean quickAppBean = centerBean.getQuickApps().get(position);

                        // Quick apps are opened through AppJumper as app info of type "2" carrying
                        // the entry's name and id; no URL is set.
                        AppInfo quickApp = new YDAPPInfo.DATABean();
                        quickApp.setLX("2");
                        quickApp.setYYMC(quickAppBean.getName());
                        quickApp.setYYID(quickAppBean.getId());
                        AppJumper.openApp(getActivity(), quickApp);
                        break;
                    case NEWS:
                        // 最新动态
                        ZhyBean.CenterBean.QuickNewsBean quickNewsBean = centerBean.getQuickNews().get(position);
                        // News opens its URL with an empty string as the second argument. The cast
                        // requires the host activity to be a BaseActivity.
                        AppJumper.openUrl((BaseActivity) getActivity(), "", quickNewsBean.getUrl());
                        break;
                    default:
                        break;
                }
            }
        });
        delegateAdapter.addAdapter(centerModuleAdapter);
        centerModuleAdapter.notifyDataSetChanged();
    }

    private void bindJumpButtons(final List<ZhyBean.JumpButtonBean> jumpButtons) {
        // No section is added for a null or empty list, so the page simply has no jump-button row.
        if (jumpButtons != null && jumpButtons.size() > 0) {
            FourCriterionAdapter fourCriterionAdapter = new FourCriterionAdapter();
            fourCriterionAdapter.setJumpButtons(jumpButtons);
            fourCriterionAdapter.setClickListener(new FourCriterionAdapter.FourCriterionClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String url = jumpButtons.get(position).getUrl();
                    // A button whose URL is null or empty does nothing when clicked.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    AppJumper.openUrl((BaseActivity) getActivity(), "", url);
                }
            });
            delegateAdapter.addAdapter(fourCriterionAdapter);
            fourCriterionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The MainFragment is stored in the static listener rather than in the arguments, so the
     * Bundle set on the fragment stays empty.
     */
    public static ZhyFragment newInstance(MainFragment mainFragment) {
        listener = mainFragment;

        ZhyFragment fragment = new ZhyFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isEventBusEnabled(Bundle args) {
        return true;
    }
}
