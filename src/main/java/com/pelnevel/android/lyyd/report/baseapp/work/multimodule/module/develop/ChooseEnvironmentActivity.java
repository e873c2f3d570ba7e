/*
 * Lists three environment strings from NetConstant.EnvironmentUrls. A tap passes the chosen string
 * to EnvironmentSwitcher.switchEnvironment and closes the screen. initListener dereferences
 * listView, so it relies on initViews having run first. The list order fixes which row maps to
 * which environment.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.module.develop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelnevel.android.lyyd.report.baseapp.R;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.netconstant.NetConstant;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonAdapter;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.adapter.CommonViewHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择环境界面
 */
public class ChooseEnvironmentActivity extends BaseActivity {

    private ListView listView;
    /**
     * Rows and this list share order and length, so a row position indexes it directly. The list
     * is only ever added to.
     */
    private List<String> environmentNames = new ArrayList<>();

    // 生命周期区域
    @Override
    public void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String envName = environmentNames.get(position);
                LogUtil.log(88888, "--->" + envName);
                EnvironmentSwitcher.switchEnvironment(envName);
                // The switch happens before finish, so the screen shown next already sees the
                // chosen environment.
                finish();
            }
        });
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewByIdTyped(R.id.common_rl_lv);
        listView.setDividerHeight(0);

        // Each call to initViews appends all three entries again, so the list assumes initViews
        // runs once per activity.
        environmentNames.add(NetConstant.EnvironmentUrls.PRIMARY);
        environmentNames.add(NetConstant.EnvironmentUrls.SECONDARY);
        environmentNames.add(NetConstant.EnvironmentUrls.TERTIARY);
        // The school row layout is reused, and convert writes each environment string into its
        // name field.
        listView.setAdapter(new EnvironmentAdapter(context, environmentNames, R.layout.school_item));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.develop_activity_chooseenvironment;
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("示例端服务器");
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Returning true accepts any launching intent, since this screen reads no extras.
        return true;
    }

    // 内部类区域
    private class EnvironmentAdapter extends CommonAdapter<String> {

        public EnvironmentAdapter(Context context, List<String> environmentNames, int layoutId) {
            super(context, environmentNames, layoutId);
        }

        @Override
        public void convert(CommonViewHolder helper, String k, int positon) {
            helper.setText(R.id.choose_school_tv_school_name, k);
        }

    }

    @Override
    public String getPageName() {
        return null;
    }
}
