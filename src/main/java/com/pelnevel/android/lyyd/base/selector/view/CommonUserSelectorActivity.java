/*
 * Lets the user pick people from a department tree loaded over the network, or, in
 * searchSelectedPerson mode, review people already selected, then returns the choice to the
 * caller. parseIntent reads the mode flags and the preselected users, and initViews starts a
 * background HandlerThread before loading data. The response is indexed into departmentMap and
 * userMap inside runAsync tasks, and then the department page is pushed. Pages live in
 * fragmentStack, which drives both showFragment and back navigation. submitUsers checks the count,
 * builds the result Intent, stores the selection in DataHolder and finishes.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.bean.SubDepartment;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.storage.SearchHistoryStore;
import com.pelnevel.android.lyyd.base.support.api.DepartmentLoader;
import com.pelnevel.android.lyyd.base.support.cache.DataHolder;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.BackgroundLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorResultCallback;
import com.pelnevel.android.lyyd.oa.selector.entity.Department;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.listener.click.OnViewClickListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CommonUserSelectorActivity extends BaseActivityEx implements SelectorDataSource {

    private List<SelectorUser> pendingUsers;    // 预处理的用户（在根部门加载成功后需要选中的用户）
    /**
     * Selection handed in for searchSelectedPerson mode; fetchUsers compares the current selection
     * against it so it can report only additions.
     */
    private List<SelectorUser> originalSelectedUsers;

    /**
     * When true, submitUsers refuses any call that would leave more than one user selected.
     */
    private boolean singleMode;
    private boolean searchSelectedMode;
    private String contextYyid;

    // 搜索按钮
    private ImageView searchButton;

    // 当前部门信息
    private SelectorDepartment currentDepartment;
    // 部门信息容器（key:BMDM）
    private Map<String, SelectorDepartment> departmentMap;
    // 用户信息容器（key:USERID）
    private Map<String, SelectorUser> userMap = new HashMap<String, SelectorUser>();
    // 用户选中集合
    private ObservableSet<SelectorUser> selectedUsers = new ObservableSet<SelectorUser>();

    /**
     * Posts to a single HandlerThread, so background tasks run one at a time in the order they
     * were posted.
     */
    private Handler backgroundHandler;
    private DepartmentLoader departmentLoader;

    // 多状态视图
    private MultiStateView multiStateView;

    // 主页面（部门Fragment）
    private SelectorFragment mainFragment;
    // 搜索Fragment
    private BaseSelectorFragment searchFragment;
    // 已选择Fragment
    private BaseSelectorFragment selectedFragment;

    // 页面栈
    private Stack<BaseSelectorFragment> fragmentStack = new Stack<BaseSelectorFragment>();

    /**
     * Both paths end up posting to backgroundHandler, so startBackgroundThread must have run
     * first.
     */
    private void loadData() {
        if (searchSelectedMode) {
            showSelectedUsers();
        } else {
            loadDepartments();
        }
    }

    /**
     * Joins the selected IDs with commas in the set's iteration order. For users A and B it builds
     * "A,B," and then drops the trailing comma to give "A,B". The early return keeps deleteCharAt
     * away from an empty builder.
     */
    private String getSelectedUserIds() {
        if (selectedUsers.size() == 0)
            return "";

        StringBuilder users = new StringBuilder();
        for (SelectorUser userInfo : selectedUsers) {
            users.append(userInfo.USERID);
            users.append(",");
        }
        users.deleteCharAt(users.length() - 1);
        return users.toString();
    }

    private void setupNavigation() {
        toolbarHelper.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                CommonUserSelectorActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Indexes a freshly loaded tree breadth-first, with departmentList as the queue. Every
     * department goes into departmentMap by BMDM and every user into userMap by USERID. Parent
     * links are set on users and child departments, so later getParent casts work.
     */
    private void setCurrentDepartment(final SelectorDepartment department) {
        if (department == null)
            return;

        currentDepartment = department;

        // userMap is rebuilt from scratch, but departmentMap is not cleared, so entries from an
        // earlier tree remain unless a department with the same BMDM replaces them. If one USERID
        // appears in several departments, the last one visited wins in userMap.
        userMap.clear();
        LinkedList<SelectorDepartment> departmentList = new LinkedList<SelectorDepartment>();
        // 缓存每个部门的数据
        departmentList.addLast(department);
        while (!departmentList.isEmpty()) {
            SelectorDepartment departmentInfo = departmentList.removeFirst();
            departmentMap.put(departmentInfo.BMDM, departmentInfo);
            int directUserCount = 0;
            if (departmentInfo.STAFF != null && departmentInfo.STAFF.size() > 0) {
                // 保存当前部门全部用户
                for (SelectorUser userInfo : departmentInfo.STAFF) {
                    userMap.put(userInfo.USERID, userInfo);
                    userInfo.setParent(departmentInfo);
                }
                directUserCount = departmentInfo.STAFF.size();
            }
            // 保存当前部门下直属的用户数量
            if (departmentInfo.CHILD == null || departmentInfo.CHILD.size() <= 0) {
                // 最底层部门
                departmentInfo.setTotalUserCount(directUserCount);
                // Only leaves get their count set here. Intermediate departments are filled in
                // lazily when calculateUserCount below asks each child for getTotalUserCount.
                continue;
            }

            for (SelectorDepartment departmentInfo1 : departmentInfo.CHILD) {
                departmentInfo1.setParent(departmentInfo);
                departmentList.addLast(departmentInfo1);
            }
        }

        // 计算部门包含的用户数量（包含其中子部门）
        currentDepartment.calculateUserCount();
    }

    /**
     * 显示已选人员
     */
    private void showSelectedUsers() {
        // Used when no department tree is loaded. Preselected users are copied straight into
        // selectedUsers without calling check, and pendingUsers is cleared so a later call cannot
        // add them again.
        runAsync(new BackgroundLoadTask() {

            @Override
            public List loadItems() {
                if (pendingUsers != null && pendingUsers.size() > 0) {
                    selectedUsers.addAll(pendingUsers);
                    pendingUsers = null;
                }
                return null;
            }

            @Override
            public void onLoaded(List list) {
                if (selectedFragment == null) {
                    selectedFragment = SearchSelectorFragment2.newInstance(CommonUserSelectorActivity.this);
                }
                pushFragment(selectedFragment);

                // If nothing was preselected, showContent is skipped and the multi-state view
                // keeps its previous state.
                if (selectedUsers.size() > 0)
                    showContent(multiStateView);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private void startBackgroundThread() {
        // getLooper blocks until the thread's Looper is prepared, so the Handler exists before
        // any task is posted. The Looper runs until the stop message quits it.
        HandlerThread thread = new HandlerThread("CommonUserSelectorBackground");
        thread.start();
        backgroundHandler = new Handler(thread.getLooper()) {

            @Override
            public void dispatchMessage(Message msg) {
                // 不带任务的消息表示结束后台线程
                if (msg.getCallback() == null) {
                    // The message with no callback is the one onDestroy posts. Quitting the Looper
                    // ends the thread and discards any tasks still queued.
                    backgroundHandler.getLooper().quit();
                    LogUtil.d(CommonUserSelectorActivity.class, "后台任务结束");
                    return;
                }

                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * 初始化部门Fragment
     */
    private void initDepartmentFragment() {
        mainFragment = SelectorFragment.newInstance(this);
        // The selected-users button does nothing while the selection is empty. selectedFragment is
        // built once, here with mainFragment as its source, and reused on later clicks.
        mainFragment.setSearchSelectedListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (selectedUsers.size() == 0)
                    return;

                if (selectedFragment == null) {
                    selectedFragment = SearchSelectorFragment2.newInstance(mainFragment);
                }
                pushFragment(selectedFragment);
            }
        });
    }

    /**
     * 加载部门数据
     */
    private void loadDepartments() {
        showLoadingDialog(false);

        departmentLoader.setCallback(new NetCallback<SelectorDepartment>(SelectorDepartment.class) {
            @Override
            public void onFailure(String state, String msg, String desc, Object conf) {
                showErrorState(multiStateView);
                hideLoading();
            }

            @Override
            public void onFinish(Object conf) {
            }

            @Override
            public void onSuccess(String state, String msg, String tip, final SelectorDepartment resultItem, Object conf) {
                // A state other than "0", or a missing body, is treated as an empty result rather
                // than an error; only onFailure shows the error state.
                if (!"0".equals(state) || resultItem == null) {
                    showEmpty(multiStateView);
                    hideLoading();
                    return;
                }

                runAsync(new BackgroundLoadTask() {
                    @Override
                    public List loadItems() {
                        // Indexing must come before the pending-user matching below, because each
                        // match looks up an ID in the freshly rebuilt userMap. Pending users
                        // missing from the tree are dropped.
                        setCurrentDepartment(resultItem);

                        // 选中预处理的人员
                        if (pendingUsers != null) {
                            for (SelectorUser userInfo : pendingUsers) {
                                SelectorUser selectorUser = userMap.get(userInfo.USERID);
                                if (selectorUser != null) {
                                    // The tree's own copy is checked, which raises its parent's
                                    // selected count, and that copy, not the pending object, goes
                                    // into selectedUsers.
                                    selectorUser.check(true);
                                    selectedUsers.add(selectorUser);
                                }
                            }
                            pendingUsers = null;
                        }

                        return null;
                    }

                    @Override
                    public void onLoaded(List list) {
                        // 主部门页面
                        if (mainFragment == null)
                            initDepartmentFragment();

                        // 显示页面
                        pushFragment(mainFragment);

                        showContent(multiStateView);
                    }
                });
            }
        }).request(contextYyid);
    }

    /**
     * 绑定搜索按钮
     */
    @Override
    public void initListener() {
        // Search stays inert until departments have loaded and mainFragment exists; searchFragment
        // is created once and reused.
        searchButton.setOnClickListener(new OnViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (mainFragment == null)
                    return;

                if (searchFragment == null) {
                    searchFragment = SearchSelectorFragment.newInstance(mainFragment);
                }
                pushFragment(searchFragment);
            }
        });
    }

    @Override
    public Map<String, SelectorUser> getUserMap() {
        return userMap;
    }

    /**
     * 显示页面
     */
    public void showFragment(BaseSelectorFragment fragment) {
        if (fragment == null)
            return;

        // 刷新选项（选中刷新）
        fragment.refreshData();

        // 显示搜索按钮
        searchButton.setVisibility(fragment == mainFragment ? View.VISIBLE : View.GONE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> fragments = fragmentManager.getFragments();
        // 隐藏其他页面
        if (fragments != null) {
            // Every fragment in the manager is hidden and then the target is shown, so one page is
            // visible after the commit.
            for (Fragment fragment1 : fragments) {
                transaction.hide(fragment1);
            }
        }
        // 显示页面
        String tag = fragment.getClass().getSimpleName();
        Fragment fragment1 = fragmentManager.findFragmentByTag(tag);
        if (fragment1 != null) {
            transaction.show(fragment1);
        } else {
            transaction.add(R.id.fl_container, fragment, tag);
            transaction.show(fragment);
        }
        transaction.commit();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        loadDepartments();
    }

    @Override
    public boolean submitUsers(List<SelectorUser> selectedUsers, boolean isFinish) {
        int totalSize = this.selectedUsers.size();
        if (selectedUsers != null) {
            if (isFinish) {
                // 计算总人数
                for (SelectorUser userInfo : selectedUsers) {
                    if (!this.selectedUsers.contains(userInfo))
                        totalSize++;
                }
            } else {
                // 计算总人数
                for (SelectorUser userInfo : selectedUsers) {
                    if (this.selectedUsers.contains(userInfo))
                        totalSize--;
                }
            }
        }
        if (singleMode && totalSize > 1) {
            ToastUtil.show(context, "只能选择一个用户");
            return false;
        }

        // Once the count passes, the set is updated and the activity finishes, whether the call
        // added or removed users.
        if (selectedUsers != null) {
            if (isFinish) {
                this.selectedUsers.addAll(selectedUsers);
            } else {
                this.selectedUsers.removeAll(selectedUsers);
            }
        }

        // The caller reads "list": the chosen people, or for the department picker their departments.
        ArrayList<Parcelable> list = new ArrayList<Parcelable>();
        for (SelectorUser user : this.selectedUsers) {
            SelectorDepartment department = (SelectorDepartment) user.getParent();
            // In "multiDeptPicker" mode each person contributes their department, so several
            // people in one department can give equal beans. The contains check keeps out a bean
            // when the list already holds an equal one.
            Parcelable bean = "multiDeptPicker".equals(getIntent().getStringExtra("mode"))
                    ? new Department.DepartmentListBean(department.BMDM, department.BMMC)
                    : new SubDepartment.ResultDataBean(user.USERID, user.USERNAME);
            if (!list.contains(bean)) list.add(bean);
        }
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("list", list));

        // The history store gets the comma-joined ID string, and DataHolder gets a copy of the
        // set.
        SearchHistoryStore.save(getSelectedUserIds());
        DataHolder.setSelectedUsers(new ArrayList<SelectorUser>(this.selectedUsers));
        finish();

        return true;
    }

    /**
     * 获取用户信息（用于选择完成后返回数据）
     */
    @Override
    public void fetchUsers(final SelectorResultCallback callback) {
        if (callback == null)
            return;

        runAsync(new BackgroundLoadTask() {
            @Override
            public List loadItems() {
                // The callback receives one of three results. With no original selection it gets
                // every selected user. When the selection matches the original it gets null.
                // Otherwise it gets only the added users, and removals are never reported. For
                // original {A,B} and current {A,C}, the sizes match but containsAll fails, so the
                // result is [C].
                if (originalSelectedUsers == null || originalSelectedUsers.size() == 0)
                    return new ArrayList<SelectorUser>(getSelectedUsers());

                // 原本选中的用户
                if (originalSelectedUsers.size() == selectedUsers.size()
                        && selectedUsers.containsAll(originalSelectedUsers))
                    return null;

                // 新增选择用户
                ObservableSet<SelectorUser> addUsers = new ObservableSet<SelectorUser>();
                addUsers.addAll(selectedUsers);
                addUsers.removeAll(originalSelectedUsers);
                return new ArrayList<SelectorUser>(addUsers);
            }

            @Override
            public void onLoaded(List list) {
                callback.onResult(list);
            }
        });
    }

    @Override
    public void initViews() {
        // Turned off here; the loading paths in this class call showContent, showEmpty or
        // showErrorState themselves.
        autoShowContent = false;

        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        departmentLoader = new DepartmentLoader();

        // The thread must start before loadData, because showSelectedUsers posts to
        // backgroundHandler straight away.
        startBackgroundThread();
        loadData();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Only the exact extra values "singleMode" and "searchSelectedPerson" switch these modes
        // on; any other or missing value leaves them off.
        singleMode = "singleMode".equals(intent.getStringExtra("selectorMode"));
        searchSelectedMode = "searchSelectedPerson".equals(intent.getStringExtra("selectorActionType"));
        contextYyid = intent.getStringExtra("contextYyid");
        pendingUsers = DataHolder.getPreselectedUsers();
        if (searchSelectedMode)
            originalSelectedUsers = DataHolder.getOriginalSelectedUsers();

        // An empty or missing ID becomes "", so request always receives a non-null string.
        if (TextUtils.isEmpty(contextYyid)) {
            contextYyid = "";
        }

        return true;
    }

    @Override
    public void runAsync(BackgroundLoadTask task) {
        if (task == null)
            return;

        showLoadingDialog(false);
        // All tasks share one thread, so a slow task delays every task posted after it.
        backgroundHandler.post(task);
    }

    @Override
    public SelectorDepartment getDepartment() {
        return currentDepartment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_activity_user_selector;
    }

    @Override
    public Map<String, SelectorDepartment> getDepartmentMap() {
        return departmentMap;
    }

    @Override
    public ObservableSet<SelectorUser> getSelectedUsers() {
        return selectedUsers;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onBackPressed() {
        LoadingDialogUtil.dismiss();

        // 当前View少于或等于1个时，直接关闭
        if (fragmentStack.size() <= 1) {
            super.onBackPressed();
        } else {
            // 关闭当前Fragment
            fragmentStack.pop();
            // 显示当前Fragment
            BaseSelectorFragment fragment = fragmentStack.peek();
            // The popped fragment stays added to the FragmentManager, only hidden. peek has an
            // entry to return, because the stack held at least two before the pop.
            if (fragment != null)
                showFragment(fragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // android.util.ArrayMap exists only from API 19 (KITKAT), so older devices fall back to
        // HashMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            departmentMap = new ArrayMap<String, SelectorDepartment>();
        } else {
            departmentMap = new HashMap<String, SelectorDepartment>();
        }

        setupNavigation();
    }

    @Override
    protected void onDestroy() {
        // backgroundHandler is created in initViews, so this relies on initViews having run.
        super.onDestroy();

        // 发送空任务以结束后台线程
        backgroundHandler.post(null);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle("发送范围");
        // The search icon starts hidden; showFragment makes it visible only while mainFragment is
        // on screen.
        searchButton = toolbarHelper.setRightIcon(R.mipmap.mobile_campus_base_search);
        searchButton.setVisibility(View.GONE);
    }

    /**
     * There is no duplicate check: pushing an instance already in the stack adds another entry,
     * and each back press pops one.
     */
    public void pushFragment(BaseSelectorFragment currentFragment) {
        fragmentStack.push(currentFragment);
        showFragment(currentFragment);
    }

}
