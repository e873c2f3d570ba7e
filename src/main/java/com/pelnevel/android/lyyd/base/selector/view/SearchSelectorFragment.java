/*
 * Lets the user find people by keyword among the users held by the data source, pick some and
 * submit them, while keeping a list of past keywords. One ListView switches between two views. The
 * keyword history has header and footer views; the search results swap in a different adapter and
 * show the bottom bar. showHistory and showSearchResults make that switch. A search matches users
 * through selectorListener.runAsync and fills searchAdapter in onLoaded. Picks go into a local
 * selectedUsers set, which drives the check-all box and is handed to submitUsers on submit.
 * saveHistory keeps keywords in memory; they are written to SearchHistoryStore when the footer
 * clears them and in onStop.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.adapter.SelectorSearchCacheAdapter;
import com.pelnevel.android.lyyd.base.storage.SearchHistoryStore;
import com.pelnevel.android.lyyd.base.selector.adapter.SearchAllAdapter;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.BackgroundLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.base.widget.SearchFooterView;
import com.pelnevel.android.lyyd.base.widget.SearchHeaderView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 描    述：全局搜索的fragment
 */

public class SearchSelectorFragment extends BaseSelectorFragment {
    /**
     * 搜索框
     */
    private EditText searchEdit;
    /**
     * 内容控件
     */
    private MultiStateView stateView;
    /**
     * 结果列表
     */
    private ListView resultList;
    /**
     * 历史记录的头部视图
     */
    private SearchHeaderView headerView;

    /**
     * 脚部删除按钮
     */
    private SearchFooterView footerView;
    /**
     * 历史记录
     */
    private List<String> historyKeywords;
    /**
     * 历史记录的Adapter
     */
    private SelectorSearchCacheAdapter historyAdapter;
    /**
     * 搜索全部的Adapter
     */
    private SearchAllAdapter searchAdapter;
    /**
     * 历史记录的存储类
     */
    private SearchHistoryStore historyStore;

    /**
     * 底部视图
     */
    private PersonSelectorBottomView bottomView;

    /**
     * 已选中用户
     */
    private ObservableSet<SelectorUser> selectedUsers;

    /**
     * 存储历史记录
     */
    private void saveHistory(String key) {
        // Moves the keyword to the front and caps the list at ten. With [a, b] and key b the list
        // becomes [b, a]. With ten entries and a new key, the new key goes first and the eleventh,
        // the oldest, is dropped. Putting the key in the box keeps the text non-empty, so the text
        // watcher does not switch back to history.
        searchEdit.setText(key);
        historyKeywords.remove(key);
        historyKeywords.add(0, key);
        if (historyKeywords.size() > 10) {
            historyKeywords.remove(historyKeywords.size() - 1);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // A failure to hide the keyboard is only logged, so onLoaded still finishes.
        try {
            LoadingDialogUtil.hideSoftInput(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示历史记录
     */
    private void showHistory() {
        // With no saved keywords only the empty state shows; the list keeps whatever header,
        // footer and adapter it had.
        if (historyKeywords == null || historyKeywords.size() == 0) {
            showEmpty(stateView);
            return;
        }
        //移除头部、底部
        resultList.removeHeaderView(headerView.getView());
        resultList.removeFooterView(footerView.getView());
        //添加头部、底部
        resultList.addHeaderView(headerView.getView(), null, false);
        resultList.addFooterView(footerView.getView(), null, false);
        // The adapter is set only when it differs, so repeated calls don't reset the list.
        if (resultList.getAdapter() != historyAdapter) {
            resultList.setAdapter(historyAdapter);
        }
        showContent(stateView);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * 展示搜索结果
     */
    private void showSearchResults() {
        // The header and footer belong only to the history view, so they come off before results
        // show.
        resultList.removeHeaderView(headerView.getView());
        resultList.removeFooterView(footerView.getView());
        if (resultList.getAdapter() != searchAdapter) {
            resultList.setAdapter(searchAdapter);
        }
        showContent(stateView);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * The data source is set on the instance through setSelectorListener, not passed in a Bundle.
     */
    public static SearchSelectorFragment newInstance(SelectorDataSource listener) {
        SearchSelectorFragment searchSelectorFragment = new SearchSelectorFragment();
        searchSelectorFragment.setSelectorListener(listener);
        return searchSelectorFragment;
    }

    /**
     * 更新全选按钮的状态
     */
    private void updateCheckAllState() {
        // With no results the box shows as unchecked.
        bottomView.setSelectedPeopleCount(selectedUsers.size());
        // For results [u1, u2] with only u1 selected, the loop stops at u2 and the box is
        // unchecked; with both selected it is checked. Selected users outside the current results
        // count toward the number shown but not toward this check.
        boolean isAllCheck = searchAdapter.getCount() > 0;
        for (SelectorUser user : searchAdapter.getData()) {
            if (!selectedUsers.contains(user)) {
                isAllCheck = false;
                break;
            }
        }
        bottomView.setIsAllCheck(isAllCheck);

    }

    /**
     * 搜索人员
     */
    private void search(final String key) {
        // An empty key only shows a toast; nothing is searched or stored. Keys typed in the box
        // arrive trimmed.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.show(context, "关键字不能为空");
            return;
        }
        // The view and history update before the background match starts, so the previous results
        // stay in the list until onLoaded replaces them.
        showSearchResults();
        saveHistory(key);
        selectorListener.runAsync(new BackgroundLoadTask() {
            @Override
            public List loadItems() {
                // A user matches when the key is a substring of USERNAME or USERID, case as typed.
                // The matches go back as the single element of the outer list, which onLoaded
                // unwraps with get(0).
                List<SelectorUser> searchUsers = new ArrayList<>();
                List<List> searchData = new ArrayList<>();
                Collection<SelectorUser> datas = selectorListener.getUserMap().values();
                for (SelectorUser user : datas) {
                    if (user.USERNAME.contains(key) || user.USERID.contains(key)) {
                        searchUsers.add(user);
                    }
                }
                searchData.add(searchUsers);
                return searchData;
            }

            @Override
            public void onLoaded(List ret) {
                // A null or empty return clears the results, and the state view then shows empty.
                if (ret != null && ret.size() > 0) {
                    searchAdapter.setSearchData((List<SelectorUser>) ret.get(0));
                } else {
                    searchAdapter.setSearchData(null);
                }
                searchAdapter.notifyDataSetChanged();
                if (searchAdapter.getCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
                // The check-all box is recomputed because the current selection may already cover
                // every new result.
                updateCheckAllState();
                hideKeyboard();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_selector_search_all;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    void refreshData() {
        // Before the views exist the fields below are null, so nothing is reset.
        if (!isViewCreated()) {
            return;
        }
        //清空已选择
        selectedUsers.clear();
        searchEdit.setText("");
        showHistory();
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findView(R.id.cet_search);
        resultList = (ListView) findView(R.id.common_lv);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        headerView = new SearchHeaderView(context, resultList);
        footerView = new SearchFooterView(context, resultList);
        bottomView = (PersonSelectorBottomView) findView(R.id.ps_bottomView);

        // This set is created here and belongs to this fragment alone, apart from the data
        // source's selection.
        selectedUsers = new ObservableSet<>();
        searchAdapter = new SearchAllAdapter();
        historyStore = new SearchHistoryStore();
        historyAdapter = new SelectorSearchCacheAdapter();
        // History is read from storage only here; later changes go to historyKeywords in memory.
        historyKeywords = historyStore.getKeywords();
        historyAdapter.setDatas(historyKeywords);
        // refreshData uses the views and adapters built above, so it runs last.
        refreshData();
    }

    @Override
    public void initListener() {
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索或完成键
                if (actionId == 3 || actionId == 6) {
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box by hand returns to the history list.
                if (TextUtils.isEmpty(s.toString())) {
                    showHistory();
                }
            }
        });
        historyAdapter.setonClickListener(new SelectorSearchCacheAdapter.OnCacheItemListener() {
            @Override
            public void onItemClick(String keyword) {
                search(keyword);
            }

            @Override
            public void remove(String keyword) {
                historyAdapter.remove(keyword);
                // The empty state shows only once the last keyword is gone.
                if (historyAdapter.getCount() == 0) {
                    showEmpty(stateView);
                }
            }
        });
        footerView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved at once so that a cleared history is written straight away.
                historyAdapter.clear();
                historyStore.saveKeywords(historyAdapter.getDatas());
                showEmpty(stateView);
            }
        });
        searchAdapter.setListener(new SearchAllAdapter.OnSearchCheckListener() {
            @Override
            public void onCheckChanged(boolean isChecked, SelectorUser user) {
                // The adapter reads the selection back through isChecked, so notifying it redraws
                // every box from selectedUsers.
                if (isChecked) {
                    selectedUsers.add(user);
                } else {
                    selectedUsers.remove(user);
                }
                updateCheckAllState();
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean isChecked(SelectorUser user) {
                return selectedUsers.contains(user);
            }
        });
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection and results are cleared only when the data source returns true; on
                // false everything stays as it was.
                if (selectorListener.submitUsers(new ArrayList<>(selectedUsers), true)) {
                    selectedUsers.clear();
                    searchAdapter.getData().clear();
                    searchAdapter.notifyDataSetChanged();
                    updateCheckAllState();
                }
            }
        });
        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // With no results, toggling the box leaves the selection untouched.
                if (searchAdapter.getCount() == 0) {
                    return;
                }
                selectorListener.runAsync(new BackgroundLoadTask() {
                    @Override
                    public List loadItems() {
                        return null;
                    }

                    @Override
                    public void onLoaded(List ret) {
                        // loadItems does no work; the whole change is applied here, after runAsync
                        // reports back.
                        if (isChecked) {
                            selectedUsers.addAll(searchAdapter.getData());
                        } else {
                            selectedUsers.removeAll(searchAdapter.getData());
                        }
                        updateCheckAllState();
                        searchAdapter.notifyDataSetChanged();
                    }
                });

            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // An empty list is saved too, so keywords removed one by one stay removed.
        if (historyKeywords != null) {
            // Writing here keeps the keywords that saveHistory added during this session.
            historyStore.saveKeywords(historyKeywords);
        }
    }
}
