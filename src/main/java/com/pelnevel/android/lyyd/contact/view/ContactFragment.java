/*
 * Hosts one of two child screens, a contact list or a yellow page, chosen from the init data that
 * ContactInitRepository fetches once the views are set up. initViews starts loadInitData, whose
 * callback picks the screen and sets the toolbar title that initToolbar stored in titleView;
 * switchFragment then swaps child fragments inside fl_container. currentFragment tracks the
 * visible child so onActivityResult can forward results to it. The repository is created in
 * onCreate, before loadInitData needs it, and its callback is cleared again in onDestroyView.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.contact.repository.ContactInitRepository;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment
{
    LinearLayout container;
    private ContactSubFragment contactListFragment;
    private YellowPageFragment yellowPageFragment;
    private TextView titleView;
    private ContactInitRepository repository;

    private void loadInitData(){
        // A failed request falls back to the contact list, so the page is not left blank when the
        // init data cannot be loaded.
        repository.setInitDataCallback(new ListRequestCallback<InitData>(InitData.class) {
            @Override
            public void onFailure(String code, String msg, String response, Object tag) {
                //网络获取失败直接显示通讯录列表
                showContactList();
            }

            @Override
            public void onSuccess(String code, String msg, String response, ArrayList<InitData> initData, Object tag) {
                // The contact list wins when there are several entries or the only entry is not of
                // type yellowPage; a single entry typed yellowPage, or a null or empty list, leads
                // to the yellow page instead.
                if(initData!=null && !initData.isEmpty() && (initData.size()>1 || !"yellowPage".equals(initData.get(0).type))){
                    // titleView is only set by initToolbar, so it is checked for null before use
                    // in both branches.
                    if(titleView!=null)titleView.setText("通讯录");
                    showContactList();
                }else{
                    if(titleView!=null)titleView.setText(getString(R.string.mobile_campus_contact_yellow_page));
                    showYellowPage();
                }
            }

            @Override
            public void onFinish(Object tag) {

            }
        }).getInitData();
    }

    /**
     * The visible child, used by onActivityResult; switchFragment may replace it with an instance
     * the child fragment manager already holds.
     */
    private BaseFragment currentFragment;

    public static ContactFragment newInstance()
    {
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void showContactList(){
        // Created lazily and reused, so repeated switches keep one instance per screen.
        if (contactListFragment == null) {
            contactListFragment = ContactSubFragment.newInstance();
        }
        switchFragment(contactListFragment);
    }

    private void switchFragment(BaseFragment targetFragment){
        currentFragment = targetFragment;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有已添加的fragment
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment existedFragment : fragmentList) {
                transaction.hide(existedFragment);
            }
        }
        // 显示需要切换的fragment
        Fragment fragment = fragmentManager.findFragmentByTag(targetFragment.getClass().getSimpleName());
        if (fragment != null) {
            currentFragment = (BaseFragment) fragment;
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, targetFragment, targetFragment.getClass().getSimpleName());
            transaction.show(targetFragment);
        }
        // commitAllowingStateLoss lets a switch triggered from the network callback go through
        // even after the host state has been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void showYellowPage(){
        if (yellowPageFragment == null) {
            yellowPageFragment = YellowPageFragment.newInstance();
        }
        switchFragment(yellowPageFragment);
    }

    @Override
    public void initViews()
    {
        container = (LinearLayout)findView(R.id.llLayout);
        // Only for this school id does the layout get an extra top padding of 30dp, converted to
        // pixels.
        if("GNYX".equals(EnvironmentSwitcher.getInstance().getSchoolId())){
            container.setPadding(0, DensityUtils.dp2px(getContext(),30),0,0);
        }
        loadInitData();
    }

    @Override
    public void initToolbar(ToolbarHelper helper)
    {
        titleView = helper.setTitle("通讯录");
        helper.getToolbarLayout().findViewById(R.id.toolBarView).setVisibility(View.GONE);
        helper.getToolbarLayout().setBackgroundColor(getResources().getColor(R.color.mobile_campus_title_color));
        ((TextView) helper.getToolbarLayout().findViewById(R.id.toolBar_title)).setTextColor(getResources().getColor(R.color.mobile_campus_title_text_color));
        // On API 23 and above the status bar takes the same color as the toolbar background.
        if (Build.VERSION.SDK_INT >= 23) activity.getWindow().setStatusBarColor(getResources().getColor(R.color.mobile_campus_title_color));
    }

    @Override
    public void initListener()
    {

    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState)
    {
        return true;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.mobile_campus_contact_fragment_contact;
    }

    @Override
    public String getPageName()
    {
        return "address_scannertime";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the visible child; nothing is forwarded before the first switch sets
        // currentFragment.
        if(currentFragment!=null)currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle mBundle = getArguments();
        repository = new ContactInitRepository();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        //销毁加载中弹窗
        LoadingDialogUtil.dismiss();
        // Replaces the callback set in loadInitData with null, so the repository no longer holds
        // this fragment's callback, which touches views and switches fragments.
        repository.setInitDataCallback(null);
    }
}
