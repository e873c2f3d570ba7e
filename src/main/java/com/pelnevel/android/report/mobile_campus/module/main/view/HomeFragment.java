package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.tool.BadgeHelper;
import com.pelnevel.android.lyyd.base.track.EventTracker;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baseapp.app.basic.data.cache.message.badge.MessageBadgeHelper;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.core.push.unread.helper.MessageHelper;
import com.pelnevel.android.lyyd.report.baseapp.core.push.unread.listener.MessageCountListener;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baseapp.work.module.main.apps.entity.AppInfo;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.push.entity.MessageInfo;
import com.pelnevel.android.lyyd.report.baselibrary.framework.bean.EventBusBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.guard.click.ClickGuard;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DisplayUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.IntentUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.PermissionCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRNewActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.callback.RequestCallback;
import com.pelnevel.android.report.mobile_campus.callback.TypedRequestCallback;
import com.pelnevel.android.report.mobile_campus.commond.widget.TipsDialog;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.adapter.AppGridAdapter;
import com.pelnevel.android.report.mobile_campus.module.app.entity.UnreadNum;
import com.pelnevel.android.report.mobile_campus.module.app.entity.YDAPPInfo;
import com.pelnevel.android.report.mobile_campus.module.app.model.AppModel;
import com.pelnevel.android.report.mobile_campus.module.app.util.AppJumper;
import com.pelnevel.android.report.mobile_campus.module.file.FileHelper;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppInfoAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.AppListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.BannerAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.EmptyViewAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.FunctionGridAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MainGroupTitleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ModuleAppAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.MoreAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsTabAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NewsWebAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NoticeListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NoticeTabAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.NotificationListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ReceiveListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.ScheduleAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.SpacerAdapter2;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.TextSectionAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.TodoListAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.adapter.TodoTypeAdapter;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainNotificationV2;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyNotificationBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoBean;
import com.pelnevel.android.report.mobile_campus.module.main.model.MainListModel;
import com.pelnevel.android.report.mobile_campus.module.main.model.MainListModelAlt;
import com.pelnevel.android.report.mobile_campus.module.main.model.NotificationPresenter;
import com.pelnevel.android.report.mobile_campus.module.main.service.NotificationService;
import com.pelnevel.android.report.mobile_campus.module.main.service.TodoService;
import com.pelnevel.android.report.mobile_campus.module.main.settings.MsnSettings;
import com.pelnevel.android.report.mobile_campus.module.main.view.contract.HomeCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.contract.UnreadAware;
import com.pelnevel.android.report.mobile_campus.module.main.view.contract.UnreadNumListener;
import com.pelnevel.android.report.mobile_campus.module.main.widget.MainNewsScrollWebView;
import com.pelnevel.android.report.mobile_campus.module.main.widget.OnItemClickListener;
import com.pelnevel.android.report.mobile_campus.module.login.presenter.ScanLoginPresenter;
import com.noober.background.view.BLLinearLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home tab page. The server's module list is turned into a stack of DelegateAdapter sub-adapters,
 * in the order the server sends it. Most sections follow the same shape: a title, then content or
 * an empty view, then a More footer, then a spacer.
 */
public class HomeFragment extends AppEntryFragment implements UnreadNumListener, MessageCountListener {
    /**
     * Static, so every newInstance call replaces it for all instances. addModules calls it for
     * type "3" modules, so it must be set before the first load.
     */
    public static MainFragment mainViewCallback;
    private HomeCallback presenter;

    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private RecyclerView recyclerView;
    private CheckBox msnCheckBox;
    private BLLinearLayout floatLayout;

    private MainListModel mainListModel;
    private MainListModelAlt mainListModelAlt;
    private DelegateAdapter vLayoutAdapter;
    private ScanLoginPresenter requestHelper = new ScanLoginPresenter();
    /**
     * App grids that show unread badges. addModules refills it on every rebuild, and
     * onUnreadNumsChanged pushes counts into each entry.
     */
    private List<UnreadAware> cardList = new ArrayList<>();

    private NotificationListAdapter notificationAdapter;
    private NewsTabAdapter newsTabAdapter;
    MessageHelper messageHelper;
    AppModel appModel;
    FileHelper fileHelper;

    TodoTypeAdapter todoAdapter;
    NoticeTabAdapter noticeAdapter;
    TodoService todoModel;
    NotificationService noticeModel;
    ArrayList<UnifyTodoBean> unifyTodoList = new ArrayList<>();
    ArrayList<UnifyNotificationBean> unifyNotificationList = new ArrayList<>();

    int todoNum;
    int noticeNum;
    boolean needRefresh;
    String todoUrlPrefix;
    String noticeUrlPrefix;
    /**
     * Tab settings from the last type "16" and type "17" modules built. loadTodoTab and
     * loadNoticeTab read these, so they are only usable after the matching module was added.
     */
    MainList.Data16Bean data16;
    MainList.Data17Bean data17;

    /**
     * Turns each server module into sub-adapters, keyed by MODULETYPE. Unknown types and type "8"
     * add nothing. The caller must clear the DelegateAdapter first, because this method only
     * appends.
     */
    private void addModules(DelegateAdapter adapter, ArrayList<MainList> moduleList) {
        DelegateAdapter.Adapter last = null;
        for (MainList bean : moduleList) {
            // A null MODULETYPE throws NullPointerException from the string switch below, so every
            // module needs a type.
            String type = bean.MODULETYPE;
            switch (type) {
                case "1":
                    addScheduleSection(bean.NAME, bean.CONTENT, adapter, bean.data1);
                    break;
                case "2":
                    addNewsSection(bean.NAME, adapter, bean.data2);
                    break;
                case "3":
                    //功能点列表，找出内层右上角的扫一扫，传给MainFragment的右上角，其他的显示在list中
                    List<MainList.Data3Bean> data3Beans = bean.data3;
                    if (data3Beans != null && data3Beans.size() > 0) {
                        List<MainList.Data3Bean> newbeans = new ArrayList<>();
                        for (MainList.Data3Bean data3 : data3Beans) {
                            boolean isScan = "scan_righthand_corner".equals(data3.getYYID());
                            if (isScan) {
                                // Called once for each item carrying this id. That item is left
                                // out of the grid built below.
                                mainViewCallback.setScanData(data3);
                            } else {
                                newbeans.add(data3);
                            }
                        }
                        // If the scan entry was the only item, newbeans is empty and
                        // addData3Section adds nothing, not even a spacer.
                        addData3Section(adapter, newbeans);
                    }
                    break;
                case "4":
                    addData4Section(adapter, bean.data4);
                    break;
                case "5":
                    addData5Section(adapter, bean.data5);
                    break;
                case "6":
                    MainList.Data6Bean data6 = bean.data6;
                    MainList.Data6Bean.DataAnouncemeBean notice = data6.notice;
                    if (notice != null) {
                        addNoticeSection(bean.NAME, adapter, notice);
                    } else {
                        MainList.Data6Bean.ReceiveBean receive = data6.receive;
                        if (receive != null) {
                            addReceiveSection(bean.NAME, adapter, receive);
                        } else {
                            MainList.Data6Bean.TodoBean todo = data6.todo;
                            if (todo != null) {
                                addTodoSection(bean.NAME, adapter, todo);
                            }
                        }
                    }
                    break;
                case "7":
                    // Only app grids (type "7") are candidates for unread tracking. addAppGrid
                    // returns null when the list is empty.
                    last = addAppGrid(adapter, "small".equals(bean.icon_size), bean.data7);
                    break;
                case "9":
                    addGroupApps(adapter, bean);
                    break;
                case "10":
                    addMyModules(adapter, bean);
                    break;
                case "11":
                    addNotificationSection(adapter, bean.STYLE);
                    break;
                case "15":
                    addTextSection(adapter, bean.data15);
                    break;
                case "16":
                    addTodoTabs(adapter, bean);
                    break;
                case "17":
                    addNoticeTabs(adapter, bean);
                    break;
                default:
                    break;
            }
            //判断最后添加的是否包含未读数控件
            if (last != null && LifeManagerHelper.isLogin() && last instanceof UnreadAware) {
                // Only tracked while logged in, so a page built while logged out never receives
                // unread counts.
                cardList.add((UnreadAware) last);
            }
        }
    }


    /**
     * Full reload. Logged-in users get the personalised list from mainListModel, and guests get
     * the public list from mainListModelAlt.
     */
    private void refreshData() {
        // Cleared before reloading, because addModules adds the grids again when the response
        // arrives.
        cardList.clear();
        boolean logined = LifeManagerHelper.isLogin();
        if (logined) {
            loadMainListWithLife();
        } else {
            loadMainList();
        }
    }

    private void loadMainListWithLife() {
        // Guards calls that could arrive before initViews has created the models.
        if (mainListModel == null) {
            return;
        }
        mainListModel.setCallback(new TypedRequestCallback<MainList>(MainList.class) {

            @Override
            public void onFinish(Object action) {
                super.onFinish(action);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // The state view follows what the adapter holds, not what the response contained.
                // A failed reload therefore keeps the modules from the last successful load on
                // screen.
                if (vLayoutAdapter.getItemCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
                // Both hooks run only on the logged-in path. The guest loader below does not
                // notify the presenter, and presenter must be non-null here.
                onLoadFinish();
                presenter.onMainListLoaded();
            }

            @Override
            public void onFailure(String errorCode, String errMsg, String attach, Object action) {
                super.onFailure(errorCode, errMsg, attach, action);
                // Only the logged-in path shows the error text. Guest load failures are silent.
                showToast(errMsg);
            }

            @Override
            public void onSuccess(String errorCode, String errMsg, String attach, ArrayList<MainList> actions, Object action) {
                // Cleared first so repeated refreshes replace the sections instead of stacking
                // them.
                vLayoutAdapter.clear();
                addModules(vLayoutAdapter, actions);
            }


        }).load();
    }

    /**
     * Guest version of loadMainListWithLife, with no null guard. initViews must already have
     * created mainListModelAlt.
     */
    private void loadMainList() {
        mainListModelAlt.setCallback(new TypedRequestCallback<MainList>(MainList.class) {

            @Override
            public void onFinish(Object action) {
                super.onFinish(action);
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                if (vLayoutAdapter.getItemCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
            }

            @Override
            public void onFailure(String errorCode, String errMsg, String attach, Object action) {
                super.onFailure(errorCode, errMsg, attach, action);
            }

            @Override
            public void onSuccess(String errorCode, String errMsg, String attach, ArrayList<MainList> actions, Object action) {
                vLayoutAdapter.clear();
                addModules(vLayoutAdapter, actions);
            }
        }).load();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        msnCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are shown a login prompt instead of the message centre, and the box never
                // stays checked.
                if (LifeManagerHelper.isLogin()) {
                    EventTracker.INSTANCE.logEvent("XXLB", "");
                    // The box is unchecked before its state is saved, so this path always stores
                    // MsnSettings as disabled. initViews and a 3417 result read it back into the
                    // box.
                    msnCheckBox.setChecked(false);
                    MsnSettings.setEnabled(msnCheckBox.isChecked());
                    // Request code 110 is not handled in onActivityResult here, so returning from
                    // the message centre does not reload the page.
                    navigateForResult(context, RouteConstants.MESSAGE_CENTER, null, 110);
                } else {
                    msnCheckBox.setChecked(false);
                    showLoginTips();
                }
            }
        });

        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The back-to-top button is hidden only when a scroll ends with the list back at
                // the very top.
                if (!recyclerView.canScrollVertically(-1)) {
                    floatLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the button once the estimated offset passes a third of the screen height.
                // For example, on a 1920 px screen it appears past 640 px and stays until the list
                // returns to the top.
                int offset = getScrollOffset();
                int baseHeight = DisplayUtil.getScreenHeight(context);
                int height = baseHeight / 3;
                if (offset > height) {
                    floatLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击回到顶部
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // Pull-to-refresh is enabled again at the start of every touch, so any other code that
        // disabled it during a scroll does not keep it off.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    refreshLayout.setEnabled(true);
                }
                // Returns false so the RecyclerView still receives and handles the touch itself.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_wmh;
    }

    /**
     * Estimates the distance scrolled, assuming every row is as tall as the first visible one. For
     * example, first visible position 4, height 200 px and top -50 px give 4 * 200 + 50 = 850.
     * Mixed row heights make this only approximate.
     */
    public int getScrollOffset() {
        int offset = 0;
        // The cast relies on the VirtualLayoutManager set in initViews being a LinearLayoutManager
        // subclass.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm != null) {
            int firstPos = lm.findFirstVisibleItemPosition();
            View firstView = lm.findViewByPosition(firstPos);
            if (firstView != null) {
                int firstHeight = firstView.getHeight();
                offset = firstPos * firstHeight - firstView.getTop();
            }
        }
        return offset;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initViews() {
        refreshLayout = (PullToRefreshLayout) findView(R.id.pull_to_refresh);
        recyclerView = (RecyclerView) findView(R.id.common_refresh_lv);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        floatLayout = (BLLinearLayout) findView(R.id.llFloat);
        msnCheckBox = (CheckBox) findView(R.id.cbMsn);
        // The checkbox starts from the stored setting, and onActivityResult restores it the same
        // way.
        msnCheckBox.setChecked(MsnSettings.isEnabled());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(15, 5);
        // With false, DelegateAdapter gives each sub-adapter its own view-type range, so different
        // sub-adapters can reuse the same viewType numbers.
        vLayoutAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(vLayoutAdapter);
        mainListModel = new MainListModel();
        mainListModelAlt = new MainListModelAlt();
        messageHelper = new MessageHelper(this);
        appModel = new AppModel();
        fileHelper = new FileHelper();
        todoModel = new TodoService();
        noticeModel = new NotificationService();
    }

    @Override
    public boolean isEventBusEnabled(Bundle savedInstanceState) {
        return true;
    }

    /**
     * 处理信息订阅未读数刷新
     *
     * @param messageInfo
     * @param messageInfoHashMap
     */
    @Override
    public void updateUnreadCount(MessageInfo messageInfo, HashMap<String, String> messageInfoHashMap) {
        // Pushes a "SchoolCircle" unread count into every non-empty app grid and function grid on
        // the page.
        if (messageInfo == null) {
            return;
        }
        try {
            // A non-numeric count is caught below and ignored, and a negative count is dropped
            // without changing any badge. For example, "3" reaches the grids while "-1" does
            // nothing.
            int count = Integer.parseInt(messageInfo.getCount());
            if (count < 0) {
                return;
            }
            for (int i = 0; i < vLayoutAdapter.getAdaptersCount(); i++) {
                DelegateAdapter.Adapter adapter = vLayoutAdapter.findAdapterByIndex(i);
                if (adapter instanceof AppGridAdapter) {
                    List data = ((AppGridAdapter) adapter).getData();
                    if (data == null || data.size() <= 0) {
                        continue;
                    }
                    ArrayList<UnreadNum> nums = new ArrayList<>();
                    UnreadNum num = new UnreadNum("SchoolCircle", count + "");
                    nums.add(num);
                    ((AppGridAdapter) adapter).updateUnreadNums(nums);
                } else if (adapter instanceof FunctionGridAdapter) {
                    List data = ((FunctionGridAdapter) adapter).getData();
                    if (data == null || data.size() <= 0) {
                        continue;
                    }
                    ArrayList<UnreadNum> nums = new ArrayList<>();
                    UnreadNum num = new UnreadNum("SchoolCircle", count + "");
                    nums.add(num);
                    ((FunctionGridAdapter) adapter).updateUnreadNums(nums);
                }
            }
            // A single refresh covers all sub-adapters after the loop, instead of one per grid.
            vLayoutAdapter.notifyDataSetChanged();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnreadNumsChanged(ArrayList<UnreadNum> list) {
        boolean hasNum = false;
        if (cardList.size() > 0) {
            for (UnreadAware card : cardList) {
                // hasNum becomes true if any card reports a count, and it goes to the presenter
                // below.
                if (card.updateUnreadNums(list)) {
                    hasNum = true;
                }
                if (card instanceof DelegateAdapter.Adapter) {
                    ((DelegateAdapter.Adapter) card).notifyDataSetChanged();
                }
            }
        }
        // For school "UZZ" the presenter's unread flag is left untouched. The "circle" count is
        // requested again instead, and it comes back through updateUnreadCount.
        boolean uzz = "UZZ".equals(EnvironmentSwitcher.getInstance().getSchoolId());
        if (!uzz) {
            presenter.setHasUnread(hasNum);
        }
        if (uzz) {
            messageHelper.refreshUnread("circle", null);
        }
        if (list != null && !list.isEmpty()) {
            for (UnreadNum un : list) {
                if ("message".equals(un.YYID)) {
                    // READ_NUM must be a decimal integer string. Parse failures are not caught in
                    // this method.
                    int msgCount = Integer.parseInt(un.READ_NUM);
                    BadgeHelper.updateBadge(this.getActivity(), msgCount);
                }
            }

            for (UnreadNum un : list) {
                if ("homePageMessage".equals(un.YYID)) {
                    int msgCount = Integer.parseInt(un.READ_NUM);
                    // Only the count is stored here. The notification row redraws from
                    // MessageBadgeHelper, and the row exists only for non-style-1 type "11"
                    // modules.
                    MessageBadgeHelper.setCount(msgCount);
                    if (notificationAdapter != null) {
                        notificationAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onEventBusMessage(EventBusBean eventBusBean) {
        super.onEventBusMessage(eventBusBean);
        switch (eventBusBean.getCode()) {
            case 24:
                needRefresh = true;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that arrive before initViews are ignored.
        if (mainListModel == null) {
            return;
        }

        if (requestCode == 3417 && resultCode == Activity.RESULT_OK) {
            refreshData();
            msnCheckBox.setChecked(MsnSettings.isEnabled());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts cached in the presenter are applied on every resume, so badges catch up with
        // changes made while the page was hidden.
        if (LifeManagerHelper.isLogin() && presenter != null) {
            onUnreadNumsChanged(presenter.getUnreadNums());
        }
        if (needRefresh) {
            needRefresh = false;
            loadTodoTab(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads only while the page is still empty. Coming back to the fragment does not refetch,
        // and later reloads come from pull-to-refresh or a 3417 result.
        if (vLayoutAdapter.getAdaptersCount() == 0) {
            refreshData();
        }
    }

    private void showLoginTips() {
        // Confirming opens the login page and closes the dialog. Cancelling only closes it.
        TipsDialog dialog = new TipsDialog(context) {
            @Override
            public void onConfirm() {
                HomeFragment.this.navigateTo(HomeFragment.this.context, RouteConstants.LOGIN, null);
                this.dismiss();
            }
        };
        dialog.setTipsContent(getString(R.string.mobile_campus_login_tips));
        dialog.show();
    }

    //点日程列表
    private void addScheduleSection(String name, String extra, DelegateAdapter adapter, List<MainList.Data1Bean> data1Beans) {

        // Adds the schedule section: a title with a "+" menu, then the schedule list or an empty
        // view, a More footer and a spacer. extra is JSON in which "meeting" = "1" allows creating
        // meetings.
        MainGroupTitleAdapter title = new MainGroupTitleAdapter(name);
        title.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_SCHEDULE);
        boolean canCreateMeeting = true;
        // No extra, or JSON that fails to parse or lacks "meeting", keeps the default of true. For
        // example, {"meeting":"0"} turns meeting creation off, and {"meeting":"1"} keeps it on.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject object = new JSONObject(extra);
                String str = object.getString("meeting");
                canCreateMeeting = "1".equals(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A copy that is never reassigned, so the listeners below can capture it. canCreateMeeting
        // itself is reassigned above.
        boolean finalCanCreateMeeting = canCreateMeeting;
        title.setOnActionClickListener(new MainGroupTitleAdapter.TitleActionListener() {
            @Override
            public void onActionClick(View view, MainGroupTitleAdapter.MainGroupTitleType type) {
                showScheduleMenu(view, finalCanCreateMeeting);
            }
        });
        adapter.addAdapter(title);

        //日程列表
        if (data1Beans != null && data1Beans.size() > 0) {
            ScheduleAdapter scheduleAdapter = new ScheduleAdapter();
            scheduleAdapter.setData(data1Beans);
            scheduleAdapter.setOnItemClickListener(new OnItemClickListener<MainList.Data1Bean>() {
                @Override
                public void onItemClick(View view, MainList.Data1Bean data1Bean, int position) {
                    EventTracker.INSTANCE.logEvent("schedule", "");
                    Bundle bundle = new Bundle();
                    // Maps TASK_TYPE to a local number used only by the switch below. Unknown
                    // types stay -1 and go to the OA schedule page. A null TASK_TYPE throws from
                    // the string switch.
                    int type = -1;
                    switch (data1Bean.TASK_TYPE) {
                        case "course":
                            type = 1;
                            break;
                        case "oa_mymeeting":
                            type = 5;
                            break;
                        case "weekPlan":
                            type = 4;
                            break;
                        case "oa_customSchedule":
                            type = 6;
                            break;
                        case "customCourse":
                            type = 2;
                            break;
                        case "oa_weekPlan":
                            type = 7;
                            break;
                        case "customSchedule":
                            type = 0;
                            break;
                        case "mymeeting":
                            type = 3;
                            break;
                        default:
                            break;
                    }
                    // Course types (1, 2) and custom schedules (0) open for result with code 3417,
                    // so a change there reloads the page. Meetings (3) and week plans (4) open
                    // without a result. Custom schedules send SCHEDULE_ID under the "xlh" key,
                    // while every other type sends XLH.
                    switch (type) {
                        case 1:
                        case 2:
                            bundle.putString("xlh", data1Bean.XLH);
                            ((BaseActivity) context).startActivityForResultByName(context,
                                    RouteConstants.COURSE_DETAIL,
                                    bundle, 3417);
                            break;
                        case 0:
                            bundle.putString("xlh", data1Bean.SCHEDULE_ID);
                            ((BaseActivity) context).startActivityForResultByName(context,
                                    RouteConstants.SCHEDULE_DETAIL,
                                    bundle, 3417);
                            break;
                        case 3:
                            bundle.putString("xlh", data1Bean.XLH);
                            bundle.putString("TASK_TYPE", data1Bean.TASK_TYPE);
                            ((BaseActivity) context).navigateTo(context,
                                    RouteConstants.MEETING_DETAIL,
                                    bundle);
                            break;
                        case 4:
                            bundle.putString("xlh", data1Bean.XLH);
                            navigateTo(context,
                                    RouteConstants.WEEK_PLAN_DETAIL,
                                    bundle);
                            break;
                        default:
                            bundle.putString("xlh", data1Bean.XLH);
                            ((BaseActivity) context).startActivityForResultByName(context,
                                    RouteConstants.OA_SCHEDULE_DETAIL,
                                    bundle, 3417);
                            break;
                    }
                }
            });
            adapter.addAdapter(scheduleAdapter);
        } else {
            EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(R.mipmap.mobile_campus_main_schedule_empty, "暂时没有日程安排");
            adapter.addAdapter(emptyViewAdapter);
        }
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.INSTANCE.logEvent("schedule", "");
                ActionLogger.log(context, "home_schedule");
                StatReporter.report("home_schedule");
                Bundle bundle = new Bundle();
                // The schedule list receives the same meeting flag, so it can offer meeting
                // creation consistently with the "+" menu.
                bundle.putBoolean("canCreateMeeting", finalCanCreateMeeting);
                navigateForResult(context,
                        RouteConstants.SCHEDULE_LIST,
                        bundle, 3417);
            }
        });
        adapter.addAdapter(moreAdapter);
        SpacerAdapter2 spacerAdapter = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter);
    }

    //标题右侧"+"下拉菜单
    @SuppressLint("RestrictedApi")
    private void showScheduleMenu(View view, boolean canCreateMeeting) {
        // Pops the "+" menu under the title action. The course entry is hidden for school "HJJGC",
        // and the meeting entry follows canCreateMeeting.
        PopupMenu popupMenu = new PopupMenu(context, view);
        //给PopupMenu加载菜单布局
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.mobile_campus_main_menu, popupMenu.getMenu());
        MenuItem itemMeeting = popupMenu.getMenu().findItem(R.id.meeting);
        MenuItem itemCourse = popupMenu.getMenu().findItem(R.id.course);

        boolean isHJ = "HJJGC".equals(EnvironmentSwitcher.getInstance().getSchoolId());
        if (isHJ) {
            itemCourse.setVisible(false);
        }

        if (canCreateMeeting) {
            itemMeeting.setVisible(true);
        } else {
            itemMeeting.setVisible(false);
        }

        // 通过反射让弹出菜单显示图标
        try {
            // Reads the private "mPopup" field of PopupMenu to turn on icons. If the field is
            // missing or inaccessible, the menu still shows, just without icons.
            Field mFieldPopup = popupMenu.getClass().getDeclaredField("mPopup");
            mFieldPopup.setAccessible(true);
            MenuPopupHelper mPopup = (MenuPopupHelper) mFieldPopup.get(popupMenu);
            mPopup.setForceShowIcon(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // The listener is attached after show(), which still works because a selection can only
        // happen later, from a user tap.
        popupMenu.show();
        //菜单的监听事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.course) {
                    ActionLogger.log(context, "add_course");
                    StatReporter.report("add_course");
                    EventTracker.INSTANCE.logEvent("schedule", "XJKB");
                    navigateForResult(getActivity(), RouteConstants.ADD_COURSE, null, 3417);
                } else if (itemId == R.id.event) {
                    ActionLogger.log(context, "add_schedule");
                    StatReporter.report("add_schedule");
                    EventTracker.INSTANCE.logEvent("schedule", "XJSJ");
                    navigateForResult(getActivity(), RouteConstants.ADD_SCHEDULE, null, 3417);
                } else if (itemId == R.id.meeting) {
                    EventTracker.INSTANCE.logEvent("meetingPlan", "XJHY");
                    navigateForResult(getActivity(), RouteConstants.ADD_MEETING, null, 3417);
                }
                // Returns true for every item, so no selection falls through to other handlers.
                return true;
            }
        });
    }

    /**
     * Adds the notification area. Style 1 shows a tab card with up to two notifications, and any
     * other style shows a single latest-notification row. Each style makes its own list request.
     */
    private void addNotificationSection(DelegateAdapter adapter, int style) {
        NotificationPresenter notificationPresenter = new NotificationPresenter();
        if (style == 1) {
            newsTabAdapter = new NewsTabAdapter();
            adapter.addAdapter(newsTabAdapter);
            SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
            adapter.addAdapter(spacerAdapter2);
            newsTabAdapter.setNewsTabListener(new NewsTabAdapter.NewsTabListener() {
                @Override
                public void onMoreClick() {
                    navigateForResult(context, RouteConstants.NOTIFICATION_LIST, null, 110);
                }
            });

            notificationPresenter.setListCallback(new TypedRequestCallback<MainNotificationV2>(MainNotificationV2.class) {

                @Override
                public void onSuccess(String errorCode, String errMsg, String attach, ArrayList<MainNotificationV2> actions, Object action) {
                    // Only errorCode "0" with at least one item updates the card. Otherwise the
                    // card keeps whatever it showed before.
                    if ("0".equals(errorCode) && actions != null && actions.size() > 0) {
                        List<MainNotificationV2> noticeList = new ArrayList<>();
                        noticeList.add(actions.get(0));
                        if (actions.size() > 1) {

                            noticeList.add(actions.get(1));
                        }
                        newsTabAdapter.setNotifications(noticeList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }).loadList(String.valueOf(1));
        } else {
            // Kept in a field so onUnreadNumsChanged can redraw this row when the home message
            // count changes.
            notificationAdapter = new NotificationListAdapter();
            adapter.addAdapter(notificationAdapter);
            SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
            adapter.addAdapter(spacerAdapter2);
            notificationAdapter.setNotificationListener(new NotificationListAdapter.NotificationListener() {
                @Override
                public void onItemClick(MainNotificationV2 notification) {
                    // A null notification means the row had nothing to show, so the click opens
                    // the message centre instead.
                    if (notification == null) {
                        navigateForResult(context, RouteConstants.MESSAGE_CENTER, null, 110);
                    } else {
                        //打开之前先重置未读状态
                        if ("1".equals(notification.STATE)) {
                            // Only notifications with STATE "1" are marked read. The detail page
                            // opens right away, without waiting for this request to finish.
                            NotificationPresenter readPresenter = notificationPresenter.setReadCallback(new RequestCallback<String>(String.class) {


                                @Override
                                public void onFailure(String errorCode, String errMsg, String attach, Object action) {
                                    super.onFailure(errorCode, errMsg, attach, action);
                                }

                                @Override
                                public void onSuccess(String errorCode, String errMsg, String attach, String s, Object action) {
                                    BadgeHelper.refreshBadge(getActivity());
                                    notificationAdapter.notifyDataSetChanged();
                                }
                            });
                            // isEmc is sent as "1" for EMC notifications and as an empty string
                            // for all others.
                            String isEmc = "";
                            if (notification.isEmc == 1) {
                                isEmc = String.valueOf(notification.isEmc);
                            }
                            readPresenter.markRead(notification.XLH, isEmc);
                        }
                        // EMC notifications always open the detail page with just the channel, id,
                        // title and time. Other notifications open the target app when EXT names a
                        // type (LX), and otherwise open the detail page with content and sender.
                        if (notification.isEmc == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("channelCode", notification.channelCode);
                            bundle.putString("xlh", String.valueOf(notification.XLH));
                            bundle.putString("title", notification.TITLE);
                            bundle.putString("SENDTIME", notification.SENDTIME);
                            ((BaseActivity) context).navigateTo(context,
                                    RouteConstants.NOTIFICATION_DETAIL,
                                    bundle);
                        } else {
                            if (notification.EXT != null && !TextUtils.isEmpty(notification.EXT.getLX())) {
                                // An empty YYID is replaced with "" before openApp, so a null id
                                // is never passed on.
                                if (TextUtils.isEmpty(notification.EXT.getYYID())) {
                                    notification.EXT.setYYID("");
                                }
                                openApp(notification.EXT);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("channelCode", notification.channelCode);
                                bundle.putString("xlh", String.valueOf(notification.XLH));
                                bundle.putString("title", notification.TITLE);
                                bundle.putString("SENDTIME", notification.SENDTIME);
                                bundle.putString("CONTENT", notification.CONTENT);
                                bundle.putString("SENDBY", notification.SENDBY);
                                ((BaseActivity) context).navigateTo(context,
                                        RouteConstants.NOTIFICATION_DETAIL,
                                        bundle);

                            }
                        }
                    }
                }

                @Override
                public void onMoreClick() {
                    navigateForResult(context, RouteConstants.NOTIFICATION_LIST, null, 110);
                }
            });

            notificationPresenter.setListCallback(new TypedRequestCallback<MainNotificationV2>(MainNotificationV2.class) {

                @Override
                public void onSuccess(String errorCode, String errMsg, String attach, ArrayList<MainNotificationV2> actions, Object action) {
                    if ("0".equals(errorCode) && actions != null && actions.size() > 0) {
                        MainNotificationV2 notification = actions.get(0);
                        notificationAdapter.setNotification(notification);
                        adapter.notifyDataSetChanged();
                    }
                }
            }).loadList(String.valueOf(1));
        }
    }

    /**
     * Adds the news section. A null bean adds nothing, not even the title. STYLE "5" and "6" embed
     * a web page and have no More footer. Every other style shows a list or an empty view,
     * followed by More.
     */
    private void addNewsSection(String name, DelegateAdapter adapter, MainList.Data2Bean bean) {
        if (bean == null) {
            return;
        }
        MainGroupTitleAdapter title = new MainGroupTitleAdapter(name);
        title.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_NEWS);
        adapter.addAdapter(title);
        // In the web styles the title gets a back icon, and NewsWebAdapter keeps a reference to
        // the title.
        if ("5".equals(bean.STYLE)) {
            title.setIcon(R.mipmap.mobile_campus_main_goback);
            title.notifyDataSetChanged();
            NewsWebAdapter webAdapter = new NewsWebAdapter(title);
            webAdapter.setUrl(bean.getURL());
            webAdapter.setHeight(bean.HEIGHT);
            webAdapter.setOnScrollStartListener(new MainNewsScrollWebView.OnScrollStartListener() {
                @Override
                public void onScrollStart() {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                }
            });
            adapter.addAdapter(webAdapter);
        } else if ("6".equals(bean.STYLE)) {
            title.setIcon(R.mipmap.mobile_campus_main_goback);
            title.notifyDataSetChanged();
            NewsWebAdapter webAdapter = new NewsWebAdapter(title);
            webAdapter.setUrl(bean.getURL());
            webAdapter.setHeight(bean.HEIGHT);
            webAdapter.setOnScrollStartListener(new MainNewsScrollWebView.OnScrollStartListener() {
                @Override
                public void onScrollStart() {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (!(layoutManager instanceof LinearLayoutManager)) {
                        return;
                    }

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                }
            });
            adapter.addAdapter(webAdapter);
        } else {
            if (bean.NEWSLIST != null && bean.NEWSLIST.size() > 0) {
                NewsListAdapter listAdapter = new NewsListAdapter();
                adapter.addAdapter(listAdapter);
                listAdapter.setStyle(bean.STYLE);
                listAdapter.setData(bean.NEWSLIST);
                listAdapter.setOnItemClickListener(new OnItemClickListener<MainList.Data2Bean.NEWSLISTBean>() {
                    @Override
                    public void onItemClick(View view, MainList.Data2Bean.NEWSLISTBean newSbean, int position) {
                        EventTracker.INSTANCE.logEvent("NEWS", "");
                        // Each news item takes the section's YYID before jumping, so it opens
                        // under the section's app.
                        newSbean.setYYID(bean.getYYID());
                        AppJumper.openApp(getActivity(), newSbean);
                    }
                });
            } else {
                EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(R.mipmap.mobile_campus_page_empty,
                        "");
                adapter.addAdapter(emptyViewAdapter);
            }
            MoreAdapter moreAdapter = new MoreAdapter();
            moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.INSTANCE.logEvent("NEWS", "");
                    AppJumper.openApp(getActivity(), bean);
                }
            });
            adapter.addAdapter(moreAdapter);
        }
        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    /**
     * Adds the notice section: a title, then the list or an empty view, a More footer and a
     * spacer. notice must be non-null, which addModules guarantees.
     */
    private void addNoticeSection(String name, DelegateAdapter adapter, MainList.Data6Bean.DataAnouncemeBean notice) {

        MainGroupTitleAdapter title = new MainGroupTitleAdapter(name);
        title.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_NOTICE);
        adapter.addAdapter(title);
        if (notice.YYDATA != null && notice.YYDATA.size() > 0) {
            NoticeListAdapter listAdapter = new NoticeListAdapter();
            adapter.addAdapter(listAdapter);
            listAdapter.setData(notice.YYDATA);
            listAdapter.setOnItemClickListener(new OnItemClickListener<MainList.Data6Bean.DataAnouncemeBean.YYDATABean>() {
                @Override
                public void onItemClick(View view, MainList.Data6Bean.DataAnouncemeBean.YYDATABean yydataBean, int position) {
                    EventTracker.INSTANCE.logEvent(notice.getYYID(), "");
                    //notice的应用id更换成通知公告
                    yydataBean.setYYID(notice.getYYID());
                    yydataBean.setYYMC(notice.getYYMC());
                    AppJumper.openApp((BaseActivity) getActivity(), yydataBean);
                }
            });
        } else {
            EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(R.mipmap.mobile_campus_main_notice_empty,
                    "暂时没有新的通知");
            adapter.addAdapter(emptyViewAdapter);
        }
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.INSTANCE.logEvent(notice.getYYID(), "");
                AppJumper.openApp((BaseActivity) getActivity(), notice);
            }
        });
        adapter.addAdapter(moreAdapter);
        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    private void addReceiveSection(String name, DelegateAdapter adapter, MainList.Data6Bean.ReceiveBean receive) {

        MainGroupTitleAdapter title = new MainGroupTitleAdapter(name);
        title.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_RECEIVE);
        adapter.addAdapter(title);
        if (receive.YYDATA != null && receive.YYDATA.size() > 0) {
            ReceiveListAdapter listAdapter = new ReceiveListAdapter();
            adapter.addAdapter(listAdapter);
            listAdapter.setData(receive.YYDATA);
            listAdapter.setOnItemClickListener(new OnItemClickListener<MainList.Data6Bean.ReceiveBean.YYDATABean>() {
                @Override
                public void onItemClick(View view, MainList.Data6Bean.ReceiveBean.YYDATABean yydataBean, int position) {
                    EventTracker.INSTANCE.logEvent(receive.getYYID(), "");
                    // As in the notice section, each item takes the container's YYID and YYMC
                    // before jumping.
                    yydataBean.setYYID(receive.getYYID());
                    yydataBean.setYYMC(receive.getYYMC());
                    AppJumper.openApp((BaseActivity) getActivity(), yydataBean);
                }
            });
        } else {
            EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(R.mipmap.mobile_campus_main_notice_empty,
                    "暂时没有新的收文");
            adapter.addAdapter(emptyViewAdapter);
        }
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.INSTANCE.logEvent(receive.getYYID(), "");
                AppJumper.openApp((BaseActivity) getActivity(), receive);
            }
        });
        adapter.addAdapter(moreAdapter);
        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    private void addTodoSection(String name, DelegateAdapter adapter, MainList.Data6Bean.TodoBean todo) {

        MainGroupTitleAdapter title = new MainGroupTitleAdapter(name);
        title.setType(MainGroupTitleAdapter.MainGroupTitleType.MAIN_TODO);
        adapter.addAdapter(title);
        if (todo.YYDATA != null && todo.YYDATA.size() > 0) {
            TodoListAdapter listAdapter = new TodoListAdapter();
            adapter.addAdapter(listAdapter);
            listAdapter.setData(todo.YYDATA);
            listAdapter.setOnItemClickListener(new OnItemClickListener<DataTodoBean>() {
                @Override
                public void onItemClick(View view, DataTodoBean dataTodoBean, int position) {
                    EventTracker.INSTANCE.logEvent(todo.getYYID(), "");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("mainBean", dataTodoBean);
                    bundle.putString("type", "db");
                    ((BaseActivity) context).startActivityForResultByName(context,
                            RouteConstants.TODO_DETAIL,
                            bundle, 3417);
                }
            });
        } else {
            EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(R.mipmap.mobile_campus_page_empty, "");
            adapter.addAdapter(emptyViewAdapter);
        }
        MoreAdapter moreAdapter = new MoreAdapter();
        moreAdapter.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogger.log(context, "home_gtasks");
                StatReporter.report("home_gtasks");
                EventTracker.INSTANCE.logEvent(todo.getYYID(), "");
                navigateForResult(context,
                        RouteConstants.TODO_LIST,
                        null, 110);
            }
        });
        adapter.addAdapter(moreAdapter);
        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    /**
     * Adds the user's own apps. An empty or null list adds nothing at all, title included.
     */
    private void addMyModules(DelegateAdapter adapter, MainList bean) {

        List<YDAPPInfo.DATABean> data = bean.data10;
        if (data == null || data.size() == 0) {
            return;
        }
        MainGroupTitleAdapter title = new MainGroupTitleAdapter(bean.NAME);
        title.setType(MainGroupTitleAdapter.MainGroupTitleType.MY_MODULE);
        adapter.addAdapter(title);
        AppAdapter appAdapter = new AppAdapter();
        // The listener holds the same list object given to the adapter, and it resolves click
        // positions against that list.
        appAdapter.setOnItemClickListener(new AppJumpClickListener(this, data));
        appAdapter.setData(data);
        adapter.addAdapter(appAdapter);
        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    /**
     * An empty text adds nothing, spacer included.
     */
    private void addTextSection(DelegateAdapter adapter, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextSectionAdapter textSectionAdapter = new TextSectionAdapter(text);
        adapter.addAdapter(textSectionAdapter);
        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    /**
     * The title is always added, even when data9 is empty, so the group stays visible with an
     * empty view.
     */
    private void addGroupApps(DelegateAdapter adapter, MainList bean) {
        MainGroupTitleAdapter titleAdapter = new MainGroupTitleAdapter(bean.NAME);
        titleAdapter.setType(MainGroupTitleAdapter.MainGroupTitleType.APP_LIST);
        adapter.addAdapter(titleAdapter);
        List<MainList.AppInfoBean> data9 = bean.data9;
        if (data9 != null && data9.size() > 0) {
            AppListAdapter appListAdapter = new AppListAdapter();
            adapter.addAdapter(appListAdapter);
            appListAdapter.setData(data9);
            appListAdapter.setOnItemClickListener(new AppInfoClickListener(this));
        } else {
            EmptyViewAdapter emptyViewAdapter = new EmptyViewAdapter(R.mipmap.mobile_campus_page_empty,
                    "");
            adapter.addAdapter(emptyViewAdapter);
        }

        SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
        adapter.addAdapter(spacerAdapter2);
    }

    /**
     * Types "5", "3" and "4" add nothing, not even a spacer, when their list is empty or null.
     */
    private void addData5Section(DelegateAdapter adapter, List<MainList.Data5Bean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            ModuleAppAdapter adapter5 = new ModuleAppAdapter();
            adapter.addAdapter(adapter5);
            adapter5.setData(dataList);
            adapter5.setOnItemClickListener(new DataItemClickListener(this));
            SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
            adapter.addAdapter(spacerAdapter2);
        }
    }

    private void addData3Section(DelegateAdapter adapter, List<MainList.Data3Bean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            FunctionGridAdapter adapter3 = new FunctionGridAdapter();
            adapter.addAdapter(adapter3);
            adapter3.setData(dataList);
            adapter3.setOnItemClickListener(new ScanItemClickListener(this));
            SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
            adapter.addAdapter(spacerAdapter2);
        }
    }

    private void addData4Section(DelegateAdapter adapter, List<MainList.Data4Bean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // No click listener is set on the banner here.
            BannerAdapter adapter4 = new BannerAdapter();
            adapter.addAdapter(adapter4);
            adapter4.setData(dataList);

            SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
            adapter.addAdapter(spacerAdapter2);
        }
    }

    /**
     * Adds an app grid and returns it so addModules can track it for unread counts. It returns
     * null when the list is empty or null.
     */
    private DelegateAdapter.Adapter addAppGrid(DelegateAdapter adapter, boolean small, List<YDAPPInfo.DATABean> pinYDataList) {
        if (pinYDataList != null && pinYDataList.size() > 0) {
            AppGridClickListener appItemClickListener = new AppGridClickListener(this);
            DelegateAdapter.Adapter appAdapter;
            if (small) {
                appAdapter = new AppGridAdapter();
                adapter.addAdapter(appAdapter);
                ((AppGridAdapter) appAdapter).setData(pinYDataList);
                ((AppGridAdapter) appAdapter).setOnItemClickListener(appItemClickListener);
            } else {
                // The large grid lays items out two per row. Both cells in a row get the longer
                // name as their height-deciding text, so the two cells share one height. For
                // example, 5 items give row = 2 and col = 1, meaning pairs (0,1) and (2,3), with
                // item 4 using its own name.
                int row = pinYDataList.size() / 2;
                int col = pinYDataList.size() % 2;
                String maxTxt;
                if (row > 0) {
                    for (int a = 0; a < row; a++) {
                        int first = a * 2;
                        AppInfo appInfo = pinYDataList.get(first + 0);
                        AppInfo appInfo2 = pinYDataList.get(first + 1);
                        maxTxt = appInfo.getYYMC();
                        String txt2 = appInfo2.getYYMC();
                        if (TextUtils.isEmpty(maxTxt)) {
                            maxTxt = "";
                        }
                        if (TextUtils.isEmpty(txt2)) {
                            txt2 = "";
                        }
                        // For example, names "Mail" and "Library" both make "Library" the height
                        // text for that row.
                        if (maxTxt.length() < txt2.length()) {
                            maxTxt = txt2;
                        }
                        appInfo.setDecideHeightText(maxTxt);
                        appInfo2.setDecideHeightText(maxTxt);
                    }
                }
                // An odd last item has no partner, so its own name decides its height.
                if (col > 0) {
                    AppInfo appInfo = pinYDataList.get(pinYDataList.size() - 1);
                    appInfo.setDecideHeightText(appInfo.getYYMC());
                }
                appAdapter = new AppInfoAdapter();
                adapter.addAdapter(appAdapter);
                ((AppInfoAdapter) appAdapter).setData(pinYDataList);
                ((AppInfoAdapter) appAdapter).setOnItemClickListener(appItemClickListener);
            }
            SpacerAdapter2 spacerAdapter2 = new SpacerAdapter2();
            adapter.addAdapter(spacerAdapter2);
            return appAdapter;
        }
        return null;
    }

    /**
     * Factory. The arguments bundle stays empty. presenter and mainViewCallback are passed only
     * through this method, and the presenter is bound to the new fragment.
     */
    public static HomeFragment newInstance(HomeCallback presenter, MainFragment viewCallback) {
        mainViewCallback = viewCallback;
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.presenter = presenter;
        if (presenter != null) {
            presenter.bind(fragment);
        }
        return fragment;
    }

    /**
     * Adds the unified notice tabs for type "17". A null bean or a null tab list adds nothing. The
     * tab list must hold at least one tab, because the first tab is loaded right away.
     */
    private void addNoticeTabs(DelegateAdapter adapter, final MainList bean) {
        final MainList.Data17Bean tabData = bean.data17;
        if (tabData == null) {
            return;
        }
        if (tabData.getNoticeTabList() == null) {
            return;
        }
        // Stored for the tab listeners and loadNoticeTab. A later type "17" module replaces it.
        this.data17 = tabData;
        noticeAdapter = new NoticeTabAdapter(unifyNotificationList);
        noticeAdapter.setTitle(bean.NAME);
        noticeAdapter.setTabs(data17.getNoticeTabList());
        noticeAdapter.setNoticeTabListener(new NoticeTabAdapter.NoticeTabListener() {
            @Override
            public void onTabSelected(int position) {
                PageLogUtil.log("TAG", "position = " + position);
            }

            @Override
            public void onRefreshClick(View view) {
                int position = noticeAdapter.getCurrentPosition();
                // The tab id is taken from the adapter's current position, so a refresh reloads
                // the tab the user is looking at.
                MainList.Data17Bean.TabBean tabBean = (MainList.Data17Bean.TabBean) data17.getNoticeTabList().get(position);
                loadNoticeTab(true, tabBean.getTabId());
            }

            @Override
            public void onMoreClick() {
                List<MainList.Data17Bean.TabBean> noticeTabList = data17.noticeTabList;
                if (noticeTabList == null || noticeTabList.size() <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.NAME);
                bundle.putString("baseUrl", data17.getUrlPrefix());
                bundle.putString("jsonStr", new Gson().toJson(noticeTabList));
                navigateTo(getContext(),
                        RouteConstants.UNIFY_NOTIFICATION_LIST,
                        bundle);
            }

            @Override
            public void onTabClick(int position) {
                MainList.Data17Bean.TabBean tabBean = (MainList.Data17Bean.TabBean) data17.getNoticeTabList().get(position);
                loadNoticeTab(true, tabBean.getTabId());
            }
        });
        adapter.addAdapter(noticeAdapter);
        // The first tab loads without a loading dialog. Clicks and refreshes pass true and show
        // one.
        loadNoticeTab(false, ((MainList.Data17Bean.TabBean) data17.getNoticeTabList().get(0)).getTabId());
    }

    /**
     * Loads one notice tab. Nothing is requested when the URL prefix is empty.
     */
    private void loadNoticeTab(boolean isDynamic, String xlh) {
        if (isDynamic) {
            LoadingDialogUtil.show(getContext(), true);
        }
        noticeNum = data17.getNum();
        noticeUrlPrefix = data17.getUrlPrefix();
        if (!TextUtils.isEmpty(noticeUrlPrefix)) {
            noticeModel.setBaseUrl(noticeUrlPrefix);
            // The row count is the server's num, or "3" when it is zero or negative. For example,
            // num 0 requests 3 rows and num 5 requests 5.
            noticeModel.getNotificationList("", xlh, "1", noticeNum <= 0 ? "3" : noticeNum + "", new ApiCallback<UnifyNotificationBean>(UnifyNotificationBean.class) {
                @Override
                public void onFinish(Object action) {
                    LoadingDialogUtil.dismiss();
                }

                @Override
                public void onFailure(String errorCode, String errMsg, String attach, Object action) {
                    unifyNotificationList = null;
                    // setData's first argument marks a failure. An empty success passes false with
                    // an empty list, so the two cases stay apart.
                    noticeAdapter.setData(true, null);
                }

                @Override
                public void onSuccess(String errorCode, String errMsg, String attach, ArrayList<UnifyNotificationBean> actions, Object action) {
                    if (actions == null || actions.size() <= 0) {
                        unifyNotificationList = new ArrayList<>();
                        noticeAdapter.setData(false, new ArrayList<UnifyNotificationBean>());
                    } else {
                        unifyNotificationList = actions;
                        noticeAdapter.setData(false, actions);
                    }
                }
            });
        }
    }

    private void addTodoTabs(DelegateAdapter adapter, final MainList bean) {
        final MainList.Data16Bean tabData = bean.data16;
        if (tabData == null) {
            return;
        }
        if (tabData.getTodoTypeList() == null) {
            return;
        }
        this.data16 = tabData;
        // The adapter starts with the current unifyTodoList. Each later load hands the adapter its
        // new data through setData.
        todoAdapter = new TodoTypeAdapter(unifyTodoList);
        todoAdapter.setTitle(bean.NAME);
        todoAdapter.setTypes(tabData.getTodoTypeList());
        adapter.addAdapter(todoAdapter);
        todoAdapter.setTodoTypeListener(new TodoTypeAdapter.TodoTypeListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before opening the web page, so the tab reloads on return and reflects work
                // done there.
                needRefresh = true;
                // position indexes the last list delivered by loadTodoTab.
                UnifyTodoBean todoBean = unifyTodoList.get(position);
                AppInfo appInfo = new YDAPPInfo.DATABean();
                appInfo.setYYID("unifyTodo");
                appInfo.setYYMC("");
                appInfo.setURL(todoBean.getUrl());
                appInfo.setLX("2");
                Bundle bundle = new Bundle();
                bundle.putSerializable("appInfo", appInfo);
                bundle.putBoolean("h5", true);
                IntentUtil.startActivity(getContext(),
                        RouteConstants.APP_WEB,
                        bundle);

                // Only items whose getUnRead() is "0" are reported to the server. The row changes
                // only after the server confirms, and failures leave it as it was.
                if ("0".equals(todoBean.getUnRead())) {
                    todoModel.markTodoRead(todoBean.getTodoId(), new NetCallback<String>(String.class) {
                        @Override
                        public void onFinish(Object action) {

                        }

                        @Override
                        public void onFailure(String errorCode, String errMsg, String attach, Object action) {

                        }

                        @Override
                        public void onSuccess(String errorCode, String errMsg, String attach, String actions, Object action) {
                            todoAdapter.markRead(position);
                        }
                    });
                }
            }

            @Override
            public void onRefreshClick(View view) {
                loadTodoTab(true);
            }

            @Override
            public void onMoreClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.NAME);
                bundle.putString("baseUrl", tabData.getUrlPrefix());
                bundle.putString("jsonStr", new Gson().toJson(tabData.getTodoTypeList()));
                navigateTo(getContext(),
                        RouteConstants.UNIFY_TODO_LIST,
                        bundle);
            }
        });
        loadTodoTab(false);
    }

    private void loadTodoTab(boolean isDynamic) {
        if (isDynamic) {
            LoadingDialogUtil.show(getContext(), true);
        }
        todoNum = data16.getNum();
        todoUrlPrefix = data16.getUrlPrefix();
        if (!TextUtils.isEmpty(todoUrlPrefix)) {
            todoModel.setBaseUrl(todoUrlPrefix);
            // As with notices, a num of zero or less requests 3 rows.
            todoModel.getTodoList("", "1", todoNum <= 0 ? "3" : todoNum + "", "", "1", new ApiCallback<UnifyTodoBean>(UnifyTodoBean.class) {
                @Override
                public void onFinish(Object action) {
                    LoadingDialogUtil.dismiss();
                }

                @Override
                public void onFailure(String errorCode, String errMsg, String attach, Object action) {
                    unifyTodoList = null;
                    todoAdapter.setData(true, null);
                }

                @Override
                public void onSuccess(String errorCode, String errMsg, String attach, ArrayList<UnifyTodoBean> actions, Object action) {
                    if (actions == null || actions.size() <= 0) {
                        unifyTodoList = new ArrayList<>();
                        todoAdapter.setData(false, new ArrayList<UnifyTodoBean>());
                    } else {
                        unifyTodoList = actions;
                        todoAdapter.setData(false, actions);
                    }
                }
            });
        }
    }

    /**
     * For schools "LYDX" and "CDJS", app-grid clicks first fetch login info.
     * FileHelper.handleLogin then runs, and the app opens only from its success callback. On
     * failure the dialog closes and no app opens.
     */
    private class AppGridLoginCallback extends NetCallback<String> {
        final YDAPPInfo.DATABean bean;
        final AppGridClickListener appGridClickListener;

        public AppGridLoginCallback(AppGridClickListener appGridClickListener, Class<String> tClass, YDAPPInfo.DATABean bean) {
            super(tClass);
            this.appGridClickListener = appGridClickListener;
            this.bean = bean;
        }

        @Override
        public void onFinish(Object action) {
            LoadingDialogUtil.dismiss();
        }

        @Override
        public void onSuccess(String errorCode, String errMsg, String attach, String s, Object action) {
            HomeFragment homeFragment = appGridClickListener.homeFragment;
            homeFragment.fileHelper.handleLogin(homeFragment.getContext(), s, new AppGridLoginSuccessListener(this));

        }

        @Override
        public void onFailure(String errorCode, String errMsg, String attach, Object action) {

        }
    }

    private class AppGridLoginSuccessListener implements FileHelper.SuccessCallback {
        final AppGridLoginCallback appGridLoginCallback;

        public AppGridLoginSuccessListener(AppGridLoginCallback appJumpClickListener) {
            this.appGridLoginCallback = appJumpClickListener;
        }

        @Override
        public void onSuccess() {
            // Logs the same event as the direct path in AppGridClickListener, so grid clicks are
            // counted once whichever path runs.
            EventTracker.INSTANCE.logEvent(appGridLoginCallback.bean.getYYID(), "");
            appGridLoginCallback.appGridClickListener.homeFragment.openApp(appGridLoginCallback.bean);
        }
    }

    private class AppGridClickListener implements OnItemClickListener<YDAPPInfo.DATABean> {
        final HomeFragment homeFragment;

        public AppGridClickListener(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onItemClick(View view, YDAPPInfo.DATABean bean, int position) {
            // Logged-out users, and schools other than "LYDX" and "CDJS", open the app directly
            // with no pre-login request.
            boolean b = UserInfoHolder.getUser() != null;
            if (b) {
                String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
                if ("LYDX".equals(schoolId) || "CDJS".equals(schoolId)) {
                    // The loading dialog shown here is closed in AppGridLoginCallback.onFinish.
                    LoadingDialogUtil.show(homeFragment.getContext(), true);
                    homeFragment.appModel.getAppLoginInfo(bean.getYYID(), new AppGridLoginCallback(this, String.class, bean));
                } else {
                    EventTracker.INSTANCE.logEvent(bean.getYYID(), "");
                    homeFragment.openApp(bean);
                }
            } else {
                EventTracker.INSTANCE.logEvent(bean.getYYID(), "");
                homeFragment.openApp(bean);
            }
        }
    }

    /**
     * Pre-login step for type "5" items, following the same flow as AppGridLoginCallback. This
     * path logs no click event.
     */
    private class DataItemLoginCallback extends NetCallback<String> {
        final MainList.Data5Bean bean;
        final DataItemClickListener dataItemClickListener;

        public DataItemLoginCallback(DataItemClickListener appGridClickListener, Class<String> tClass, MainList.Data5Bean bean) {
            super(tClass);
            this.dataItemClickListener = appGridClickListener;
            this.bean = bean;
        }

        @Override
        public void onFinish(Object action) {
            LoadingDialogUtil.dismiss();
        }

        @Override
        public void onSuccess(String errorCode, String errMsg, String attach, String s, Object action) {
            HomeFragment homeFragment = dataItemClickListener.homeFragment;
            homeFragment.fileHelper.handleLogin(homeFragment.getContext(), s, new DataItemLoginSuccessListener(this));
        }

        @Override
        public void onFailure(String errorCode, String errMsg, String attach, Object action) {
        }
    }

    private class DataItemLoginSuccessListener implements FileHelper.SuccessCallback {
        final DataItemLoginCallback dataItemLoginCallback;

        public DataItemLoginSuccessListener(DataItemLoginCallback appJumpClickListener) {
            this.dataItemLoginCallback = appJumpClickListener;
        }

        @Override
        public void onSuccess() {
            dataItemLoginCallback.dataItemClickListener.homeFragment.openApp(dataItemLoginCallback.bean);
        }
    }

    private class DataItemClickListener implements OnItemClickListener<MainList.Data5Bean> {
        final HomeFragment homeFragment;

        public DataItemClickListener(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onItemClick(View view, MainList.Data5Bean bean, int position) {
            boolean b = UserInfoHolder.getUser() != null;
            if (b) {
                String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
                if ("LYDX".equals(schoolId) || "CDJS".equals(schoolId)) {
                    LoadingDialogUtil.show(homeFragment.getContext(), true);
                    homeFragment.appModel.getAppLoginInfo(bean.getYYID(), new DataItemLoginCallback(this, String.class, bean));
                } else {
                    homeFragment.openApp(bean);
                }
            } else {
                homeFragment.openApp(bean);
            }
        }
    }

    /**
     * Pre-login step for function-grid items. After login succeeds, "scan" items still go through
     * the camera permission request.
     */
    private class ScanLoginCallback extends NetCallback<String> {
        final MainList.Data3Bean bean;
        final ScanItemClickListener scanItemClickListener;

        public ScanLoginCallback(ScanItemClickListener scanItemClickListener, Class<String> tClass, MainList.Data3Bean bean) {
            super(tClass);
            this.scanItemClickListener = scanItemClickListener;
            this.bean = bean;
        }

        @Override
        public void onFinish(Object action) {
            LoadingDialogUtil.dismiss();
        }

        @Override
        public void onSuccess(String errorCode, String errMsg, String attach, String s, Object action) {
            HomeFragment homeFragment = scanItemClickListener.homeFragment;
            homeFragment.fileHelper.handleLogin(homeFragment.getContext(), s, new ScanLoginSuccessListener(this));
        }

        @Override
        public void onFailure(String errorCode, String errMsg, String attach, Object action) {
        }
    }

    private class ScanLoginSuccessListener implements FileHelper.SuccessCallback {
        final ScanLoginCallback scanLoginCallback;

        public ScanLoginSuccessListener(ScanLoginCallback appJumpClickListener) {
            this.scanLoginCallback = appJumpClickListener;
        }

        @Override
        public void onSuccess() {
            // YYID must be non-null here, because equals is called on it.
            boolean equals = scanLoginCallback.bean.getYYID().equals("scan");
            if (equals) {
                ActionLogger.log(scanLoginCallback.scanItemClickListener.homeFragment.context, "scan");
                StatReporter.report("scan");
                EventTracker.INSTANCE.logEvent(scanLoginCallback.bean.getYYID(), "");
                scanLoginCallback.scanItemClickListener.homeFragment.requestCameraPermission(new ScanPermissionCallback(this));
            } else {
                scanLoginCallback.scanItemClickListener.homeFragment.openApp(scanLoginCallback.bean);
            }
        }
    }

    private class ScanPermissionCallback implements PermissionCallback {

        final ScanLoginSuccessListener scanLoginSuccessListener;

        ScanPermissionCallback(ScanLoginSuccessListener listener) {
            super();
            this.scanLoginSuccessListener = listener;
        }

        /**
         * Once the camera permission is granted, the scanner opens for result with request code
         * 415. The host activity receives that result, not this fragment.
         */
        @Override
        public void onGranted(int requestCode, List<String> deniedPermissions) {
            ((BaseActivity) scanLoginSuccessListener.scanLoginCallback.scanItemClickListener.homeFragment.getContext()).
                    startActivityForResult(new Intent(scanLoginSuccessListener.scanLoginCallback.scanItemClickListener.homeFragment.context, ScanBookQRNewActivity.class), 415);
        }
    }

    /**
     * Handles function-grid clicks. A "scan" item needs the camera permission and opens the
     * scanner, and any other item opens its app. Schools "LYDX" and "CDJS" run the pre-login step
     * first when a user is logged in.
     */
    private class ScanItemClickListener implements OnItemClickListener<MainList.Data3Bean> {
        final HomeFragment homeFragment;

        public ScanItemClickListener(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onItemClick(View view, MainList.Data3Bean bean, int position) {
            boolean b = UserInfoHolder.getUser() != null;
            if (b) {
                String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
                if ("LYDX".equals(schoolId) || "CDJS".equals(schoolId)) {
                    LoadingDialogUtil.show(homeFragment.getContext(), true);
                    homeFragment.appModel.getAppLoginInfo(bean.getYYID(), new ScanLoginCallback(this, String.class, bean));
                } else {
                    // YYID must be non-null for these equals checks.
                    boolean equals = bean.getYYID().equals("scan");
                    if (equals) {
                        ActionLogger.log(homeFragment.context, "scan");
                        StatReporter.report("scan");
                        EventTracker.INSTANCE.logEvent(bean.getYYID(), "");
                        homeFragment.requestCameraPermission(new ScanPermissionCallbackA(this));
                    } else {
                        homeFragment.openApp(bean);
                    }
                }
            } else {
                boolean equals = bean.getYYID().equals("scan");
                if (equals) {
                    ActionLogger.log(homeFragment.context, "scan");
                    StatReporter.report("scan");
                    EventTracker.INSTANCE.logEvent(bean.getYYID(), "");
                    homeFragment.requestCameraPermission(new ScanPermissionCallbackB(this));
                } else {
                    homeFragment.openApp(bean);
                }
            }
        }

        /**
         * ScanPermissionCallbackB serves the logged-out path, and ScanPermissionCallbackA serves
         * logged-in users at other schools. Both open the scanner the same way.
         */
        private class ScanPermissionCallbackB implements PermissionCallback {
            final ScanItemClickListener scanItemClickListener;

            ScanPermissionCallbackB(ScanItemClickListener listener) {
                super();
                this.scanItemClickListener = listener;
            }

            @Override
            public void onGranted(int requestCode, List<String> deniedPermissions) {
                ((BaseActivity) scanItemClickListener.homeFragment.getContext()).
                        startActivityForResult(new Intent(scanItemClickListener.homeFragment.context, ScanBookQRNewActivity.class), 415);
            }
        }

        private class ScanPermissionCallbackA implements PermissionCallback {
            final ScanItemClickListener scanItemClickListener;

            ScanPermissionCallbackA(ScanItemClickListener listener) {
                super();
                this.scanItemClickListener = listener;
            }

            @Override
            public void onGranted(int requestCode, List<String> deniedPermissions) {
                ((BaseActivity) scanItemClickListener.homeFragment.getContext()).
                        startActivityForResult(new Intent(scanItemClickListener.homeFragment.context, ScanBookQRNewActivity.class), 415);
            }
        }
    }

    /**
     * Pre-login step for type "9" group apps, following the same flow as the other login
     * callbacks.
     */
    private class AppInfoLoginCallback extends NetCallback<String> {
        final MainList.AppInfoBean bean;
        final AppInfoClickListener appInfoClickListener;

        public AppInfoLoginCallback(AppInfoClickListener appInfoClickListener, Class<String> tClass, MainList.AppInfoBean bean) {
            super(tClass);
            this.appInfoClickListener = appInfoClickListener;
            this.bean = bean;
        }

        @Override
        public void onFinish(Object action) {
            LoadingDialogUtil.dismiss();
        }

        @Override
        public void onSuccess(String errorCode, String errMsg, String attach, String s, Object action) {
            HomeFragment homeFragment = appInfoClickListener.homeFragment;
            homeFragment.fileHelper.handleLogin(homeFragment.getContext(), s, new AppInfoLoginSuccessListener(this));
        }

        @Override
        public void onFailure(String errorCode, String errMsg, String attach, Object action) {
        }
    }

    private class AppInfoLoginSuccessListener implements FileHelper.SuccessCallback {
        final AppInfoLoginCallback appInfoLoginCallback;

        public AppInfoLoginSuccessListener(AppInfoLoginCallback appJumpClickListener) {
            this.appInfoLoginCallback = appJumpClickListener;
        }

        @Override
        public void onSuccess() {
            appInfoLoginCallback.appInfoClickListener.homeFragment.openApp(appInfoLoginCallback.bean);
        }
    }

    private class AppInfoClickListener implements OnItemClickListener<MainList.AppInfoBean> {
        final HomeFragment homeFragment;

        public AppInfoClickListener(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public void onItemClick(View view, MainList.AppInfoBean bean, int position) {
            boolean b = UserInfoHolder.getUser() != null;
            if (b) {
                String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
                if ("LYDX".equals(schoolId) || "CDJS".equals(schoolId)) {
                    LoadingDialogUtil.show(homeFragment.getContext(), true);
                    homeFragment.appModel.getAppLoginInfo(bean.getYYID(), new AppInfoLoginCallback(this, String.class, bean));
                } else {
                    homeFragment.openApp(bean);
                }
            } else {
                homeFragment.openApp(bean);
            }
        }
    }

    /**
     * Handles clicks in "my modules". It resolves the clicked position against the list it was
     * built with, which must be the same list given to AppAdapter.
     */
    private class AppJumpClickListener implements AppAdapter.AppItemClickListener {

        private final List appList;
        private final HomeFragment homeFragment;

        public AppJumpClickListener(HomeFragment homeFragment, List pinYDataList) {
            this.homeFragment = homeFragment;
            this.appList = pinYDataList;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Repeated fast taps are dropped, so one tap cannot start two login requests or open
            // the app twice.
            if (ClickGuard.isFastClick()) {
                return;
            }
            YDAPPInfo.DATABean bean = (YDAPPInfo.DATABean) appList.get(position);
            boolean b = UserInfoHolder.getUser() != null;
            if (b) {
                String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
                if ("LYDX".equals(schoolId) || "CDJS".equals(schoolId)) {
                    LoadingDialogUtil.show(homeFragment.getContext(), true);
                    homeFragment.appModel.getAppLoginInfo(bean.getYYID(), new AppLoginCallback(this, String.class, bean));
                } else {
                    homeFragment.openApp(bean);
                }
            } else {
                homeFragment.openApp(bean);
            }
        }
    }

    private class AppLoginSuccessListener implements FileHelper.SuccessCallback {
        final AppLoginCallback appLoginCallback;

        public AppLoginSuccessListener(AppLoginCallback appJumpClickListener) {
            this.appLoginCallback = appJumpClickListener;
        }

        @Override
        public void onSuccess() {
            appLoginCallback.appJumpClickListener.homeFragment.openApp(appLoginCallback.bean);
        }
    }

    private class AppLoginCallback extends NetCallback<String> {
        final AppJumpClickListener appJumpClickListener;
        final YDAPPInfo.DATABean bean;

        public AppLoginCallback(AppJumpClickListener appJumpClickListener, Class<String> tClass, YDAPPInfo.DATABean bean) {
            super(tClass);
            this.appJumpClickListener = appJumpClickListener;
            this.bean = bean;
        }

        @Override
        public void onFinish(Object action) {
            LoadingDialogUtil.dismiss();
        }

        @Override
        public void onSuccess(String errorCode, String errMsg, String attach, String s, Object action) {
            HomeFragment homeFragment = appJumpClickListener.homeFragment;
            homeFragment.fileHelper.handleLogin(homeFragment.getContext(), s, new AppLoginSuccessListener(this));
        }

        @Override
        public void onFailure(String errorCode, String errMsg, String attach, Object action) {
        }
    }

}
