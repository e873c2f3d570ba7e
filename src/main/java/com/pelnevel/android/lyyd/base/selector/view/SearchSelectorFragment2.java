/*
 * Lets the user search among the users the data source already holds as selected, mark some of
 * them, and submit the marked ones. initViews builds the list and calls refreshData. refreshData
 * seeds the local selectedUsers set from fetchUsers and copies the data source's selected users
 * into allUsers. selectedUsers holds the users shown unchecked. After each toggle, search, bulk
 * change or restore, refreshCheckState recomputes the bottom count and the check-all box from that
 * set. Searches and bulk changes go through the data source's runAsync, and their results are
 * applied in onLoaded.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.selector.adapter.UserAdapter;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.BackgroundLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorResultCallback;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 从已选人搜索
 */
public class SearchSelectorFragment2 extends BaseSelectorFragment {
    private RecyclerView listView;
    private EditText searchEdit;
    private MultiStateView stateView;
    private PersonSelectorBottomView bottomView;
    private UserAdapter userAdapter;
    /**
     * Users currently shown unchecked; isSelectable is true only for users outside this set, and
     * this set is what the finish button submits.
     */
    private ObservableSet<SelectorUser> selectedUsers;
    /**
     * Copy of the data source's selected users, shown whenever the search box is empty.
     */
    private List<SelectorUser> allUsers;

    /**
     * Closing the soft keyboard may throw, so failures are printed and ignored to keep the search
     * result on screen.
     */
    private void hideKeyboard() {
        try {
            LoadingDialogUtil.hideSoftInput(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The data source is stored before the fragment is used, because every load, search and submit
     * below goes through it.
     */
    public static SearchSelectorFragment2 newInstance(SelectorDataSource listener) {
        SearchSelectorFragment2 fragment = new SearchSelectorFragment2();
        fragment.setSelectorListener(listener);
        return fragment;
    }

    /**
     * The count is total selected minus locally unchecked, e.g. 10 selected with 3 in
     * selectedUsers shows 7. The check-all box is on only when no displayed row is in
     * selectedUsers, so an empty list also counts as all checked.
     */
    private void refreshCheckState() {
        bottomView.setSelectedPeopleCount(selectorListener.getSelectedUsers().size() - selectedUsers.size());
        boolean isAllCheck = true;
        for (SelectorUser item : userAdapter.getData()) {
            if (selectedUsers.contains(item)) {
                isAllCheck = false;
                break;
            }
        }
        bottomView.setIsAllCheck(isAllCheck);
        // Called after setSelectedPeopleCount, so it overrides that method's count-based styling
        // and the finish button always shows as enabled here.
        bottomView.setSubmitEnable(true);
    }

    /**
     * 从所有人 list 中搜索
     *
     * @param keyword 关键字
     */
    private void searchUsers(final String keyword) {
        // An empty keyword is rejected with a toast and no task is started; callers pass trimmed
        // text, so blanks-only input lands here too.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(context, "关键字不能为空");
            return;
        }
        selectorListener.runAsync(new BackgroundLoadTask() {
            @Override
            public List loadItems() {
                ArrayList<SelectorUser> result = new ArrayList<>();
                for (SelectorUser user : selectorListener.getSelectedUsers()) {
                    // Case-sensitive substring match on name or id, e.g. keyword "12" matches id
                    // "2012". Only users already selected in the data source are scanned.
                    if (user.USERNAME.contains(keyword) || user.USERID.contains(keyword)) {
                        result.add(user);
                    }
                }
                // The matches are wrapped as the single element of an outer list, and onLoaded
                // unwraps them with get(0).
                ArrayList<List> temp = new ArrayList<>();
                temp.add(result);
                return temp;
            }

            @Override
            public void onLoaded(List result) {
                // The outer list built above always has one element, so this branch is taken even
                // when there are no matches, and an empty inner list leads to the empty state
                // below.
                if (result != null && result.size() > 0) {
                    userAdapter.setData((List<SelectorUser>) result.get(0));
                } else {
                    userAdapter.setData(null);
                }
                userAdapter.notifyDataSetChanged();
                // The state view follows the adapter's count, so a search with no matches shows
                // the empty view.
                if (userAdapter.getItemCount() > 0) {
                    showContent(stateView);
                } else {
                    showEmpty(stateView);
                }
                // The check state is recomputed for the new rows before the keyboard is closed.
                refreshCheckState();
                hideKeyboard();
            }
        });
    }

    /**
     * 恢复 allUsers 并刷新数据
     */
    private void restoreAllUsers() {
        // Shows allUsers again, recomputes the count and check-all box for it, and forces the
        // content view, so a list left empty by a search is not still shown as empty.
        userAdapter.setData(allUsers);
        userAdapter.notifyDataSetChanged();
        refreshCheckState();
        showContent(stateView);
    }

    @Override
    public void initListener() {
        // 监听输入法的搜索按钮
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and the done IME actions start a search; returning true consumes
                // the action, and other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchUsers(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // 监听搜索框输入（当删除搜索关键字时）
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 这里不做处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 这里不做处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当关键字删除完的时候，显示全部已添加的人员
                if (TextUtils.isEmpty(s.toString())) {
                    // Only a fully cleared box restores the full list; shortening the keyword does
                    // not search again until the IME action is pressed.
                    restoreAllUsers();
                }
            }
        });

        userAdapter.setOnItemCheckListener(new UserAdapter.OnItemCheckListener() {
            @Override
            public void onItemToggled(boolean isSelected, SelectorUser item) {
                // A checked row that is toggled joins selectedUsers and becomes unchecked; an
                // unchecked row leaves the set. The adapter is then redrawn so the row reflects
                // the set.
                if (isSelected) {
                    selectedUsers.remove(item);
                } else {
                    selectedUsers.add(item);
                }
                refreshCheckState();
                userAdapter.notifyDataSetChanged();
            }

            // Rows are drawn from this predicate, so the checked state always follows
            // selectedUsers.
            @Override
            public boolean isSelectable(SelectorUser item) {
                // 不在集合中的人员为勾选状态
                return !selectedUsers.contains(item);
            }
        });

        // 在列表中全部选中/取消全部选中
        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean checked) {
                // 列表为空时，不让点击
                if (userAdapter.getItemCount() == 0) {
                    return;
                }
                selectorListener.runAsync(new BackgroundLoadTask() {
                    @Override
                    public List loadItems() {
                        // checked is the box's new state: true removes every displayed row from
                        // selectedUsers so all show checked, and false adds them all. Only the
                        // rows currently in the adapter are touched, which during a search means
                        // only the matches.
                        if (checked) {
                            selectedUsers.removeAll(userAdapter.getData());
                        } else {
                            selectedUsers.addAll(userAdapter.getData());
                        }
                        return null;
                    }

                    @Override
                    public void onLoaded(List result) {
                        refreshCheckState();
                        userAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        // 点击完成，回调结果
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submitUsers receives a copy of selectedUsers with force false. Only when it
                // reports success are the list, the set and allUsers cleared and the list redrawn;
                // on failure everything stays as it was.
                if (selectorListener.submitUsers(new ArrayList<>(selectedUsers), false)) {
                    userAdapter.getData().clear();
                    selectedUsers.clear();
                    allUsers.clear();
                    userAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_selector_search_selected;
    }

    @Override
    void refreshData() {
        // Also called from initViews, so it only runs once the view is created, because it touches
        // the search box and the list.
        if (!isViewCreated()) {
            return;
        }
        // Created here on first use, since initViews reaches this method before any other code
        // assigns allUsers.
        if (allUsers == null) {
            allUsers = new ArrayList<>();
        }
        // 重置数据
        searchEdit.setText("");
        allUsers.clear();
        selectedUsers.clear();
        selectorListener.fetchUsers(new SelectorResultCallback() {
            @Override
            public void onResult(List<SelectorUser> result) {
                if (result != null) {
                    // A null result is allowed and leaves every row checked.
                    selectedUsers.addAll(result);
                }
                // allUsers is filled from the data source's selected users, not from the fetched
                // result. The fetched result only decides which of them start unchecked.
                allUsers.addAll(selectorListener.getSelectedUsers());
                userAdapter.setData(null);
                // The adapter is emptied and the list scrolled to the top before the full list is
                // restored, so a reload does not keep the old scroll position.
                listView.scrollToPosition(0);
                restoreAllUsers();
            }
        });
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findView(R.id.cet_search);
        listView = (RecyclerView) findView(R.id.common_lv);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        bottomView = (PersonSelectorBottomView) findView(R.id.ps_bottomView);

        // The set and the adapter must exist before refreshData runs at the end of this method.
        selectedUsers = new ObservableSet<>();
        userAdapter = new UserAdapter();
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(userAdapter);
        refreshData();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }
}
