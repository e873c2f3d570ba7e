/*
 * Loads the yellow page's units once the views are found and keeps them in units. Their names go
 * to a simple text adapter in the same order, so a clicked position indexes units directly and
 * opens CONTACT_YELLOW_TYPE with that unit's DM. onDestroyView cancels the repository's requests.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.YellowPage;
import com.pelnevel.android.lyyd.contact.model.ContactYellowTypeRepository;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListRequestCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * The yellow page: the school's units; a unit opens its phones.
 */
public class YellowPageFragment extends BaseFragment {
    private MultiStateView stateView;
    private ListView listView;
    /**
     * Kept in the same order as the names shown, which is what lets a click position pick its
     * unit.
     */
    private final List<YellowPage> units = new ArrayList<>();
    private final ContactYellowTypeRepository repository = new ContactYellowTypeRepository();

    public static YellowPageFragment newInstance() {
        YellowPageFragment fragment = new YellowPageFragment();
        // Gives the fragment an empty arguments bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_contact_fragment_yellow_page;
    }

    @Override
    public String getPageName() {
        return "yellow_page";
    }

    @Override
    public void initViews() {
        stateView = findView(R.id.common_multi_state_view);
        listView = findView(R.id.lv_yellow_page);
        // The load starts in initViews; onStart shows the loading state until the answer.
        repository.getYellowPages(new ListRequestCallback<YellowPage>(YellowPage.class) {
            @Override
            public void onStart(Object tag) {
                showLoading(stateView);
            }

            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<YellowPage> result, Object tag) {
                // Cleared before refilling so a repeated answer replaces the units instead of
                // appending; a null result leaves it empty.
                units.clear();
                if (result != null) units.addAll(result);
                List<String> names = new ArrayList<>();
                for (YellowPage unit : units) names.add(unit.MC);
                // A new adapter over a fresh list of names is built on each success.
                listView.setAdapter(new ArrayAdapter<>(context, R.layout.mobile_campus_contact_item_text, R.id.tv_text, names));
                if (units.isEmpty()) showEmpty(stateView);
                else showContent(stateView);
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                showToast(msg);
                showErrorState(stateView);
            }
        });
    }

    @Override
    public void initListener() {
        // Uses listView, so initViews must already have found it before this runs.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle data = new Bundle();
            // The position indexes units directly, e.g. the third row opens units.get(2).
            data.putString("dm", units.get(position).DM);
            navigateTo(context, RouteConstants.CONTACT_YELLOW_TYPE, data);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the units request once the views are gone, so a late answer is not delivered to
        // them.
        repository.cancel();
    }
}
