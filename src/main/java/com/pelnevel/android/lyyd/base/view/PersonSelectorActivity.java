/*
 * Deprecated activity hosting three selector pages: the main selector, search-all and
 * search-selected. It keeps the chosen ids in selectedIds as both SelectionHost and
 * SelectionStore. parseIntent seeds the ids and flags, initViews builds the pages and shows the
 * selector, and the pages change ids through the store methods, each of which ends in
 * refreshSelection. The bottom bar's buttons are routed to currentPage. A successful submit
 * returns the ids as one comma-joined "selectedIdSet" extra.
 */
package com.pelnevel.android.lyyd.base.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.storage.SearchHistoryStore;
import com.pelnevel.android.lyyd.base.view.callback.SelectionHost;
import com.pelnevel.android.lyyd.base.view.callback.SelectionStore;
import com.pelnevel.android.lyyd.base.view.callback.SelectorPage;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.HandlerUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public class PersonSelectorActivity extends BaseActivityEx implements SelectionHost, SelectionStore {

    private PersonSelectorBottomView bottomView;
    private Fragment selectorFragment;
    private Fragment searchAllFragment;
    private Fragment searchSelectedFragment;
    private ImageView searchIcon;
    private boolean singleSelect;
    private boolean selectedMode;
    private SelectorPage currentPage;
    /**
     * Ids as strings; being a set, adding an id twice keeps one copy.
     */
    private Set<String> selectedIds = new HashSet<>();

    // 优化
    private String cachedIdString;
    /**
     * Starts true so the first getSelectedIds builds the string; refreshSelection sets it again
     * after each change.
     */
    private boolean idsDirty = true;

    /**
     * Uses getSelectedIds, so the extra is "" when nothing is selected.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("selectedIdSet", getSelectedIds());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void showSearch(boolean isAll) {
        // A hidden search icon is how onBackPressed tells that a search page is showing.
        searchIcon.setVisibility(View.GONE);
        if (currentPage instanceof SearchSelectedFragment
                || currentPage instanceof SearchAllFragment) {
            return;
        }
        // Entering a search page from the selector always resets that page before it is shown.
        if (isAll) {
            switchFragment(searchAllFragment, "searchAllFragment", true);
        } else {
            switchFragment(searchSelectedFragment, "searchSelectedFragment", true);
        }
    }

    private void showSelector(boolean clearSelection) {
        if (selectedMode) {
            // In selected mode the activity opens straight into search-selected, so leaving that
            // page returns the result instead of showing the selector.
            if (currentPage == searchSelectedFragment) {
                returnResult();
                return;
            }
        }
        // searchIcon is assigned only in initToolbar and may still be null here.
        if (searchIcon != null) {
            searchIcon.setVisibility(View.VISIBLE);
        }
        // The count comes from selectedIds and the check-all box is cleared before the selector
        // page is shown again.
        bottomView.setSelectedPeopleCount(selectedIds.size());
        bottomView.setIsAllCheck(false);
        switchFragment(selectorFragment, "selectorFragment", clearSelection);
    }

    private void switchFragment(Fragment fragment, String tag, boolean clearSelection) {
        if (fragment instanceof SelectorPage) {
            currentPage = (SelectorPage) fragment;
        }
        // reset is called on the new page before it is shown, so a page that is shown again starts
        // fresh.
        if (clearSelection) {
            currentPage.reset();
        }
        FragmentTransaction transaction;
        FragmentManager fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            // Every fragment is hidden first, so only the target is visible after the commit.
            for (Fragment item : fragments) {
                transaction.hide(item);
            }
        }
        // Each page is added once under its tag and only shown on later switches.
        Fragment find = fm.findFragmentByTag(tag);
        if (find == null) {
            transaction.add(R.id.fl_container, fragment, tag);
            transaction.show(fragment);
        } else {
            transaction.show(find);
        }
        transaction.commit();
    }

    @Override
    public void initListener() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(true);
            }
        });

        toolbarHelper.getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        bottomView.setSearchSelectedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search-selected needs at least one id and is refused in single-select
                // mode; with no ids the click does nothing.
                Set<String> set = selectedIds;
                if (set.size() > 0) {
                    if (singleSelect) {
                        ToastUtil.show(context, "单选不支持当前操作");
                        return;
                    }
                    showSearch(false);
                }
            }
        });

        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentPage != null) {
                    currentPage.selectAll(isChecked);
                }
            }
        });
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the main selector page a non-empty selection ends the activity directly. In
                // single-select mode more than one id is refused with a toast, otherwise the ids
                // are saved to search history and returned.
                if (currentPage instanceof PersonSelectorFragment) {
                    Set<String> set = selectedIds;
                    if (set.size() > 0) {
                        if (singleSelect && selectedIds.size() > 1) {
                            ToastUtil.show(context, "只能选择一个人");
                            return;
                        }
                        SearchHistoryStore.save(getSelectedIds());
                        returnResult();
                        return;
                    }
                }
                // Any other case, including an empty selection on the main page, is passed to the
                // current page's submit.
                if (currentPage != null) {
                    // 结果继续往下层传递，虽然view.setEnable，但是这里还是要询问下是否可用
                    if (v.isEnabled()) {
                        currentPage.submit();
                    }
                }
            }
        });
    }

    @Override
    public String getSelectedIds() {
        // The empty check runs before the join, so deleteCharAt never runs on an empty builder.
        if (selectedIds.size() == 0) {
            return "";
        } else if (!idsDirty) {
            return cachedIdString;
        }
        // Joins with commas and drops the last one, e.g. {"a","b"} gives "a,b". The order follows
        // HashSet iteration, not the order the ids were added.
        StringBuilder builder = new StringBuilder();
        for (String item : selectedIds) {
            builder.append(item).append(",");
        }
        builder.deleteCharAt(builder.length() - 1);
        cachedIdString = builder.toString();
        idsDirty = false;
        return cachedIdString;
    }

    @Override
    public void clearSelected() {
        selectedIds.clear();
        refreshSelection();
    }

    @Override
    public void removeId(String id) {
        // Null or empty ids are ignored without refreshing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        selectedIds.remove(id);
        refreshSelection();
    }

    @Override
    public void addSelected(List<String> ids) {
        // A null or empty list is ignored; otherwise all ids are added and the bar and cache are
        // refreshed once.
        if (ids == null || ids.size() == 0) {
            return;
        }
        selectedIds.addAll(ids);
        refreshSelection();
    }

    @Override
    public void syncCheckState(BaseSelectorFragment callback, boolean isAllChecked) {
        // Check-all updates from a page that is not current are dropped.
        if (currentPage == callback) {
            bottomView.setIsAllCheck(isAllChecked);
        }
    }

    @Override
    public void initViews() {
        bottomView = findViewById(R.id.ps_bottomView);
        // Each page gets this activity as both host and store.
        selectorFragment = PersonSelectorFragment.newInstance(this, this);
        searchAllFragment = SearchAllFragment.newInstance(this, this);
        searchSelectedFragment = SearchSelectedFragment.newInstance(this, this);
        // The selector is shown first, so the fragment manager holds a page before the
        // selected-mode switch.
        showSelector(false);
        if (selectedMode) {
            // In selected mode the switch to search-selected is posted instead of being made here.
            HandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    showSearch(false);
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        String idSet = intent.getStringExtra("selectedIdSet");
        if (!TextUtils.isEmpty(idSet)) {
            // Splits the comma-joined extra, e.g. "u1,u2" gives two ids; an empty or missing extra
            // adds none.
            selectedIds.addAll(Arrays.asList(idSet.split(",")));
        }
        singleSelect = intent.getBooleanExtra("isSingleSelectorTag", false);
        selectedMode = intent.getBooleanExtra("isSelectedMode", false);
        return true;
    }

    @Override
    public void onSelectionChanged() {
        // Returning to the selector with a reset.
        showSelector(true);
    }

    @Override
    public int getSelectedCount() {
        return selectedIds.size();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_activity_selector;
    }

    @Override
    public void removeSelected(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return;
        }
        selectedIds.removeAll(ids);
        refreshSelection();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        bottomView.setSubmitEnable(enabled);
    }

    @Override
    public void onBackPressed() {
        // Unlike leaving the page through showSelector, back from search-selected in selected mode
        // finishes without setting a result.
        if (selectedMode && currentPage == searchSelectedFragment) {
            finish();
            return;
        }
        // A hidden search icon means a search page is showing: the keyboard is closed and the
        // selector is shown again without a reset. Otherwise the default back handling runs.
        if (searchIcon.getVisibility() == View.GONE) {
            try {
                LoadingDialogUtil.hideSoftInput(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshSelection();
            showSelector(false);
        } else {
            super.onBackPressed();
        }
    }

    public void refreshSelection() {
        // Each change to selectedIds ends here: the cached string is marked stale, the count
        // redrawn, and the selector page's tag cleared.
        idsDirty = true;
        bottomView.setSelectedPeopleCount(selectedIds.size());
        if (currentPage instanceof PersonSelectorFragment) {
            ((PersonSelectorFragment) currentPage).clearSelectedTag();
        }
    }

    @Override
    public void updateCount(int totalSelectedCount) {
        bottomView.setSelectedPeopleCount(totalSelectedCount);
    }

    @Override
    public void addId(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        selectedIds.add(id);
        refreshSelection();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);
        helper.setTitle("发送范围");
        // The icon returned by the helper is kept so that search can be opened from it and its
        // visibility can mark the search state.
        searchIcon = helper.setRightIcon(R.mipmap.mobile_campus_base_search);
    }
}
