/*
 * Hosts a to-do screen with a search box, a source filter and two pager pages, one for pending
 * items and one for done items. initViews shows a loading dialog and requests the filter list.
 * Only when that list arrives non-empty does showSortList prepend an "all" entry, select it, build
 * the filter dialog and create the pages. The search key, the dialog OK button and a page change
 * all call postSearch. postSearch publishes the search text, the chosen filter and the current
 * page through EventBusUtil. The public getters expose the same text, filter and base URL.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.EventBusUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSearchBean;
import com.pelnevel.android.report.mobile_campus.module.main.entity.UnifyTodoSortBean;
import com.pelnevel.android.report.mobile_campus.module.main.service.TodoService;
import com.pelnevel.android.report.mobile_campus.module.main.widget.TodoSortDialog;
import com.noober.background.view.BLEditText;

import java.util.ArrayList;
import java.util.List;

public class UnifyTodoActivity extends BaseActivityEx {

    String title;
    String jsonStr;
    String baseUrl;

    LinearLayout sortLayout;
    BLEditText searchEdit;
    TextView sortText;
    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    TodoPagerAdapter pagerAdapter;

    /**
     * Empty until showSortList replaces it with the server list, which then gets the "全部" entry
     * prepended.
     */
    List<UnifyTodoSortBean> sortBeans = new ArrayList<>();
    /**
     * The position in sortBeans; it is 0, the "全部" entry, right after the list loads.
     */
    int selectedSort;

    TodoService todoService;
    TodoSortDialog sortPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_activity_unify_todo;
    }

    public UnifyTodoSortBean getSelectedSort() {
        // Valid only once showSortList has filled sortBeans; before that the list is empty.
        return sortBeans.get(selectedSort);
    }

    public String getSearchText() {
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        super.initToolbar(toolbarHelper);
        toolbarHelper.setTitle(TextUtils.isEmpty(title) ? "待办事项" : title);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        title = intent.getStringExtra("title");
        jsonStr = intent.getStringExtra("jsonStr");
        baseUrl = intent.getStringExtra("baseUrl");
        return true;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void initViews() {
        sortLayout = findViewById(R.id.llLayout);
        searchEdit = findViewById(R.id.etContent);
        sortText = findViewById(R.id.tvSort);
        tabLayout = findViewById(R.id.mTabLayout);
        viewPager = findViewById(R.id.mViewPager);
        // The loading dialog opened here is dismissed in loadSortList's onFinish.
        LoadingDialogUtil.show(getContext(), false);
        todoService = new TodoService();
        if (!TextUtils.isEmpty(baseUrl)) {
            todoService.setBaseUrl(baseUrl);
        }
        loadSortList();
    }

    @Override
    public void initListener() {
        sortText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sortPopup stays null until the filter list loads, so taps before then do
                // nothing.
                if (sortPopup != null && !sortPopup.isShowing()) {
                    sortPopup.selectPosition(selectedSort);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LoadingDialogUtil.hideSoftInput(getContext());
                    postSearch();
                }
                return true;
            }
        });
    }

    /**
     * Updates the index and the label only; callers decide whether to post a search.
     */
    public void selectSort(int position) {
        selectedSort = position;
        sortText.setText(sortBeans.get(position).getSourceName());
    }

    private void showSortList(ArrayList<UnifyTodoSortBean> sorts) {
        // A failed request reaches here with null. A null or empty list shows a toast, and the
        // pager is never set up.
        if (sorts != null && sorts.size() > 0) {
            sortLayout.setVisibility(View.VISIBLE);
            // Keeps the server's own list and inserts into it. For example, a server list [A, B]
            // becomes [全部, A, B], with index 0 selected and the label set to 全部.
            sortBeans = sorts;
            sortBeans.add(0, new UnifyTodoSortBean("全部",""));
            selectSort(0);
            sortPopup = new TodoSortDialog(getContext(), sortBeans, selectedSort);
            sortPopup.setListener(new TodoSortDialog.TodoSortListener() {
                @Override
                public void onCancel(View v) {
                    sortPopup.dismiss();
                }

                @Override
                public void onOk(View v) {
                    // Applies the dialog's position first, so postSearch sends the newly chosen
                    // filter.
                    int sort = sortPopup.getSelectedPosition();
                    selectSort(sort);
                    postSearch();
                    sortPopup.dismiss();
                }
            });
            // The pages are created only after sortBeans is filled, so any postSearch they trigger
            // can index the selected filter.
            initTabs();
        } else {
            showToast("数据出错，请退出重试");
        }
    }

    private void loadSortList() {
        todoService.getSortList(new ApiCallback<UnifyTodoSortBean>(UnifyTodoSortBean.class) {
            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                showSortList(null);
            }

            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<UnifyTodoSortBean> results, Object tag) {
                showSortList(results);
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void initTabs() {
        tabLayout.setIndicatorColor(Color.parseColor("#5290D1"));
        // Titles must be added in the same order as the fragments, because the adapter looks both
        // up by the same position.
        titles.add("我的待办");
        titles.add("我的已办");

        // Both pages receive the same jsonStr passed to this activity.
        fragments.add(UnifyTodoDBFragment.newInstance(jsonStr));
        fragments.add(UnifyTodoYBFragment.newInstance(jsonStr));
        pagerAdapter = new TodoPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages hides the keyboard and posts a search for the newly shown page.
                LoadingDialogUtil.hideSoftInput(getContext());
                postSearch();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // Sends the current search text, sort and page to the list fragments
    private void postSearch() {
        String searchStr = searchEdit.getText().toString().trim();
        UnifyTodoSearchBean bean = new UnifyTodoSearchBean();
        bean.setSearchStr(searchStr);
        bean.setSortBean(sortBeans.get(selectedSort));
        // The current pager index tells receivers which page to refresh: 0 for 我的待办 and 1 for
        // 我的已办.
        bean.setRefreshPage(viewPager.getCurrentItem());
        // The event is posted with code 25, so receivers have to listen for that same code.
        EventBusUtil.post(25, bean);
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Reads the outer fragments and titles lists directly, so both lists must be filled before the
     * adapter is set on the pager.
     */
    private class TodoPagerAdapter extends FragmentPagerAdapter {

        public TodoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
