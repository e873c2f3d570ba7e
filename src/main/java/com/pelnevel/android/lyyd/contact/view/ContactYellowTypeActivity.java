/*
 * Shows the yellow-page entries for one department, whose code arrives in the dm intent extra, and
 * lets the user text or call their numbers. loadYellowTypes asks ContactYellowTypeRepository for
 * the list, fills the adapter, sets the toolbar title from the response and moves the
 * MultiStateView between loading, content, empty and error pages; pull-to-refresh runs the same
 * load again. A contact click splits the phone string into numbers: several open
 * ContactListDialog, one goes straight to handleCallResult, where type 0 sends an SMS and type 1
 * dials. Any pending request is cancelled in onDestroy.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.base.statecontroller.CampusPage;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.OnContactClickListener;
import com.pelnevel.android.lyyd.contact.adapter.ContactYellowTypeAdapter;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.lyyd.contact.model.ContactYellowTypeRepository;
import com.pelnevel.android.lyyd.contact.widget.ContactListDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.CallUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmDialogListener;

import java.util.Arrays;

//通讯录黄页分类(各单位)列表
public class ContactYellowTypeActivity extends BaseActivityEx
{
    private TextView titleView;
    private PullToRefreshLayout refreshLayout;
    private ListView listView;
    private ContactYellowTypeAdapter adapter;
    private ContactYellowTypeRepository repository;
    private MultiStateView stateView;
    /**
     * Department code from the dm extra, passed to every load, including refreshes.
     */
    private String deptCode;
    /**
     * Picker shown when a contact has more than one number; its item clicks come back through
     * handleCallResult.
     */
    private ContactListDialog contactDialog;
    private CallConfirmDialog phoneDialog;

    @Override
    public String getPageName()
    {
        return null;
    }

    @Override
    public void initViews()
    {
        listView = findView(R.id.common_refresh_lv);
        refreshLayout = findView(R.id.common_refresh_layout);
        stateView = findView(R.id.common_multi_state_view);
        //禁用上拉加载更多
        refreshLayout.setPullUpToLoadEnable(false);
        //去掉listview的分割线
        listView.setDivider(null);
        // The repository, adapter and dialog are created here because loadYellowTypes, called at
        // the end of this method, and the listeners use them.
        repository = new ContactYellowTypeRepository();
        adapter = new ContactYellowTypeAdapter();
        contactDialog = new ContactListDialog(context);
        listView.setAdapter(adapter);
        //获取通讯录黄页分类列表
        loadYellowTypes();
    }

    @Override
    public boolean parseIntent(Intent intent) {
        deptCode = intent.getStringExtra("dm");
        return true;
    }

    @Override
    public void initListener()
    {
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                loadYellowTypes();
            }

            @Override
            public void onLoadMore() {}
        });
        adapter.setOnContactListener(new OnContactClickListener()
        {
            @Override
            public void onContactClick(int type, String phone,String name )
            {
                if(!TextUtils.isEmpty(phone)) {
                    // Slashes count as separators too, so "123/456" becomes "123,456" and splits
                    // into two numbers that go to the picker, while "123" gives one number and is
                    // handled directly.
                    phone = phone.replace("/", ",");
                    String[] phones = phone.split(",");
                    if(phones.length > 1) {
                        contactDialog.setPhones(Arrays.asList(phones),type, name);
                        if (!contactDialog.isShowing()) contactDialog.show();
                    } else {
                        // A size of 1 makes a call wait for confirmation in showPhoneDialog.
                        handleCallResult(phones.length, type, phone);
                    }
                } else {
                    ToastUtil.show(context, "暂无该联系人电话号码");
                }
            }
        });
        contactDialog.setOnPhoneClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size passed is the picker's item count, which is above one because the
                // picker only opens for several numbers, so a call from here dials without the
                // confirm dialog.
                handleCallResult(parent.getAdapter().getCount(),contactDialog.getCallType(),(String) parent.getAdapter().getItem(position));
            }
        });
    }

    // type 0: 发短信; type 1: 打电话(单个号码时先确认)
    private void handleCallResult(int size,int type, String phone){
        // Any type other than 0 or 1 does nothing.
        switch(type) {
            case 0:
                CallUtils.sendSms(context, phone);
                break;
            case 1:
                if(size > 1){
                    // The number was already picked from the list dialog, so no second
                    // confirmation is asked.
                    CallUtils.dial(context,phone);
                }else{
                    showPhoneDialog(phone);
                }
                break;
        }

    }

    private void showPhoneDialog(String phone){
        // A new dialog is built on each call so the confirm action dials the number passed in this
        // time.
        phoneDialog = new CallConfirmDialog(context, new ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                CallUtils.dial(context, phone);
            }

            @Override
            public void onCancel() {

            }
        });
        phoneDialog.setCancelVisible(true);
        phoneDialog.setTitleText("拨打电话");
        phoneDialog.setContentText(phone);
        if (!phoneDialog.isShowing()) phoneDialog.show();
    }

    //获取通讯录黄页分类列表
    private void loadYellowTypes()
    {
        repository.setListener(new EntityCallback<YellowType>(YellowType.class)
        {
            @Override
            public void onStart(Object tag)
            {
                showLoading(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String response, Object tag)
            {
                showToast(msg);
                // For failure code -3010 an empty list shows the network-error page, other codes
                // the generic error page; in both cases already loaded items stay visible.
                if (code.equals(String.valueOf(-3010))) {
                    if (adapter.getCount() > 0) showContent(stateView);
                    else showPage(stateView, CampusPage.ERROR_NETWORK);
                } else {
                    if (adapter.getCount() > 0) showContent(stateView);
                    else showErrorState(stateView);
                }
            }

            @Override
            public void onSuccess(String code, String msg, String response, YellowType yellowType, Object tag)
            {
                // The adapter count after setDatas decides between the content and empty pages, so
                // an empty DepPhoneList shows the empty state.
                adapter.setDatas(yellowType.DepPhoneList);
                // TitleView is set in initToolbar; the title comes from the response's
                // currentDep.
                titleView.setText(yellowType.currentDep);
                if (adapter.getCount() > 0) showContent(stateView);
                else showEmpty(stateView);
            }

            @Override
            public void onFinish(Object tag)
            {
                // Stops the pull-to-refresh indicator when the request finishes.
                refreshLayout.setRefreshing(false);
            }
        }).getYellowTypes(deptCode);
    }
    @Override
    public void initToolbar(ToolbarHelper helper)
    {
        super.initToolbar(helper);
        // Keeps the toolbar title view for onSuccess, and bolds it while keeping its current
        // typeface.
        titleView = helper.getToolbarLayout().findViewById(R.id.toolBar_title);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
    }
    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_contact_activity_yellow_page;
    }

    @Override
    protected void onDestroy()
    {
        // Cancels the request started by loadYellowTypes before the activity is torn down; the
        // null check covers destruction before initViews ran.
        if (repository != null) repository.cancel();
        super.onDestroy();
    }
}
