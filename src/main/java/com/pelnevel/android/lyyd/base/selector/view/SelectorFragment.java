/*
 * Shows the department tree as a drill-down list with a breadcrumb path. The user can tick single
 * users, whole departments or quick tags loaded from the server, then submit. The user map,
 * department tree, selected set and async runner all come from selectorListener, and this class
 * offers them again through SelectorDataSource. A quick tag selects users by an id list, by role
 * or by department codes. Each of these rebuilds the shared selection, moves the list and path,
 * and highlights the tag; a set listener clears that highlight on any later change to the
 * selection. initViews builds the views and adapters before refreshData and initTabs, which use
 * them.
 */
package com.pelnevel.android.lyyd.base.selector.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lankton.flowlayout.FlowLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.bean.TabEntity;
import com.pelnevel.android.lyyd.base.storage.SearchHistoryStore;
import com.pelnevel.android.lyyd.base.support.tree.SelectableGroup;
import com.pelnevel.android.lyyd.base.support.api.DepartmentLoader;
import com.pelnevel.android.lyyd.base.selector.adapter.DepartmentPathAdapter;
import com.pelnevel.android.lyyd.base.selector.adapter.SelectorListAdapter;
import com.pelnevel.android.lyyd.base.selector.bean.FastSelectTag;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorUser;
import com.pelnevel.android.lyyd.base.selector.set.ObservableSet;
import com.pelnevel.android.lyyd.base.selector.view.callback.BackgroundLoadTask;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorDataSource;
import com.pelnevel.android.lyyd.base.selector.view.callback.SelectorResultCallback;
import com.pelnevel.android.lyyd.base.selector.widget.PersonSelectorBottomView;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 描述: 基础用户选择器
 */

public class SelectorFragment extends BaseSelectorFragment implements SelectorDataSource {

    /**
     * 快捷标签容器
     */
    private FlowLayout quickTagLayout;
    /**
     * 架构分类标签栏
     */
    private CommonTabLayout tabLayout;
    /**
     * 部门路径导航栏
     */
    private RecyclerView pathRecyclerView;
    /**
     * 部门路径适配器
     */
    private DepartmentPathAdapter pathAdapter;
    /**
     * 列表展示控件
     */
    private RecyclerView selectorRecyclerView;
    /**
     * 快捷标签的提示控件
     */
    private TextView emptyText;
    /**
     * 列表适配器
     */
    private SelectorListAdapter selectorAdapter;
    /**
     * 数据加载器
     */
    private DepartmentLoader presenter;
    /**
     * 搜索选人按钮触发监听器
     */
    private View.OnClickListener searchSelectedListener;
    /**
     * 底部视图
     */
    private PersonSelectorBottomView bottomView;
    /**
     * 已选中项
     */
    private TextView selectedTagView;
    
    /**
     * Shows the root department in the list, pushes it on the path, and refreshes the count and
     * check-all box. initTabs calls it once at start.
     */
    private void resetAdapters() {
        selectorAdapter.setDepartment(getDepartment());
        pathAdapter.pushDepartment(getDepartment());
        updateSelectedCount();
    }
    
    /**
     * 功能描述 : 清空已选中用户
     */
    private void clearSelectedUsers() {
        // Each user's own check flag is cleared as well as the shared set, so rows drawn from
        // those users lose their tick too.
        for (SelectorUser user : getSelectedUsers()) {
            user.check(false);
        }
        getSelectedUsers().clear();
    }
    
    /**
     *  方法描述：展示快捷标签
     */
    private void showQuickTags(ArrayList<FastSelectTag> tags) {
        // Null or empty tags hide the tag area and its hint text.
        if (tags != null && tags.size() > 0) {
            //展示快捷标签
            setQuickTagsVisible(true);
            //移除所有已添加的快捷标签
            quickTagLayout.removeAllViews();
            TextView quickTagView;
            for (FastSelectTag tag : tags) {
                // The last-selection tag gets its id list from SearchHistoryStore each time tags
                // are shown. A click then uses the ids stored at that moment.
                if ("last_select".equals(tag.code)) {//上次选择
                    tag.idSet = SearchHistoryStore.getLastSelectIds();
                }

                quickTagView = (TextView) LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_tag_view, quickTagLayout, false);
                quickTagView.setText(TextUtils.isEmpty(tag.name) ? "" : tag.name);
                // The tag object rides on the view so bindTagClick can read it back through
                // v.getTag().
                quickTagView.setTag(tag);
                setTagSelected(quickTagView, false);
                bindTagClick(quickTagView);
                quickTagLayout.addView(quickTagView);
            }
        } else {
            //隐藏快捷标签
            setQuickTagsVisible(false);
        }
    }
    
    private void loadQuickTags() {
        // Tags show only when the reply code is "0" and the list is non-empty; a failure or any
        // other reply hides the area.
        presenter.load(new ApiCallback<FastSelectTag>(FastSelectTag.class) {
            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
            }
    
            @Override
            public void onFailure(String code, String msg, String errorMsg, Object tag) {
                //隐藏快捷标签
                setQuickTagsVisible(false);
            }
    
            @Override
            public void onSuccess(String code, String msg, String errorMsg, ArrayList<FastSelectTag> retList, Object tag) {
                if ("0".equals(code) && retList != null && retList.size() > 0) {
                    //展示快捷标签
                    showQuickTags(retList);
                } else {
                    //隐藏快捷标签
                    setQuickTagsVisible(false);
                }
            }
    
            @Override
            public void onFinish(Object tag) {
            }
        }).execute();
    }
    
    private void initTabs() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("组织架构", R.mipmap.mobile_campus_base_structure, R.mipmap.mobile_campus_base_structure));
        mTabEntities.add(new TabEntity("宿舍架构", R.mipmap.mobile_campus_base_structure, R.mipmap.mobile_campus_base_structure));
        tabLayout.setTabData(mTabEntities);
        
        // Tags load through the loader's callback, while resetAdapters shows the root right away.
        loadQuickTags();//加载快捷标签
        resetAdapters();
    }

    public static SelectorFragment newInstance(SelectorDataSource listener) {
        SelectorFragment personSelectorFragment = new SelectorFragment();
        personSelectorFragment.setSelectorListener(listener);
        return personSelectorFragment;
    }

    /**
     * The count comes from the shared selection. The check-all state is read from the department
     * now in the list, and is left as is when there is none.
     */
    private void updateSelectedCount() {
        bottomView.setSelectedPeopleCount(getSelectedUsers().size());
        if (selectorAdapter.getDepartment() != null) {
            //更新全选状态
            bottomView.setIsAllCheck(selectorAdapter.getDepartment().isAllCheck());
        }
    }

    /**
     * Selects every user under the departments named in tag.code, then shows one of those
     * departments.
     */
    private void selectDepartmentTag(final FastSelectTag tag, TextView tagView) {
        if (tag == null || TextUtils.isEmpty(tag.code) || getDepartment() == null) {
            return;
        }

        if (TextUtils.isEmpty(tag.code)) {
            return;
        }
        // Example: code "d1,d2" gives [d1, d2]. The loop walks it backwards, checking d2 then d1,
        // so the last lookup, d1, is the department the list then shows.
        List<String> codes = new ArrayList<>();
        if (tag.code.contains(",")) {
            codes.addAll(Arrays.asList(tag.code.split(",")));
        } else {
            codes.add(tag.code);
        }
        //清空已选择用户
        clearSelectedUsers();
        SelectorDepartment department = null;
        for (int i = codes.size() - 1; i >= 0; i--) {
            department = getDepartmentMap().get(codes.get(i));
            if (department != null) {
                // For the tag named 我的部门 the filter keeps only non-students; other department tags
                // check everyone under the department.
                getSelectedUsers().addAll(department.check(true, "我的部门".equals(tag.name) ? new SelectableGroup.Filter<SelectorUser>() {
                    @Override
                    public boolean accept(SelectorUser node) {
                        return node != null && !node.isStudent();
                    }
                } : null));
            }
        }
        // department holds the lookup of the first code. If that code is unknown, only the count
        // changes and no tag is highlighted, even when other codes matched.
        if (department == null) {
            updateSelectedCount();
            return;
        }

        selectorAdapter.setDepartment(department);
        pathAdapter.clearPath();
        // The path is rebuilt from the root down to this department.
        refreshDepartmentPath(pathAdapter, department);

        updateSelectedCount();
        // Highlighting comes after the selection is rebuilt, because set changes run
        // clearPendingTag through the listener registered in initListener.
        selectedTagView = tagView;
        setTagSelected(selectedTagView, true);
    }

    /**
     * Selects the users whose ids appear in idSet, separated by commas.
     */
    private void selectUsersByIds(final String idSet, final String code, final TextView tagView) {
        if (getDepartment() == null) {
            return;
        }
        runAsync(new BackgroundLoadTask() {
            @Override
            public List loadItems() {
                List<String> ids = new ArrayList<>();
                // Example: "u1,u9" with only u1 in the user map selects u1 and skips u9.
                if (idSet.contains(",")) {
                    ids.addAll(Arrays.asList(idSet.split(",")));
                } else {
                    ids.add(idSet);
                }
                // The old selection is cleared first, so the ids replace it rather than add to it.
                clearSelectedUsers();
                SelectorUser selectorUser;
                for (String id : ids) {
                    selectorUser = getUserMap().get(id);
                    if (selectorUser != null) {//用户数据存在
                        getSelectedUsers().add(selectorUser.check(true));
                    }
                }
                return null;
            }

            @Override
            public void onLoaded(List ret) {
                SelectorDepartment department;
                // A department code moves the list to that department, or to the root if the code
                // is unknown. last_select or an empty code shows the root.
                if (!TextUtils.isEmpty(code) && !("last_select".equals(code))) {
                    department = getDepartmentMap().get(code);
                    if (department == null) {
                        department = getDepartment();
                    }
                    selectorAdapter.setDepartment(department);
                    pathAdapter.clearPath();
                    refreshDepartmentPath(pathAdapter, department);
                } else {
                    selectorAdapter.setDepartment(getDepartment());
                    pathAdapter.clearPath();
                    pathAdapter.pushDepartment(getDepartment());
                }
                updateSelectedCount();
                selectedTagView = tagView;
                setTagSelected(selectedTagView, true);
            }
        });
    }

    private void selectUsersByRole(final String role, final TextView tagView) {
        if (getDepartment() == null) {
            return;
        }
        runAsync(new BackgroundLoadTask() {
            @Override
            public List loadItems() {
                clearSelectedUsers();
                Collection<SelectorUser> selctorUsers = getUserMap().values();
                // role_student selects every student; any other role, role_teacher included,
                // selects every non-student.
                boolean isChooseStudent = "role_student".equals(role);
                for (SelectorUser user : selctorUsers) {
                    //教师：!user.isStudent(), 学生：user.isStudent()
                    if ((isChooseStudent && user.isStudent()) || (!isChooseStudent && !user.isStudent())) {
                        getSelectedUsers().add(user.check(true));
                    }
                }
                return null;
            }

            @Override
            public void onLoaded(List ret) {
                selectorAdapter.setDepartment(getDepartment());
                pathAdapter.clearPath();
                pathAdapter.pushDepartment(getDepartment());
                updateSelectedCount();
                selectedTagView = tagView;
                setTagSelected(selectedTagView, true);
            }
        });
    }
    
    /**
     * 方法描述：设置快捷标签可见性
     */
    private void setQuickTagsVisible(boolean visible) {
        // The hint text and the tag area always show or hide together.
        emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
        quickTagLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Recursion pushes ancestors first: for C with parent B under root A, the path gets A, B, C.
     * Callers clear the path before calling.
     */
    private void refreshDepartmentPath(DepartmentPathAdapter adapter, SelectorDepartment department) {
        if (department.getParent() != null) {
            refreshDepartmentPath(adapter, (SelectorDepartment) department.getParent());
        }
        adapter.pushDepartment(department);
    }

    /**
     * 绑定标签点击事件
     */
    private void bindTagClick(final TextView tagView) {
        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final FastSelectTag tag = (FastSelectTag) v.getTag();
                // The last-selection tag with no stored ids only shows a toast.
                if ("last_select".equals(tag.code) && TextUtils.isEmpty(tag.idSet)) {
                    ToastUtil.show(context, "没有上次选择数据");
                    return;
                }
                // The old highlight is removed before the new selection starts.
                clearPendingTag();
                //选择用户
                if (!TextUtils.isEmpty(tag.idSet)) {
                    // An id list takes priority over the code, then come the two role codes, and
                    // any other code is treated as department codes.
                    selectUsersByIds(tag.idSet, tag.code, tagView);
                } else if ("role_teacher".equals(tag.code) || "role_student".equals(tag.code)) {
                    selectUsersByRole(tag.code, tagView);
                } else {//选择部门
                    selectDepartmentTag(tag, tagView);
                }
            }
        });
    }

    /**
     * 设置标签的选中状态
     *
     * @param isSelected 是否选中
     */
    private void setTagSelected(TextView tagView, boolean isSelected) {
        // A null view is ignored, so clearPendingTag works when no tag is highlighted.
        if (tagView == null) {
            return;
        }
        if (isSelected) {
            tagView.setBackground(getResources().getDrawable(R.drawable.mobile_campus_base_select_quick_tag));
            tagView.setTextColor(getResources().getColor(R.color.white));
        } else {
            tagView.setBackground(getResources().getDrawable(R.drawable.mobile_campus_base_unselect_quick_tag));
            tagView.setTextColor(Color.parseColor("#4D4D4D"));
        }
    }

    @Override
    public void initListener() {
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Tapping a path entry shows that department and drops the path entries after it.
        pathAdapter.setOnDepartmentClickListener(new DepartmentPathAdapter.OnDepartmentClickListener() {
            @Override
            public void onDepartmentClick(View view, SelectorDepartment department, int position) {
                selectorAdapter.setDepartment(department);
                pathAdapter.popTo(position);
                updateSelectedCount();
            }
        });
        selectorAdapter.setOnUserCheckListener(new SelectorListAdapter.OnUserCheckListener() {

            @Override
            public void onUserChecked(SelectorUser user, boolean checked) {
                // The user's flag and the shared set change together, so the list and the count
                // agree.
                user.check(checked);
                if (checked) {
                    getSelectedUsers().add(user);
                } else {
                    getSelectedUsers().remove(user);
                }
                selectorAdapter.notifyDataSetChanged();
                updateSelectedCount();
            }

            @Override
            public void onDepartmentSelected(SelectorDepartment department) {
                // Opening a sub-department pushes it on the path without checking anything.
                selectorAdapter.setDepartment(department);
                pathAdapter.pushDepartment(department);
                updateSelectedCount();
            }

            @Override
            public void onDepartmentChecked(final SelectorDepartment department, final boolean checked) {
                // department.check returns the users it changed. loadItems adds or removes them as
                // a batch, and the list and count refresh in onLoaded.
                selectorListener.runAsync(new BackgroundLoadTask() {
                    @Override
                    public List loadItems() {
                        List<SelectorUser> selectedUsers = department.check(checked);
                        if (checked) {
                            getSelectedUsers().addAll(selectedUsers);
                        } else {
                            getSelectedUsers().removeAll(selectedUsers);
                        }
                        return null;
                    }

                    @Override
                    public void onLoaded(List ret) {
                        selectorAdapter.notifyDataSetChanged();
                        updateSelectedCount();
                    }
                });
            }
        });
        bottomView.setCheckAllListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                runAsync(new BackgroundLoadTask() {
                    @Override
                    public List loadItems() {
                        // Unchecking while the root is shown clears the whole selection through
                        // clearSelectedUsers, not only the users check would return. Elsewhere
                        // only the shown department's users are checked or unchecked.
                        if (getDepartment() == selectorAdapter.getDepartment() && !isChecked) {
                            clearSelectedUsers();
                        } else {
                            List<SelectorUser> selectedUsers = selectorAdapter.getDepartment().check(isChecked);
                            if (isChecked) {
                                getSelectedUsers().addAll(selectedUsers);
                            } else {
                                getSelectedUsers().removeAll(selectedUsers);
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onLoaded(List ret) {
                        selectorAdapter.notifyDataSetChanged();
                        updateSelectedCount();
                    }
                });


            }
        });
        // Any change to the shared selection, by hand or by check-all, drops the tag highlight,
        // since the selection may no longer match the tag.
        getSelectedUsers().subscribeEvent(new ObservableSet.OnSetChangeListener() {

            @Override
            public void onChanged() {
                clearPendingTag();
            }
        });
        bottomView.setOnSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast. Otherwise submitUsers gets null, so no
                // extra users are added before submitting.
                if (selectorListener.getSelectedUsers().size() == 0) {
                    ToastUtil.show(context, "当前未选择任何人");
                    return;
                }
                //提交选择
                selectorListener.submitUsers(null, true);
            }
        });
        bottomView.setSearchSelectedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击搜索选人
                if (searchSelectedListener != null) {
                    searchSelectedListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_user_selector_main;
    }

    @Override
    public String getPageName(){
        return null;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        return true;
    }

    /**
     * This accessor and the ones below forward to selectorListener, so this fragment shares one
     * user map, tree and selected set with its source.
     */
    @Override
    public Map<String, SelectorUser> getUserMap() {
        return selectorListener.getUserMap();
    }

    @Override
    void refreshData() {
        // Before the views exist the adapters are null; once they exist, the path, list and counts
        // redraw from shared state.
        if (!isViewCreated()) {
            return;
        }
        pathAdapter.notifyDataSetChanged();
        selectorAdapter.notifyDataSetChanged();
        updateSelectedCount();
    }

    @Override
    public boolean submitUsers(List<SelectorUser> submitUsers, boolean isClosePage) {
        // Users passed in get their check flag set to isClosePage, then are added to or removed
        // from the shared set to match. A null or empty list skips this step.
        if (submitUsers != null && submitUsers.size() > 0) {
            //自定义选择器
            for (SelectorUser user : submitUsers) {
                user.check(isClosePage);
            }
            if (isClosePage) {
                getSelectedUsers().addAll(submitUsers);
            } else {
                getSelectedUsers().removeAll(submitUsers);
            }
        }

        // The list then returns to the root with a one-entry path and scrolls to the top, and the
        // page closes through onBackPressed. The method returns true in every case.
        selectorAdapter.setDepartment(getDepartment());
        pathAdapter.clearPath();
        pathAdapter.pushDepartment(getDepartment());
        if (selectorAdapter.getItemCount() > 0) {
            selectorRecyclerView.scrollToPosition(0);
        }

        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
        return true;
    }

    @Override
    public void fetchUsers(SelectorResultCallback callback) {
        // A null callback is ignored; any other callback gets null at once.
        if (callback == null) {
            return;
        }
        callback.onResult(null);
    }

    @Override
    public void initViews() {
        quickTagLayout = (FlowLayout) findView(R.id.fl_quick_tags);
        tabLayout = (CommonTabLayout) findView(R.id.ctl_tab);
        pathRecyclerView = (RecyclerView) findView(R.id.rv_path);
        selectorRecyclerView = (RecyclerView) findView(R.id.rv_selector);
        emptyText = (TextView) findView(R.id.tv_text);
        bottomView = (PersonSelectorBottomView) findView(R.id.ps_bottomView);
        
        // The adapters and the loader are made before refreshData and initTabs, which use them
        // along with bottomView.
        pathAdapter = new DepartmentPathAdapter(context, pathRecyclerView);
        selectorAdapter = new SelectorListAdapter(selectorRecyclerView);
        presenter = new DepartmentLoader();
        
        LinearLayoutManager lm1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pathRecyclerView.setLayoutManager(lm1);
        pathRecyclerView.setAdapter(pathAdapter);
        LinearLayoutManager lm2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        selectorRecyclerView.setLayoutManager(lm2);
        selectorRecyclerView.setAdapter(selectorAdapter);
        
        refreshData();
        initTabs();
    }

    /**
     * Removes the highlight from the selected tag and forgets it. Each tag click and each change
     * to the selection call this.
     */
    public void clearPendingTag() {
        setTagSelected(selectedTagView, false);
        selectedTagView = null;
    }

    @Override
    public void runAsync(BackgroundLoadTask task) {
        selectorListener.runAsync(task);
    }

    @Override
    public SelectorDepartment getDepartment() {
        return selectorListener.getDepartment();
    }

    public void setSearchSelectedListener(View.OnClickListener searchSelectedListener) {
        this.searchSelectedListener = searchSelectedListener;
    }

    @Override
    public Map<String, SelectorDepartment> getDepartmentMap() {
        return selectorListener.getDepartmentMap();
    }

    @Override
    public ObservableSet<SelectorUser> getSelectedUsers() {
        return selectorListener.getSelectedUsers();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls cancel on the loader that loadQuickTags uses.
        presenter.cancel();
    }
    
    @Override
    public void onStart() {
        super.onStart();
    }
}
