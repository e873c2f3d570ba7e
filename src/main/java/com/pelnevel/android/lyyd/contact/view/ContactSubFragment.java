/*
 * Shows the campus address book as an expandable list of groups, with optional teacher and student
 * tabs, and opens the follow-up pages and phone actions for each entry. On start, initViews picks
 * which views are visible from the search flag, the school id, the user type and the system
 * switch, then calls selectTab for the first load. loadContacts sends the teacher or student
 * request through ContactInitRepository, depending on currentTab. It then filters the yellow-page
 * groups and either replaces or appends the adapter's groups, depending on pageIndex. Tab
 * switches, pull-to-refresh, onVisible and a result with request code 2333 and RESULT_OK all reset
 * pageIndex to 1 and reload. Phone taps go through ContactListDialog when there are several
 * numbers, or straight to handlePhoneClick.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.globalinfo.GlobalParamInfo;
import com.pelnevel.android.lyyd.base.globalinfo.entity.SystemSwitch;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.statistics.Reporter;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.contact.OnContactClickListener;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.adapter.ContactAdapter;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.helper.GroupStateHelper;
import com.pelnevel.android.lyyd.contact.repository.ContactInitRepository;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.CallUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.AbstractCustomContentSureCancelDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialogListener;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * currentTab (0 teacher, 1 student) is the shared state that picks the request in loadContacts and
 * is sent to the department page as "which"; callers must set it before calling selectTab.
 */
public class ContactSubFragment extends BaseFragment {
    /**
     * Each request type takes a callback that is set right before the call, such as
     * setInitDataCallback followed by loadTeacherInitData. It is created in onCreate, so it exists
     * before the first load.
     */
    private ContactInitRepository contactPresenter;
    /**
     * Saves each group's expand state under the group's name when a group header is tapped.
     */
    private GroupStateHelper groupStateHelper;
    private MultiStateView multiStateView;
    private PullToRefreshLayout refreshLayout;
    private ExpandableListView contactListView;
    private ContactAdapter contactAdapter;
    /**
     * The repository never receives this value. A value of 1 makes the next result replace the
     * adapter's groups, and any higher value makes it append them. It only grows when a page
     * returns more than 10 groups.
     */
    private int pageIndex = 1;
    private TextView titleView;
    private RelativeLayout yellowPageLayout;

    /**
     * Shared by the remove-top-contact confirmation and the call confirmation; each new dialog
     * replaces the field, and onDestroyView dismisses whichever one is current.
     */
    private CallConfirmDialog actionDialog;
    /**
     * Lists several numbers for one contact and keeps the call type and user id for its item click
     * listener.
     */
    private ContactListDialog contactListDialog;
    private RelativeLayout searchContainer;
    LinearLayout statusLayout;
    BLTextView teacherTab;
    BLTextView studentTab;
    BLView teacherIndicator;
    BLView studentIndicator;

    /**
     * 0-老师tab 1-学生tab
     */
    int currentTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_sub_fragment_contact;
    }

    @Override
    public void initViews() {
        statusLayout = (LinearLayout) findView(R.id.llStatus);
        teacherTab = (BLTextView) findView(R.id.tvTeacher);
        studentTab = (BLTextView) findView(R.id.tvStudent);
        teacherIndicator = (BLView) findView(R.id.vTeacher);
        studentIndicator = (BLView) findView(R.id.vStudent);

        multiStateView = (MultiStateView) findView(R.id.common_multi_state_view);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        contactListView = (ExpandableListView) findView(R.id.exListView);
        titleView = (TextView) findView(R.id.tvTitle);
        yellowPageLayout = (RelativeLayout) findView(R.id.layoutYellow);
        searchContainer = (RelativeLayout) findView(R.id.navigation_bar_search_container);

        // Pull-up loading starts on; loadContacts turns it off once a page has 10 or fewer groups.
        refreshLayout.setPullUpToLoadEnable(true);
        contactAdapter = new ContactAdapter();
        contactListView.setAdapter(contactAdapter);

        contactListDialog = new ContactListDialog(context);


        // Search-enabled builds show the search bar and allow pulling; otherwise pulling is
        // disabled. Both branches hide the yellow-page layout, so yellow pages are reached through
        // the list's "yellowPage" group.
        if(LifeManagerHelper.isSearchEnabled()){
            searchContainer.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(true);
            yellowPageLayout.setVisibility(View.GONE);
        }else{
            searchContainer.setVisibility(View.GONE);
            yellowPageLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
        }
        //部分学校的搜索栏使用主题色背景
        String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();
        // The ids are compared with the constant first, so a null school id falls into the white
        // branch without an exception.
        if ("GJKF".equals(schoolId) ||
                "HLJWY".equals(schoolId) ||
                "JXYY".equals(schoolId) ||
                "QNGB".equals(schoolId)||
                "JXTH".equals(schoolId)||
                "NXCJ".equals(schoolId)
        ) {
            searchContainer.setBackgroundColor(getResources().getColor(R.color.mobile_campus_primary_color));
        } else {
            searchContainer.setBackgroundColor(getResources().getColor(R.color.white));
        }

        //学生老师切换逻辑
        if("2".equals(UserInfoHolder.getUser().getUserType())){
            // Only user type "2" can see the tab strip. An unknown switch state leaves
            // statusLayout as the layout inflated it and keeps currentTab unchanged, and a missing
            // switch means teacher only.
            SystemSwitch systemSwitch = GlobalParamInfo.getInstance().getSystemSwitch();
            if(systemSwitch!=null){
                String state = systemSwitch.getAddressbook_query_student();
                if("0".equals(state)){//关闭
                    statusLayout.setVisibility(View.GONE);
                    currentTab = 0;
                }else if("1".equals(state)){//老师、学生都显示
                    statusLayout.setVisibility(View.VISIBLE);
                    currentTab = 0;
                }else if("2".equals(state)){//只显示学生tab
                    statusLayout.setVisibility(View.GONE);
                    currentTab = 1;
                }
            }else{
                statusLayout.setVisibility(View.GONE);
                currentTab = 0;
            }
        }else{
            statusLayout.setVisibility(View.GONE);
            currentTab = 0;
        }
        // Triggers the first load, which needs contactPresenter from onCreate.
        selectTab(currentTab);
    }

    @Override
    public void initListener() {
        // Tapping the already selected tab does nothing, so it never causes an extra reload;
        // currentTab changes before selectTab because loadContacts reads it.
        teacherTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTab!=0){
                    currentTab = 0;
                    selectTab(0);
                }
            }
        });
        studentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentTab!=1){
                    currentTab = 1;
                    selectTab(1);
                }
            }
        });
        yellowPageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                Reporter.Companion.onEvent("TXL", "HY", "");
                navigateTo(context, RouteConstants.YELLOW_PAGE, new Bundle());
            }
        });


        // The id is read as a packed position. Only children of the "topContactList" group open
        // the removal dialog and return true, and every other long press is left unconsumed.
        contactListView.setOnItemLongClickListener(new ExpandableListView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean isConsumed = false;
                int type = ExpandableListView.getPackedPositionType(id);
                if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    final int childPosition = ExpandableListView.getPackedPositionChild(id);
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(id);
                    final InitData group = contactAdapter.getGroup(groupPosition);
                    //常用联系人
                    if (group.type.equals("topContactList")) {
                        // The group and child indexes are captured here and used later by
                        // removeTopContact to delete from the adapter's data.
                        final InitData.TopContactListBean topContact = group.topContactList.get(childPosition);
                        actionDialog = new CallConfirmDialog(context, new AbstractCustomContentSureCancelDialog(context) {
                            @Override
                            public void onConfirm() {
                                removeTopContact(groupPosition, childPosition, topContact);
                            }
                        });
                        actionDialog.setContentText("是否移除常用联系人？");
                        actionDialog.show();
                        isConsumed = true;
                    }

                } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    ExpandableListView.getPackedPositionGroup(id);
                }
                return isConsumed;
            }
        });


        // Picks the target page from the group type and always returns false. A group type that
        // matches no branch does nothing.
        contactListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                InitData group = contactAdapter.getGroup(groupPosition);
                //系部列表
                if (group.type.equals("organizationList")) {
                    Bundle data = new Bundle();
                    // The department code and name come from rootOrganization at the child index,
                    // and currentTab goes along as "which".
                    data.putString("bmdm", group.rootOrganization.get(childPosition).BMDM);
                    data.putString("bmmc", group.rootOrganization.get(childPosition).BMMC);
                    data.putInt("which",currentTab);
                    // Request code 2333 makes onActivityResult reload from page 1 when this page
                    // returns RESULT_OK; the detail and search pages use the same code.
                    navigateForResult(context, RouteConstants.DEPARTMENT_CONTACTS, data, 2333);
                }
                //常用联系人
                else if (group.type.equals("topContactList")) {
                    Bundle data = new Bundle();
                    data.putString("gh", group.topContactList.get(childPosition).SCYHID);
                    navigateForResult(context, RouteConstants.CONTACT_DETAIL, data, 2333);
                }
                //班级通讯录
                else if (group.type.equals("classAddressBook")) {
                    Bundle data = new Bundle();
                    data.putString("bjid", group.classAddressBook.get(childPosition).BJID);
                    data.putString("title", group.classAddressBook.get(childPosition).BJMC);
                    // Opened without a request code, so returning from class contacts does not
                    // reload the list.
                    navigateTo(context, RouteConstants.CLASS_CONTACTS, data);
                }
                //我的老师
                else if ("myTeacher".equals(group.type)) {
                    Bundle data = new Bundle();
                    data.putString("gh", group.myTeacher.get(childPosition).GH);
                    navigateForResult(context, RouteConstants.CONTACT_DETAIL, data, 2333);
                }
                return false;
            }
        });

        contactListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                InitData group = contactAdapter.getGroup(groupPosition);
                // The "yellowPage" group acts as a link and opens the yellow pages instead of
                // expanding. Every other group flips its expand state, and the new state is saved
                // under group.name.
                if (group.type.equals("yellowPage")) {
                    //埋点
                    Reporter.Companion.onEvent("TXL", "HY", "");
                    navigateTo(context, RouteConstants.YELLOW_PAGE, new Bundle());
                } else {
                    boolean isGroupExpanded = parent.isGroupExpanded(groupPosition);
                    groupStateHelper.saveGroupExpandState(group.name, !isGroupExpanded);

                    // When the group is expanded here, the adapter is told too and the click is
                    // consumed by returning true. The collapse path reaches the final return
                    // false.
                    if (!isGroupExpanded) {
                        parent.expandGroup(groupPosition);
                        contactAdapter.setGroupExpanded(groupPosition, true);
                        return true;
                    } else {
                        parent.collapseGroup(groupPosition);
                        contactAdapter.setGroupExpanded(groupPosition, false);
                    }
                }
                return false;
            }
        });
        searchContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // Search shares request code 2333, so a RESULT_OK from search reloads the list.
                navigateForResult(context, RouteConstants.CONTACT_SEARCH, data, 2333);
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the adapter before the reload, so the empty and error pages in
                // the callbacks can appear if the request fails.
                contactAdapter.clear();
                pageIndex = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadContacts();
            }

            @Override
            public void onLoadMore() {
                // Loads with the current pageIndex, which is above 1 only after a page with more
                // than 10 groups, so the result is appended.
                loadContacts();
            }
        });


        contactAdapter.setOnContactClickListener(new OnContactClickListener() {
            @Override
            public void onContactClick(int type, String phone, String userid) {
                // A "/" is first turned into ",", then the string is split. For example, "123/456"
                // becomes ["123","456"] and opens the chooser dialog, while "123" or "123," gives
                // one element and is handled directly. Null or empty numbers only show a toast.
                if (!TextUtils.isEmpty(phone)) {
                    phone = phone.replace("/", ",");
                    String[] phones = phone.split(",");
                    if (phones.length > 1) {
                        contactListDialog.setPhones(Arrays.asList(phones), type, userid);
                        if (!contactListDialog.isShowing()) {
                            contactListDialog.show();
                        }
                    } else {
                        // The number count (here 1) goes in as handlePhoneClick's first argument,
                        // which decides whether a confirmation is shown.
                        handlePhoneClick(phones.length, type, phone, userid);
                    }
                } else {
                    ToastUtil.show(context, "暂无该联系人电话号码");
                }
            }
        });
        contactListDialog.setOnPhoneClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the dialog list's item count as the number count, so with call type 1 and
                // more than one item the call starts without a confirmation.
                handlePhoneClick(parent.getAdapter().getCount(), contactListDialog.getCallType(),
                        (String) parent.getAdapter().getItem(position), contactListDialog.getUserId());
            }
        });

    }

    public static ContactSubFragment newInstance() {
        // Arguments are an empty Bundle; parseArguments reads nothing from them.
        ContactSubFragment fragment = new ContactSubFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * tab 0-老师tab 1-学生tab
     */
    public void selectTab(int tab){
        // Marks only the matching tab and indicator as selected; a value other than 0 or 1 clears
        // both, while the load still follows currentTab.
        teacherTab.setSelected(tab==0?true:false);
        teacherIndicator.setSelected(tab==0?true:false);
        studentTab.setSelected(tab==1?true:false);
        studentIndicator.setSelected(tab==1?true:false);

        // Resets paging before the load, so the first result replaces whatever the other tab had
        // shown.
        pageIndex = 1;
        refreshLayout.setPullUpToLoadEnable(true);
        loadContacts();
    }

    /**
     * While the request runs, a loading dialog is shown. On success, the child is removed from the
     * adapter's own group data at the captured indexes, and notifyDataSetChanged is posted through
     * the list view so it runs on the view's thread. On failure, only resultMsg is shown.
     */
    private void removeTopContact(final int groupPosition, final int childPosition, final InitData.TopContactListBean topContact) {
        EntityCallback<String> entityCallback = new EntityCallback<String>(String.class) {
            @Override
            public void onStart(Object tag) {
                LoadingDialogUtil.show(context, false);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onSuccess(String resultCode, String resultMsg, String displayMsg, String filePath, Object tag) {
                //放在主线程更新
                contactAdapter.getGroup(groupPosition).topContactList.remove(childPosition);
                // Only the redraw is posted; the removal above has already run in the callback.
                contactListView.post(new Runnable() {
                    @Override
                    public void run() {
                        contactAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailure(String resultCode, String resultMsg, String displayMsg, Object tag) {
                showToast(resultMsg);
            }
        };
        // The callback must be set before the request, because the request reports through it;
        // SCYHID identifies the contact to remove.
        contactPresenter.setRemoveTopContactCallback(entityCallback).removeTopContact(topContact.SCYHID);
    }


    /**
     * 过滤掉名称为hide的黄页，黄页名称为空时使用默认名称
     */
    private ArrayList<InitData> filterContacts(ArrayList<InitData> inits){
        // Always returns a new list, empty when the input is null or empty, and keeps the input
        // order. Kept yellow pages are renamed in place, so the input objects change too. For
        // example, groups named null, "hide" and "X" become "校园黄页" and "X".
        ArrayList<InitData> newInits = new ArrayList<>();
        if(inits!=null && inits.size()!=0){
            for(InitData initData:inits){
                if("yellowPage".equals(initData.type)){
                    if(!"hide".equals(initData.name)){
                        String oldName = initData.name;
                        initData.name = TextUtils.isEmpty(oldName)?"校园黄页":oldName;
                        newInits.add(initData);
                    }
                }else{
                    newInits.add(initData);
                }
            }
        }
        return newInits;
    }

    /**
     * Each call builds a new callback and installs it with setInitDataCallback, which replaces the
     * one from the previous load. The teacher and student branches differ only in the request they
     * send, so changes must be made in both.
     */
    private void loadContacts() {
        //老师
        if (currentTab == 0) {
            // The teacher request is used when currentTab is 0.
            ListRequestCallback<InitData> listRequestCallback = new ListRequestCallback<InitData>(InitData.class) {

                @Override
                public void onFinish(Object tag) {
                    // Stops both the refresh and the load-more spinner, whatever the outcome.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                @Override
                public void onFailure(String resultCode, String resultMsg, String displayMsg, Object tag) {
                    showToast(resultMsg);
                    // Result code -3010 shows the network error page and any other failure shows
                    // the empty page, but only when the adapter holds no groups; loaded data stays
                    // visible after a failed refresh or load-more.
                    if (resultCode.equals(String.valueOf(-3010))) {
                        if (contactAdapter.getGroupCount() == 0) {
                            showPage(multiStateView, CampusPage.ERROR_NETWORK);
                        } else {
                            showContent(multiStateView);
                        }
                    } else {
                        if (contactAdapter.getGroupCount() == 0) {
                            showPage(multiStateView, CampusPage.EMPTY);
                        } else {
                            showContent(multiStateView);
                        }
                    }
                }

                @Override
                public void onSuccess(String resultCode, String resultMsg, String displayMsg, ArrayList<InitData> result, Object tag) {
                    LogUtil.d(ContactSubFragment.class, displayMsg);
                    ArrayList<InitData> inits = filterContacts(result);
                    // Page 1 replaces the adapter's groups; later pages append to them.
                    if (pageIndex != 1) {
                        contactAdapter.addData(inits);
                    } else {
                        contactAdapter.setData(inits);
                    }
                    // The count is taken after filtering, so hidden yellow pages reduce it. For
                    // example, 12 groups on page 1 moves pageIndex to 2 for the next pull-up,
                    // while 10 groups turns pull-up off.
                    if (inits.isEmpty() || inits.size() <= 10) {
                        refreshLayout.setPullUpToLoadEnable(false);
                    } else {
                        pageIndex++;
                    }

                    // Based on the adapter's total number of groups, so an empty later page still
                    // shows the content.
                    if (contactAdapter.getGroupCount() == 0) {
                        showEmpty(multiStateView);
                    } else {
                        showContent(multiStateView);
                    }
                }
            };
            contactPresenter.setInitDataCallback(listRequestCallback).loadTeacherInitData();
        }
        //学生
        else {
            // The student branch mirrors the teacher branch, including the 10-group paging rule
            // and the failure pages.
            ListRequestCallback<InitData> listRequestCallback = new ListRequestCallback<InitData>(InitData.class) {

                @Override
                public void onFinish(Object tag) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                @Override
                public void onFailure(String resultCode, String resultMsg, String displayMsg, Object tag) {
                    showToast(resultMsg);
                    if (resultCode.equals(String.valueOf(-3010))) {
                        if (contactAdapter.getGroupCount() == 0) {
                            showPage(multiStateView, CampusPage.ERROR_NETWORK);
                        } else {
                            showContent(multiStateView);
                        }
                    } else {
                        if (contactAdapter.getGroupCount() == 0) {
                            showPage(multiStateView, CampusPage.EMPTY);
                        } else {
                            showContent(multiStateView);
                        }
                    }
                }

                @Override
                public void onSuccess(String resultCode, String resultMsg, String displayMsg, ArrayList<InitData> result, Object tag) {
                    LogUtil.d(ContactSubFragment.class, displayMsg);
                    ArrayList<InitData> inits = filterContacts(result);
                    if (pageIndex != 1) {
                        contactAdapter.addData(inits);
                    } else {
                        contactAdapter.setData(inits);
                    }
                    if (inits.isEmpty() || inits.size() <= 10) {
                        refreshLayout.setPullUpToLoadEnable(false);
                    } else {
                        pageIndex++;
                    }

                    if (contactAdapter.getGroupCount() == 0) {
                        showEmpty(multiStateView);
                    } else {
                        showContent(multiStateView);
                    }
                }
            };
            // The student request is used for every currentTab other than 0.
            contactPresenter.setInitDataCallback(listRequestCallback).loadStudentInitData();
        }

    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        // Always returns true; no arguments are read.
        return true;
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {

    }

    @Override
    public String getPageName() {
        // Returns null as the page name.
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2333 with RESULT_OK reloads; page 1 then replaces the adapter's groups
        // without clearing them first.
        if (requestCode == 2333 && resultCode == Activity.RESULT_OK) {
            pageIndex = 1;
            refreshLayout.setPullUpToLoadEnable(true);
            loadContacts();
        }
    }


    /**
     * The first parameter is the number count, not a group type. Call type 0 passes the number to
     * CallUtils.dial. Call type 1 calls at once and records the call when there is more than one
     * number, and asks for confirmation with a single number. For example, call type 1 with "123"
     * and count 1 opens showCallDialog. Any other call type does nothing.
     */
    private void handlePhoneClick(int type, int callType, final String phone, final String userid) {
        switch (callType) {
            case 0:
                CallUtils.dial(context, phone);
                break;
            case 1:
                if (type > 1) {
                    CallUtils.call(context, phone);
                    contactPresenter.recordCall(userid, "0");
                } else {
                    showCallDialog(phone, userid);
                }
                break;
        }
    }

    /**
     * The confirmation sets the title "拨打电话" and shows the number as its content. Confirming logs
     * "call_number" through both loggers, places the call and records it with "0"; cancelling does
     * nothing.
     */
    private void showCallDialog(final String phoneNumber, final String userid) {

        //拨打电话提醒弹窗
        actionDialog = new CallConfirmDialog(context, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                ActionLogger.log(context, "call_number");
                StatReporter.report("call_number");
                CallUtils.call(context, phoneNumber);
                contactPresenter.recordCall(userid, "0");
            }

            @Override
            public void onCancel() {
            }
        });
        actionDialog.setTitleVisible(true);
        actionDialog.setTitleText("拨打电话");
        actionDialog.setContentText(phoneNumber);
        if (!actionDialog.isShowing()) {
            actionDialog.show();
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list reloads from page 1 and pull-up is
        // turned back on.
        pageIndex = 1;
        refreshLayout.setPullUpToLoadEnable(true);
        loadContacts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Created here rather than in initViews, because selectTab in initViews and all the click
        // handlers use them.
        contactPresenter = new ContactInitRepository();
        groupStateHelper = new GroupStateHelper();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the loading dialog from any pending removal, detaches the list callback from
        // the repository, and closes any open dialogs so none outlive the view.
        LoadingDialogUtil.dismiss();
        contactPresenter.setInitDataCallback(null);
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
        if (contactListDialog.isShowing()) {
            contactListDialog.dismiss();
        }
    }
}
