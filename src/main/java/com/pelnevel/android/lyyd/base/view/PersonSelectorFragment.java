/*
 * Lets a user pick people by browsing an organisation tree. A horizontal breadcrumb list
 * (pathAdapter) shows the current path, and a vertical list (selectorAdapter) shows the
 * departments and users at that level. Every request goes through SelectorRepository, with its
 * callback set just before the load call. A successful response replaces both lists, while the
 * chosen ids live in the SelectionStore passed to newInstance and the count reaches the host
 * through notifyCount. Quick tags fetched at start-up can swap in a preset selection. initViews
 * must run before initListener, since it creates the adapters and repository that initListener
 * wires up.
 */
package com.pelnevel.android.lyyd.base.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lankton.flowlayout.FlowLayout;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnevel.android.lyyd.base.R;
import com.pelnevel.android.lyyd.base.adapter.IndicatorAdapter;
import com.pelnevel.android.lyyd.base.adapter.SelectorListAdapter;
import com.pelnevel.android.lyyd.base.bean.FastSelect;
import com.pelnevel.android.lyyd.base.bean.SelectorInfo;
import com.pelnevel.android.lyyd.base.bean.TabEntity;
import com.pelnevel.android.lyyd.base.storage.SearchHistoryStore;
import com.pelnevel.android.lyyd.base.repository.SelectorRepository;
import com.pelnevel.android.lyyd.base.view.callback.SelectionHost;
import com.pelnevel.android.lyyd.base.view.callback.SelectionStore;
import com.pelnevel.android.lyyd.base.view.callback.SelectorPage;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 人员选择：按组织架构逐级浏览并选择人员，支持快捷选择标签。
 */
public class PersonSelectorFragment extends BaseSelectorFragment implements SelectorPage {
    /**
     * Holds the departments and users of the level on screen; its data is replaced on each
     * successful load and redrawn after selection changes.
     */
    private SelectorListAdapter selectorAdapter;
    /**
     * Breadcrumb adapter; reset reads the BMDM of its last entry and selectAll reads
     * getCurrentCode from it.
     */
    private IndicatorAdapter pathAdapter;

    private RecyclerView pathRecycler;
    private RecyclerView selectorRecycler;

    /**
     * The quick tag view currently highlighted, or null; it is compared by reference in
     * bindTagClick.
     */
    private TextView selectedTag;
    private CommonTabLayout tabLayout;
    private FlowLayout quickTagsLayout;
    /**
     * Shown and hidden together with the quick tag layout, never on its own.
     */
    private TextView emptyText;

    private SelectorRepository repository;

    public static PersonSelectorFragment newInstance(SelectionStore selectorCallback, SelectionHost host) {
        // The store and host are assigned at construction, so selectorCallback is already set when
        // initViews reaches initTabs and reads it.
        PersonSelectorFragment fragment = new PersonSelectorFragment();
        fragment.selectorCallback = selectorCallback;
        fragment.setHost(host);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_base_fragment_person_selector;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle savedInstanceState) {
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        quickTagsLayout = findView(R.id.fl_quick_tags);
        tabLayout = findView(R.id.ctl_tab);
        pathRecycler = findView(R.id.rv_path);
        selectorRecycler = findView(R.id.rv_selector);
        emptyText = findView(R.id.tv_text);

        pathAdapter = new IndicatorAdapter(context);
        selectorAdapter = new SelectorListAdapter();

        repository = new SelectorRepository();

        // Horizontal for the breadcrumb trail, vertical below for the item list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pathRecycler.setLayoutManager(linearLayoutManager);
        pathRecycler.setAdapter(pathAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        selectorRecycler.setLayoutManager(layoutManager);
        selectorRecycler.setAdapter(selectorAdapter);

        // Kept last because initTabs starts network loads whose callbacks use the adapters and
        // recyclers created above.
        initTabs();
    }

    /**
     * Fetches every user id under the department and adds all of them to the store or removes all
     * of them. It then sets department.select to the number of ids when selecting, or 0 when
     * deselecting; for example, a department returning 12 ids gets select = 12. A non-"0" status,
     * an empty list or a failure leaves the store and the department unchanged.
     */
    private void selectDepartment(SelectorInfo.DepartmentBean department, boolean selected) {
        repository.setDepartmentUsersCallback(new ApiCallback<String>(String.class) {
            @Override
            public void onSuccess(String statusCode, String returnMsg, String errorMsg, ArrayList<String> data, Object tag) {
                if ("0".equals(statusCode) && data != null && data.size() > 0) {
                    if (selected) {
                        selectorCallback.addSelected(data);
                    } else {
                        selectorCallback.removeSelected(data);
                    }
                    department.select = selected ? data.size() : 0;
                }
                refreshSelection();
            }

            @Override
            public void onFailure(String apiUrl, String returnMsg, String errorMsg, Object tag) {
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingDialog(false);
            }

            @Override
            public void onFinish(Object tag) {
                // Redraws the list so the department's new select count shows, whether or not the
                // request succeeded.
                selectorAdapter.notifyDataSetChanged();
                refreshSelection();
                hideLoading();
            }
        }).loadDepartmentUsers(department.BMDM);
    }

    /**
     * Pushes the store's count to the host with the all-selected flag always false.
     */
    private void refreshSelection() {
        notifyCount(selectorCallback.getSelectedCount(), false);
    }

    /**
     * Rebuilds the tag row from the server list and stores each tag's code as the view tag, which
     * bindTagClick reads back to choose the request. A null or empty list hides the row and the
     * text above it.
     */
    private void showQuickTags(ArrayList<FastSelect> items) {
        if (items != null && items.size() > 0) {
            setQuickTagsVisible(true);

            // Cleared first so that a repeated call does not append duplicate tags.
            quickTagsLayout.removeAllViews();
            for (FastSelect item : items) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.mobile_campus_base_tag_view, quickTagsLayout, false);
                textView.setText(TextUtils.isEmpty(item.name) ? "" : item.name);
                textView.setTag(item.code);
                setTagSelected(textView, false);
                bindTagClick(textView);

                quickTagsLayout.addView(textView);
            }
        } else {
            setQuickTagsVisible(false);
        }
    }

    private void setQuickTagsVisible(boolean show) {
        emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
        quickTagsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tapping the highlighted tag again clears the store, reloads the default tree and removes the
     * highlight. Tapping any other tag removes the old highlight at once, but the new tag is
     * highlighted only once its load completes.
     */
    private void bindTagClick(TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTag == v) {
                    // 再次点击已选中的标签：取消快捷选择并恢复默认数据
                    selectorCallback.clearSelected();
                    loadDefaultSelector();
                    setTagSelected(selectedTag, false);
                    selectedTag = null;
                } else {
                    clearSelectedTag();
                    loadSelector((String) v.getTag(), textView);
                }

            }
        });
    }

    /**
     * A status other than "0", an empty list or a failure hides the quick tag row.
     */
    private void loadQuickTags() {
        repository.setQuickTagsCallback(new ApiCallback<FastSelect>(FastSelect.class) {
            @Override
            public void onSuccess(String statusCode, String returnMsg, String errorMsg, ArrayList<FastSelect> data, Object tag) {
                if ("0".equals(statusCode) && data != null && data.size() > 0) {
                    showQuickTags(data);
                } else {
                    setQuickTagsVisible(false);
                }
            }

            @Override
            public void onFailure(String apiUrl, String returnMsg, String errorMsg, Object tag) {
                setQuickTagsVisible(false);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingDialog(false);
            }

            @Override
            public void onFinish(Object tag) {
                refreshSelection();
                hideLoading();
            }
        }).loadQuickTags();
    }

    /**
     * Accepts null, so callers can pass selectedTag even when no tag is highlighted.
     */
    private void setTagSelected(TextView tagView, boolean selected) {
        if (tagView == null) {
            return;
        }

        if (selected) {
            tagView.setBackground(getResources().getDrawable(R.drawable.mobile_campus_base_select_quick_tag));
            tagView.setTextColor(getResources().getColor(R.color.white));
        } else {
            tagView.setBackground(getResources().getDrawable(R.drawable.mobile_campus_base_unselect_quick_tag));
            tagView.setTextColor(Color.parseColor("#4D4D4D"));
        }
    }

    /**
     * 加载选择器数据
     */
    private void loadSelector(String tag, TextView textView) {
        // Clearing first makes a quick tag replace the selection rather than add to it.
        selectorCallback.clearSelected();
        if ("last_select".equals(tag)) {
            // The saved ids form one comma-separated string; "a1,b2" becomes ["a1","b2"] in the
            // store. An empty history adds nothing but still loads the tree.
            String lastSelect = SearchHistoryStore.getLastSelectIds();
            if (!TextUtils.isEmpty(lastSelect)) {
                selectorCallback.addSelected(Arrays.asList(lastSelect.split(",")));
            }

            // Loads level "-1" with the raw history string as the second argument. The Runnable
            // highlights the tag from onFinish, so the tag is highlighted even when the load
            // fails.
            loadSelectorData("-1", lastSelect, new Runnable() {
                @Override
                public void run() {
                    selectedTag = textView;
                    setTagSelected(selectedTag, true);
                }
            });
        } else {
            // For the other tags, the server returns the path, the lists and the preset ids for
            // the tag code in one response.
            repository.setQuickSelectCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
                @Override
                public void onSuccess(String statusCode, String returnMsg, String errorMsg, SelectorInfo data, Object tag) {
                    if ("0".equals(statusCode) && data != null) {
                        pathAdapter.setWays(data.way, pathRecycler);
                        selectorAdapter.setData(data.department, data.user, selectorRecycler);
                        if (data.selected != null && data.selected.size() > 0) {
                            selectorCallback.addSelected(data.selected);
                        }

                        // Here the tag is highlighted only on a "0" status with data; on failure
                        // whatever tag was highlighted is cleared instead.
                        selectedTag = textView;
                        setTagSelected(selectedTag, true);

                        refreshSelection();
                    }
                }

                @Override
                public void onFailure(String apiUrl, String returnMsg, String errorMsg, Object tag) {
                    clearSelectedTag();
                }

                @Override
                public void onStart(Object tag) {
                    super.onStart(tag);
                    showLoadingDialog(false);
                }

                @Override
                public void onFinish(Object tag) {
                    refreshSelection();
                    hideLoading();
                }

            }).loadQuickSelect(tag);
        }
    }

    public void clearSelectedTag() {
        setTagSelected(selectedTag, false);
        selectedTag = null;
    }

    @Override
    public void reset() {
        // Reloads the level shown by the last breadcrumb entry and passes the current ids so the
        // server can mark them. For example, a path [root, A, B] reloads B, while no path or an
        // empty code falls back to "-1". The null check covers a call that comes before initViews
        // has created the adapter.
        refreshSelection();
        if (pathAdapter == null) {
            return;
        }

        String tag = null;
        List<SelectorInfo.WayBean> ways = pathAdapter.getData();
        if (ways != null && ways.size() > 0) {
            tag = ways.get(ways.size() - 1).BMDM;
        }
        loadPath(TextUtils.isEmpty(tag) ? "-1" : tag, selectorCallback.getSelectedIds());
    }

    @Override
    public void selectAll(boolean selectedAll) {
        repository.setSelectAllCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
            @Override
            public void onSuccess(String statusCode, String returnMsg, String errorMsg, SelectorInfo data, Object tag) {
                if ("0".equals(statusCode) && data != null) {
                    if (selectedAll) {
                        selectorCallback.addSelected(data.selected);
                    } else {
                        selectorCallback.removeSelected(data.selected);
                        if (data.department != null && data.department.size() > 0) {
                            for (SelectorInfo.DepartmentBean department : data.department) {
                                department.select = 0;
                            }
                        }
                        if (data.user != null && data.user.size() > 0) {
                            for (SelectorInfo.UserBean user : data.user) {
                                user.select = false;
                            }
                        }
                    }
                    selectorAdapter.setData(data.department, data.user, selectorRecycler);
                    notifyCount(selectorCallback.getSelectedCount(), selectedAll);
                }
            }

            @Override
            public void onFailure(String apiUrl, String returnMsg, String errorMsg, Object tag) {
                notifyCount(selectorCallback.getSelectedCount(), !selectedAll);
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingDialog(false);
            }

            @Override
            public void onFinish(Object tag) {
                // Unlike the other loads, onFinish here does not call refreshSelection; the count
                // is pushed only from onSuccess or onFailure.
                hideLoading();
            }

        }).loadSelectAll(pathAdapter.getCurrentCode());
    }

    @Override
    public void initListener() {
        // Both handlers are empty; initTabs hides the tab bar, so only the organisation view is
        // used.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        pathAdapter.setOnWayClickListener(new IndicatorAdapter.OnWayClickListener() {
            @Override
            public void onWayClick(View view, SelectorInfo.WayBean way) {
                // Tapping a breadcrumb entry reloads that level, passing the current ids.
                loadPath(way.BMDM, selectorCallback.getSelectedIds());
            }
        });

        selectorAdapter.setSelectorItemListener(new SelectorListAdapter.SelectorItemListener() {
            @Override
            public void onDepartmentSelected(SelectorInfo.DepartmentBean department, boolean isSelected) {
                selectDepartment(department, isSelected);
            }

            @Override
            public void onUserSelected(SelectorInfo.UserBean user, boolean isSelected) {
                user.select = isSelected;
                // A user without a USERID keeps its check mark but the store, the count and the
                // list are left untouched.
                if (TextUtils.isEmpty(user.USERID)) {
                    return;
                }
                if (isSelected) {
                    selectorCallback.addId(user.USERID);
                } else {
                    selectorCallback.removeId(user.USERID);
                }
                user.select = isSelected;
                refreshSelection();
                selectorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDepartmentClick(SelectorInfo.DepartmentBean department) {
                // Tapping a department row, as opposed to its checkbox, opens its children.
                loadPath(department.BMDM, selectorCallback.getSelectedIds());
            }
        });
    }

    /**
     * 加载默认数据
     */
    private void loadDefaultSelector() {
        // Replaces both lists only on a "0" status with data; a failure leaves the current lists
        // on screen, and the count is refreshed in onFinish in either case.
        repository.setDefaultCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
            @Override
            public void onSuccess(String statusCode, String returnMsg, String errorMsg, SelectorInfo data, Object tag) {
                if ("0".equals(statusCode) && data != null) {
                    pathAdapter.setWays(data.way, pathRecycler);
                    selectorAdapter.setData(data.department, data.user, selectorRecycler);
                }
            }

            @Override
            public void onFailure(String apiUrl, String returnMsg, String errorMsg, Object tag) {
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingDialog(false);
            }

            @Override
            public void onFinish(Object tag) {
                refreshSelection();
                hideLoading();
            }
        }).loadDefault();
    }

    /**
     * 加载面包屑数据或下级组织列表数据
     */
    private void loadPath(String code, String isXS) {
        // A plain navigation with no follow-up action once the load finishes.
        loadSelectorData(code, isXS, null);
    }

    /**
     * Shared loader for breadcrumb clicks, department drill-down, reset, start-up and the
     * last-selection tag. "-1" is the code this file uses when no breadcrumb code is known, and
     * isXS always carries a string of selected ids here. The optional Runnable runs in onFinish
     * after the count refresh and before the dialog closes, on success or failure alike.
     */
    private void loadSelectorData(String code, String isXS, final Runnable callback) {
        repository.setPathCallback(new NetCallback<SelectorInfo>(SelectorInfo.class) {
            @Override
            public void onSuccess(String statusCode, String returnMsg, String errorMsg, SelectorInfo data, Object tag) {
                if ("0".equals(statusCode) && data != null) {
                    pathAdapter.setWays(data.way, pathRecycler);
                    selectorAdapter.setData(data.department, data.user, selectorRecycler);
                }
            }

            @Override
            public void onFailure(String apiUrl, String returnMsg, String errorMsg, Object tag) {
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);
                showLoadingDialog(false);
            }

            @Override
            public void onFinish(Object tag) {
                refreshSelection();
                if (callback != null) {
                    callback.run();
                }
                hideLoading();
            }
        }).loadPath(code, isXS);
    }

    /**
     * 加载Tab
     */
    private void initTabs() {
        // Both tabs share one icon for the selected and unselected states, and the bar is hidden
        // right after its data is set.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity("组织架构", R.mipmap.mobile_campus_base_structure, R.mipmap.mobile_campus_base_structure));
        tabs.add(new TabEntity("宿舍架构", R.mipmap.mobile_campus_base_structure, R.mipmap.mobile_campus_base_structure));
        tabLayout.setTabData(tabs);
        tabLayout.setVisibility(View.GONE);

        // 加载快捷选择
        loadQuickTags();

        //面包屑跳转
        if (selectorCallback.getSelectedCount() > 0) {
            // When the store already holds ids, the top level is loaded with them so they show as
            // selected; otherwise the server's default view is loaded.
            loadPath("-1", selectorCallback.getSelectedIds());
        } else {
            loadDefaultSelector();
        }
    }
}
