/*
 * Shows the people already chosen in the selection store, loads them fifty at a time, and lets the
 * user untick some of them or search among them. reload splits the store's comma-separated IDs
 * into allIds, and loadNextPage fetches each page's users into results. A keyboard search replaces
 * the adapter's data with matches, and an empty input switches back to results. Unticks are kept
 * as IDs in deselectedIds, which submit hands to the store for removal, while pendingDeselected
 * holds unticks among the rows on screen. Each change ends in refreshCount, which reports allIds
 * minus deselectedIds.
 */
package com.pelnevel.android.lyyd.base.view;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.adapter.SearchAdapter;
import com.pelnevel.android.lyyd.base.bean.SearchAllUser;
import com.pelnevel.android.lyyd.base.repository.SelectorRepository;
import com.pelnevel.android.lyyd.base.view.callback.SelectionHost;
import com.pelnevel.android.lyyd.base.view.callback.SelectionStore;
import com.pelnevel.android.lyyd.base.view.callback.SelectorPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.SwipeRefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchSelectedFragment extends BaseSelectorFragment implements SelectorPage {
    //一页数据容量
    private final static int pageNum=50;
    private EditText searchInput;
    private ListView listView;
    private PullToRefreshLayout refreshLayout;
    private MultiStateView stateView;

    private SearchAdapter adapter=new SearchAdapter();//搜索结果
    /**
     * Users loaded so far, page after page; the adapter holds this very list when not searching,
     * which is how isShowingResults tells the two views apart.
     */
    private List<SearchAllUser.UserBean> results=new ArrayList<>();

    //已选中的人ID
    private List<String> allIds;

    //请求列表
    private SelectorRepository requester=new SelectorRepository();

    //需要移除掉的人
    private Set<String> deselectedIds;
    private Set<String> pendingDeselected;
    /**
     * 1-based page counter, raised by onLoadMore and lowered again when a page fails, so the next
     * load asks for the same page.
     */
    private int page=1;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_person_search_selected;
    }

    /**
     * ArraySet is used from API level 23 (M), where android.util provides it, and HashSet on older
     * devices.
     */
    public SearchSelectedFragment(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            deselectedIds=new ArraySet<>();
            pendingDeselected=new ArraySet<>();
        }else {
            deselectedIds=new HashSet<>();
            pendingDeselected=new HashSet<>();
        }
    }

    @Override
    public void initViews() {
        searchInput = (EditText) findView(R.id.cet_search);
        listView = (ListView) findView(R.id.common_refresh_lv);
        refreshLayout = (PullToRefreshLayout) findView(R.id.common_refresh_layout);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        // Pull-up loading is on for paging, while pull-to-refresh is off.
        refreshLayout.setPullUpToLoadEnable(true);
        refreshLayout.setEnabled(false);
        // The adapter is bound once; later steps only swap its data between results and search
        // matches, and reload then fetches the first page.
        listView.setAdapter(adapter);
        //刷新数据
        reload();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    @Override
    public void submit() {
        // Every unticked ID is handed over, even when the set is empty, and onSelectionChanged is
        // called after the removal.
        ArrayList<String> ids=new ArrayList<>(deselectedIds);
        selectorCallback.removeSelected(ids);
        selectorCallback.onSelectionChanged();
    }

    @Override
    public void reset() {
        // listView is null until initViews has run, so an earlier reset does nothing.
        if(listView==null)return;
        // reload drops unticks and loaded pages and starts again from the store's current IDs;
        // emptying the text then fires showAll(true).
        reload();
        //清空原先的数据
        searchInput.setText("");
    }

    @Override
    public void initListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled=false;
                if(actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_DONE){
                    // Unlike the all-contacts search, a blank key is not filtered out and goes to
                    // search as it is.
                    search(searchInput.getText().toString().trim());
                    handled=true;
                }
                return handled;
            }
        });
        refreshLayout.setOnPullToRefreshListener(new PullToRefreshLayout.OnPullToRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refreshLayout.setPullUpToLoadEnable(true);
                loadNextPage();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before loading; a failed request lowers it again.
                page++;
                loadNextPage();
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
                // showAll(true) re-derives each loaded user's tick from deselectedIds, so unticks
                // made on search matches appear on the same people in the full list.
                if(TextUtils.isEmpty(str)){
                    //搜索框没有内容时显示全部
                    showAll(true);
                }
            }
        });
        adapter.setListener(new SearchAdapter.OnSelectListener() {
            @Override
            public void onSelect(boolean isAll,SearchAllUser.UserBean user) {
                // A user without an ID is ignored and the row's flag is left unchanged.
                if(TextUtils.isEmpty(user.USERID)){
                    return;
                }
                // A tick removes the ID from both untick sets and an untick adds it; both views
                // take the same path, and each change refreshes the count at once.
                if(isAll){
                    if(isShowingResults()){
                        removeDeselected(user.USERID,true);
                    }else {
                        removeDeselected(user.USERID,true);
                    }
                    user.select="1";
                }else {
                    if(isShowingResults()){
                        addDeselected(user.USERID,true);
                    }else {
                        addDeselected(user.USERID,true);
                    }
                    user.select="0";
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void selectAll(boolean selected) {
        List<SearchAllUser.UserBean> datas = adapter.getData();
        // With no rows, the count is the selected total minus unticks, and the second flag is
        // false.
        if(adapter.getCount()==0){
            //没有数据，不需要改变
            notifyCount(allIds.size()-deselectedIds.size(),false);
            return;
        }
        LoadingDialogUtil.show(context,false);
        if(selected){
            //全选
            if(isShowingResults()){
                // In the full list, ticking all clears every untick, including those on people not
                // yet loaded.
                deselectedIds.clear();
                for(SearchAllUser.UserBean user:datas){
                    user.select="1";
                }
                adapter.notifyDataSetChanged();
            }else {
                // On search matches, only the shown users change: their IDs leave deselectedIds,
                // and pendingDeselected is emptied because every match is now ticked.
                for(SearchAllUser.UserBean user:datas){
                    deselectedIds.remove(user.USERID);
                    user.select="1";
                }
                pendingDeselected.clear();
                adapter.notifyDataSetChanged();
            }
        }else {
            //全不选
            if(isShowingResults()){
                // Unticking all in the full list adds every ID in allIds, loaded or not.
                deselectedIds.addAll(allIds);
                for(SearchAllUser.UserBean user:datas){
                    user.select="0";
                }
                adapter.notifyDataSetChanged();
            }else {
                // Unticking all matches adds each shown ID to both sets.
                for(SearchAllUser.UserBean user:datas){
                    deselectedIds.add(user.USERID);
                    pendingDeselected.add(user.USERID);
                    user.select="0";
                }
                adapter.notifyDataSetChanged();
            }
        }
        // The count is refreshed once after the batch, then the dialog shown above is dismissed.
        refreshCount();
        LoadingDialogUtil.dismiss();
    }

    /**
     * 加载下一页
     */
    private void loadNextPage(){
        // isAllLoaded is already true before the first load when there are 50 IDs or fewer, so an
        // empty results list is what lets the first page through.
        if(isAllLoaded()&&results.size()>0){
            //已经加载完毕了
            return;
        }
        // Bounds are inclusive indices into allIds: with 120 IDs, page 1 is 0 to 49, page 2 is 50
        // to 99 and page 3 is 100 to 119.
        int endIndex=endIndexOfPage(page);
        int startIndex;
        if(page==1){
            startIndex=0;
        }else {
            startIndex=endIndexOfPage(page-1)+1;
        }
        LogUtil.d(SearchSelectedFragment.class,"startIndex:"+startIndex+"***endIndex:"+endIndex);
        //结合所有的ByUserId
        StringBuilder sb=new StringBuilder();
        // The page's IDs are joined with commas and the trailing comma is dropped; with no IDs the
        // loop never runs and an empty string is requested.
        for(;startIndex<=endIndex;startIndex++){
            sb.append(allIds.get(startIndex));
            sb.append(",");
        }
        if(sb.length()>0){
            sb.deleteCharAt(sb.length()-1);
        }
        // The adapter is pointed at results before the request without re-deriving ticks, since
        // new users get theirs in onSuccess.
        showAll(false);
        requester.setUsersCallback(new ApiCallback<SearchAllUser.UserBean>(SearchAllUser.UserBean.class) {
            @Override
            public void onFinish(Object obj) {
                // Once every ID is loaded, pull-up is marked as having no more data; the loading
                // and refreshing indicators stop either way.
                if(isAllLoaded()){
                    //加载完了
                    refreshLayout.setHasNoMoreData(true);
                }
                refreshLayout.setLoading(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String code, String msg, String tag, Object obj) {
                // Undoes the increment from onLoadMore so the failed page is requested again.
                page--;
            }

            @Override
            public void onSuccess(String code, String msg, String tag, ArrayList<SearchAllUser.UserBean> datas, Object obj) {
                if("0".equals(code)&&datas!=null){
                    //搜索成功
                    for(SearchAllUser.UserBean user: datas){
                        // New users are ticked unless already unticked, then appended in page
                        // order.
                        user.select=deselectedIds.contains(user.USERID)?"0":"1";
                    }
                    results.addAll(datas);
                    adapter.notifyDataSetChanged();
                }
                refreshCount();
            }
        }).getUsers(sb.toString());
    }

    private boolean isAllLoaded(){
        // True when all IDs fit in one page or when as many users are loaded as there are IDs,
        // e.g. 30 IDs give true at once, while 120 IDs give true only after 120 users are in
        // results.
        return allIds.size()<=pageNum||allIds.size()<=results.size();
    }

    /**
     * 当前页读取结束的索引
     */
    private int endIndexOfPage(int page){
        // Returns the last index of the page, clamped to the final ID: with 120 IDs and page 3,
        // 150 is clamped to 120 and 119 is returned; with no IDs it returns -1.
        int endIndex=page* pageNum;
        if(endIndex> allIds.size()){
            endIndex= allIds.size();
        }
        return endIndex-1;
    }

    /**
     * 刷新选中的人数
     */
    private void refreshCount(){
        // The flag is true only when the adapter has rows and nothing is unticked in the current
        // scope: anywhere in deselectedIds for the full list, or among this search's matches in
        // pendingDeselected. The count is selected IDs minus unticks, e.g. 120 minus 5 gives 115.
        boolean cancelable=(isShowingResults()?deselectedIds.size()==0:pendingDeselected.size()==0)&&adapter.getCount()>0;
        notifyCount(allIds.size()-deselectedIds.size(),cancelable);
        setSubmitEnabled(true);
    }

    private boolean isShowingResults(){
        // Compares references, not contents: true only while the adapter holds the results list
        // itself rather than search matches.
        return adapter.getData()==results;
    }

    public static SearchSelectedFragment newInstance(SelectionStore selector, SelectionHost page) {
        SearchSelectedFragment fragment=new SearchSelectedFragment();
        fragment.selectorCallback=selector;
        fragment.setHost(page);
        return fragment;
    }

    /**
     * Records the untick in both sets; isChange false skips the recount.
     */
    private void addDeselected(String ByUserId,boolean isChange){
        if(TextUtils.isEmpty(ByUserId))return;
        //新增需要移除的人
        deselectedIds.add(ByUserId);
        pendingDeselected.add(ByUserId);
        //刷新数量
        if(isChange)refreshCount();
    }

    /**
     * Clears the untick from both sets, the mirror of addDeselected.
     */
    private void removeDeselected(String ByUserId,boolean isChange){
        if(TextUtils.isEmpty(ByUserId))return;
        //新增选中人
        deselectedIds.remove(ByUserId);
        pendingDeselected.remove(ByUserId);
        if(isChange)refreshCount();
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(){
        try {
            LoadingDialogUtil.hideSoftInput(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 执行搜索
     */
    private void search(String key){
        // Before searching, the keyboard is hidden, unticks from the previous view are forgotten
        // and paging is turned off, since matches arrive in one response.
        hideSoftInput();
        clearPending();
        refreshLayout.setHasNoMoreData(true);
        //搜索
        requester.setSearchSelectedCallback(new ApiCallback<SearchAllUser.UserBean>(SearchAllUser.UserBean.class) {
            @Override
            public void onFinish(Object obj) {
                if(adapter.getCount()>0){
                    showContent(stateView);
                }else {
                    showEmpty(stateView);
                }
            }

            @Override
            public void onFailure(String code, String msg, String tag, Object obj) {
                // A failed search empties the adapter, so onFinish then shows the empty state.
                adapter.setSearchData(null);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(String code, String msg, String tag, ArrayList<SearchAllUser.UserBean> datas, Object obj) {
                //搜索成功
                if("0".equals(code)) {
                    // Matches are ticked unless already unticked; unticked matches go into
                    // pendingDeselected so the flag in refreshCount describes this match list.
                    for(SearchAllUser.UserBean user: datas){
                        user.select=deselectedIds.contains(user.USERID)?"0":"1";
                        if("0".equals(user.select)){
                            pendingDeselected.add(user.USERID);
                        }
                    }
                    // Swapping in the matches makes isShowingResults false until showAll runs; the
                    // query covered the store's whole selected ID string, not only the loaded
                    // pages.
                    adapter.setSearchData(datas);
                    refreshCount();
                }
            }
        }).searchSelected(selectorCallback.getSelectedIds(), key);
    }

    /**
     * 显示全部已选
     */
    private void showAll(boolean isShowAll){
        showContent(stateView);
        // pendingDeselected describes only the view being left, so it is emptied before results
        // goes back into the adapter.
        clearPending();
        if(isShowAll){
            for(SearchAllUser.UserBean user: results){
                user.select=deselectedIds.contains(user.USERID)?"0":"1";
            }
        }
        // Paging is switched back on unless every ID is already loaded.
        refreshLayout.setHasNoMoreData(isAllLoaded());
        adapter.setSearchData(results);
        refreshCount();
    }

    private void clearPending(){
        pendingDeselected.clear();
    }

    /**
     * 首次显示需要reload
     */
    private void reload(){
        page=1;
        deselectedIds.clear();
        pendingDeselected.clear();
        results.clear();
        // allIds is rebuilt from the store's comma-separated string; an empty string gives an
        // empty list instead of splitting into one empty ID, and Arrays.asList returns a
        // fixed-size list that is only read.
        String ids = selectorCallback.getSelectedIds();
        if(!TextUtils.isEmpty(ids)){
            //初始化ByUserId
            allIds=Arrays.asList(ids.split(","));
        }else {
            allIds=new ArrayList<>();
        }
        // The no-more-data flag is set before the first load, so pull-up is off when everything
        // fits in one page.
        refreshLayout.setHasNoMoreData(isAllLoaded());
        //加载第一页
        loadNextPage();
    }
}
