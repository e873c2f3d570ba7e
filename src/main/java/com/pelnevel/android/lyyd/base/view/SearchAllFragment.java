/*
 * Lets the user search all contacts by keyword, tick people in the results and hand the ticked IDs
 * to a selection store. When the input is empty, the list shows up to ten recent keywords with a
 * header and a clear-all footer. A search swaps the ListView to the result adapter and records the
 * keyword. Ticks live in two sets: selectedIds lasts across searches until reset, while pendingIds
 * holds only ticked people from the current result list and is emptied whenever results are reset.
 * Every tick change ends in refreshSelectedCount, which reports a count and an all-ticked flag.
 */
package com.pelnevel.android.lyyd.base.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.adapter.SearchAdapter;
import com.pelnevel.android.lyyd.base.adapter.SelectorSearchCacheAdapter;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;
import com.pelnevel.android.lyyd.base.storage.SearchHistoryStore;
import com.pelnevel.android.lyyd.base.repository.SelectorRepository;
import com.pelnevel.android.lyyd.base.view.callback.SelectionHost;
import com.pelnevel.android.lyyd.base.view.callback.SelectionStore;
import com.pelnevel.android.lyyd.base.view.callback.SelectorPage;
import com.pelnevel.android.lyyd.base.widget.SearchFooterView;
import com.pelnevel.android.lyyd.base.widget.SearchHeaderView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索所有联系人
 */
public class SearchAllFragment extends BaseSelectorFragment implements SelectorPage {
    private EditText searchInput;
    private ListView listView;
    private MultiStateView stateView;

    /**
     * The ListView switches between this adapter and historyAdapter; showSearchResults and
     * showHistory each compare the current adapter before setting it.
     */
    private SearchAdapter searchAdapter = new SearchAdapter();//搜索结果

    //请求列表
    private SelectorRepository searchRequester = new SelectorRepository();

    //历史记录
    private SearchHistoryStore historyStore = new SearchHistoryStore();

    //历史记录
    private SelectorSearchCacheAdapter historyAdapter = new SelectorSearchCacheAdapter();
    /**
     * Read when the fragment object is built, before the constructor hands it to historyAdapter;
     * addHistory edits this list and onStop writes it back.
     */
    private List<String> history = historyStore.getKeywords();

    //历史列表头
    private SearchHeaderView headerHolder;
    //历史列表浮标
    private SearchFooterView footerHolder;

    //选中的人ID（需要返回的）
    private Set<String> selectedIds;
    //搜索到的，需要选中的ID
    private Set<String> pendingIds;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_person_search_all;
    }

    /**
     * ArraySet is used from API level 23 (M), where android.util provides it, and HashSet on older
     * devices; both sets start empty.
     */
    public SearchAllFragment(){
        historyAdapter.setDatas(history);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            pendingIds=new ArraySet<>();
            selectedIds=new ArraySet<>();
        }else {
            pendingIds=new HashSet<>();
            selectedIds=new HashSet<>();
        }
    }

    @Override
    public void initViews() {
        searchInput = (EditText) findView(R.id.cet_search);
        listView = (ListView) findView(R.id.common_refresh_lv);
        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        // Pull-to-refresh and pull-up loading are both off; a search loads its results in a single
        // request.
        refreshLayout.setEnabled(false);
        refreshLayout.setPullUpToLoadEnable(false);
        // The header and footer views are built once and re-attached by showHistory; passing true
        // to showHistory below also hides the soft keyboard through resetResults.
        headerHolder = new SearchHeaderView(context,listView);
        footerHolder = new SearchFooterView(context,listView);
        //默认显示历史记录
        //加头部
        showHistory(true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // No arguments are read, so any bundle is accepted.
        return true;
    }

    @Override
    public void submit() {
        // When no one is ticked, nothing is handed over and onSelectionChanged is not called.
        if(selectedIds==null||selectedIds.size()==0){
            return;
        }
        // The set is copied into an ArrayList, whose order follows the set's iteration order, and
        // onSelectionChanged runs only after the IDs are added.
        ArrayList<String> ids=new ArrayList<>(selectedIds);
        selectorCallback.addSelected(ids);
        selectorCallback.onSelectionChanged();
    }

    @Override
    public void reset() {
        // listView is null until initViews has run, so a reset before then does nothing, not even
        // clearing the ticks.
        if(listView==null)return;
        //显示历史记录
        showHistory(true);
        // showHistory has already emptied pendingIds through resetResults, so both sets end empty
        // here; emptying the text afterwards fires afterTextChanged, which calls
        // showHistory(false) a second time.
        selectedIds.clear();
        //清空原先的数据
        searchInput.setText("");
    }

    @Override
    public void initListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled=false;
                // Only the search and done keyboard actions are handled; a blank key starts no
                // search but the action is still reported as handled.
                if(actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_DONE){
                    String key=searchInput.getText().toString().trim();
                    if(!TextUtils.isEmpty(key)){
                        search(key);
                    }
                    handled=true;
                }
                return handled;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str=editable.toString();
                // Only an empty input switches back to history; typing never starts a search,
                // which needs the keyboard action or a history item.
                if(TextUtils.isEmpty(str)){
                    //搜索框没有内容时显示历史记录
                    showHistory(false);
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
                // Once the last keyword is removed, the empty state replaces the list.
                historyAdapter.remove(keyword);
                if(historyAdapter.getCount()==0){
                    // onStop skips an empty history, so the emptied list is saved here.
                    historyStore.saveKeywords(historyAdapter.getDatas());
                    showEmpty(stateView);
                }
            }
        });
        footerHolder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all history saves the emptied list at once and shows the empty state in
                // place of the keywords.
                historyAdapter.clear();
                historyStore.saveKeywords(historyAdapter.getDatas());
                //没有显示历史记录
                showEmpty(stateView);
            }
        });
        searchAdapter.setListener(new SearchAdapter.OnSelectListener() {
            @Override
            public void onSelect(boolean isAll,SearchAllUser.UserBean user) {
                // A user without an ID cannot be tracked in the sets, so the tick is ignored and
                // the row's flag left as it was.
                if(TextUtils.isEmpty(user.USERID)){
                    return;
                }
                // isAll true ticks the row: the ID goes into both sets, the flag becomes "1" and
                // the count is refreshed at once; false does the reverse with "0".
                if(isAll){
                    addSelected(user.USERID,true);
                    user.select="1";
                }else {
                    removeSelected(user.USERID,true);
                    user.select="0";
                }
                searchAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void selectAll(boolean selected) {
        List<SearchAllUser.UserBean> datas = searchAdapter.getData();
        if(datas==null||datas.size()==0){
            //没有数据，不需要改变
            refreshSelectedCount();
            return;
        }
        // Each row changes with isChange false, so the count is computed once after the loop
        // instead of once per row; rows without an ID still get their flag changed but are not
        // counted.
        showLoadingDialog(false);
        if(selected){
            //全选
            for(SearchAllUser.UserBean user:datas){
                if(!TextUtils.isEmpty(user.USERID))addSelected(user.USERID,false);
                user.select="1";
            }
        }else {
            //全不选
            for(SearchAllUser.UserBean user:datas){
                if(!TextUtils.isEmpty(user.USERID))removeSelected(user.USERID,false);
                user.select="0";
            }
        }
        //刷新
        hideLoading();
        searchAdapter.notifyDataSetChanged();
        refreshSelectedCount();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a non-empty keyword list is saved here.
        if(history!=null&&history.size()>0){
            historyStore.saveKeywords(history);
        }
    }

    /**
     * 刷新选中的人数
     */
    private void refreshSelectedCount(){
        // The count starts from selectedIds and adds pending IDs not already in it; on the shown
        // paths pendingIds only gets IDs that selectedIds also has, so the count equals
        // selectedIds.size(). The flag is true only when every result row is ticked, e.g. 3
        // results all ticked give pendingIds size 3 equal to getCount 3.
        int count=selectedIds.size();
        for(String ByUserId:pendingIds){
            if(!selectedIds.contains(ByUserId)){
                count++;
            }
        }
        notifyCount(count,pendingIds.size()>0&&pendingIds.size()==searchAdapter.getCount());
    }

    /**
     * 创建实例
     */
    public static SearchAllFragment newInstance(SelectionStore selector, SelectionHost page) {
        // The store and host are set right after construction, before any lifecycle call; submit
        // relies on selectorCallback being set.
        SearchAllFragment fragment=new SearchAllFragment();
        fragment.selectorCallback=selector;
        fragment.setHost(page);
        return fragment;
    }

    /**
     * isChange false lets selectAll change many rows and refresh the count once at the end.
     */
    private void addSelected(String ByUserId,boolean isChange){
        if(TextUtils.isEmpty(ByUserId))return;
        //新增选中人
        pendingIds.add(ByUserId);
        selectedIds.add(ByUserId);
        //刷新数量
        if(isChange)refreshSelectedCount();
    }

    /**
     * Removes the ID from both sets, the mirror of addSelected, so the two sets stay in step.
     */
    private void removeSelected(String ByUserId,boolean isChange){
        if(TextUtils.isEmpty(ByUserId))return;
        //移除选中人
        pendingIds.remove(ByUserId);
        selectedIds.remove(ByUserId);
        //刷新数量
        if(isChange)refreshSelectedCount();
    }

    /**
     * add历史记录
     */
    private void addHistory(String keyword){
        //把文字写入搜索框
        searchInput.setText(keyword);
        //添加历史记录
        history.remove(keyword);
        // The keyword is first written into the input, which keeps afterTextChanged from showing
        // history since the text is not empty; removing then inserting at index 0 moves a repeated
        // keyword to the front instead of storing it twice.
        history.add(0,keyword);
        // At most ten keywords are kept: an eleventh entry drops the oldest from the end, bringing
        // size 11 back to 10.
        if(history.size()>10){
            history.remove(history.size()-1);
        }
    }

    /**
     * 执行搜索
     */
    private void search(String key){
        //显示搜索结果列表
        showSearchResults();
        //添加历史记录
        addHistory(key);
        //显示搜索结果
        //搜索
        searchRequester.setSearchAllCallback(new NetCallback<SearchAllUser>(SearchAllUser.class) {
            // Hides the loading dialog shown in onStart and picks the empty or content state from
            // the adapter's row count at that moment; showSearchResults emptied the adapter before
            // the request.
            @Override
            public void onFinish(Object obj) {
                hideLoading();
                if(searchAdapter.getCount()==0){
                    showEmpty(stateView);
                }else {
                    showContent(stateView);
                }
            }

            @Override
            public void onStart(Object obj) {
                super.onStart(obj);
                showLoadingDialog(false);
            }

            @Override
            public void onFailure(String code, String msg, String tag, Object obj) {
                ToastUtil.show(context, msg);
            }

            @Override
            public void onSuccess(String code,String msg,String tag, SearchAllUser bean, Object obj) {
                //搜索成功
                if("0".equals(code)&&bean!=null) {
                    // Code "0" with a body counts as success; each user is ticked if already in
                    // selectedIds from an earlier search, and those users also go into pendingIds
                    // so the all-ticked flag describes this result list.
                    for(SearchAllUser.UserBean user:bean.user){
                        user.select=selectedIds.contains(user.USERID)?"1":"0";
                        if("1".equals(user.select)){
                            pendingIds.add(user.USERID);
                        }
                    }
                    searchAdapter.setSearchData(bean.user);
                    refreshSelectedCount();
                }
            }
        }).searchAll(key);
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResults(){
        // Old results and pendingIds are emptied and the keyboard hidden before the switch; the
        // header and footer are removed because only the history view shows them.
        resetResults(true);
        listView.removeHeaderView(headerHolder.getView());
        listView.removeFooterView(footerHolder.getView());
        if(listView.getAdapter()!=searchAdapter){
            listView.setAdapter(searchAdapter);
        }
        showContent(stateView);
    }

    /**
     * 显示历史记录
     */
    private void showHistory(boolean isNotifyList){
        //清空搜索结果数据
        resetResults(isNotifyList);
        // With no keywords, the empty state is shown and the list, its adapter and any attached
        // header and footer are left as they were.
        if(history==null||history.size()==0){
            showEmpty(stateView);
            return;
        }
        // Removing before adding keeps the header and footer from being attached twice, since this
        // runs on every empty input; the false argument makes them not selectable.
        listView.removeHeaderView(headerHolder.getView());
        listView.removeFooterView(footerHolder.getView());
        //设置listView的头footer
        listView.addHeaderView(headerHolder.getView(),null,false);
        listView.addFooterView(footerHolder.getView(),null,false);
        if(listView.getAdapter()!=historyAdapter){
            listView.setAdapter(historyAdapter);
        }
        showContent(stateView);
    }

    /**
     * 重置搜索结果
     */
    private void resetResults(boolean isHideSoftInput){
        //不要显示搜索到的结果
        searchAdapter.clear();
        // pendingIds describes only the current result rows, so it is emptied with them and the
        // count is then taken from selectedIds alone.
        pendingIds.clear();
        if(isHideSoftInput){
            //隐藏软件盘
            hideSoftInput();
        }
        refreshSelectedCount();
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(){
        try {
            // Any exception from hiding the keyboard is printed and dropped, so the caller goes
            // on.
            LoadingDialogUtil.hideSoftInput(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
