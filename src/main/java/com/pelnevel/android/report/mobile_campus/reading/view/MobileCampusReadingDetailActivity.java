/*
 * Shows one reading item taken from the intent extra "data" in a top view and in two tabs, each
 * backed by a fragment built from the same item. Tapping the top view's favourite icon toggles
 * collection. A non-empty COLLECTXLH means the item is collected, so that id is cancelled;
 * otherwise the item's fields are sent to be added. On success the item is updated in place, the
 * top view is rebound, and RESULT_OK is set so the caller can reload. One ReadingApi instance is
 * created in initViews, serves both requests and is cancelled in onDestroy.
 */
package com.pelnevel.android.report.mobile_campus.reading.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.EntityCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.stickynavlayout.StickyNavLayout;
import com.pelnevel.android.report.mobile_campus.reading.R;
import com.pelnevel.android.report.mobile_campus.reading.api.ReadingApi;
import com.pelnevel.android.report.mobile_campus.reading.entity.BaseReadingData;
import com.pelnevel.android.report.mobile_campus.reading.widget.MobileCampusReadingDetailTopView;

import java.util.ArrayList;

/**
 * 图书馆详情界面
 */
public class MobileCampusReadingDetailActivity<T extends BaseReadingData> extends BaseReadingBTActivity {

    /**
     * Shared by addCollect and cancelCollect, each of which installs its own callback on it before
     * sending its request.
     */
    private ReadingApi api;

    /**
     * Item read from the intent; its COLLECTXLH field holds the collection id, null or empty when
     * not collected, and the collect callbacks change it in place.
     */
    private T readingData;

    private MobileCampusReadingDetailTopView topView;
    private StickyNavLayout stickyNavLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Indexed by tab position for both the pager titles and the custom tab labels, so its length
     * must cover every fragment handed to the adapter.
     */
    private static final  String[] tabTitles=new String[]{"寻书","简介"};

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_reading_activity_detail;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing extra leaves readingData null, yet parsing still reports success.
        readingData = intent.getParcelableExtra("data");
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public String getStatusBarColor() {
        return "#ffffff";
    }

    @Override
    public void initViews() {
        hideToolbar();
        topView=findView(R.id.mobileCampusReadingDetailTopView);
        // setData is called again after each successful collect change so the view is rebuilt from
        // the updated COLLECTXLH.
        topView.setData(readingData);
        stickyNavLayout= findView(R.id.id_stick);
        tabLayout=findView(R.id.tabLayout);
        viewPager=findView(R.id.id_stickynavlayout_viewpager);

        // The adapter reports zero pages until setFragments supplies the list and notifies the
        // pager.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // TabLayout watches the adapter once set up with the pager, so its tabs are rebuilt from
        // the page titles when setFragments notifies below.
        tabLayout.setupWithViewPager(viewPager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(BookDetailFragment.newInstance(readingData));
        fragments.add(IntroductionFragment.newInstance(readingData));
        // After this notify the TabLayout holds two tabs, which the loop below relies on.
        adapter.setFragments(fragments);

        api = new ReadingApi();

        // Each tab gets the inflated icon-and-label view; tab 0 is marked selected by hand because
        // the selection listener is only added afterwards and so never fires for it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            
            tab.setCustomView(adapter.getTabView(context,i));

            if (i == 0) {
                tab.getCustomView().findViewById(R.id.img).setSelected(true);
                tab.getCustomView().findViewById(R.id.tvName).setSelected(true);
            }

        }


        // Keeps the selected flag of each custom view's image and label in step with the tab, set
        // on select and cleared on unselect, so their selector drawables switch.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.img).setSelected(true);
                tab.getCustomView().findViewById(R.id.tvName).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.img).setSelected(false);
                tab.getCustomView().findViewById(R.id.tvName).setSelected(false);
            }
        });


    }

    @Override
    public void initListener() {
        // Dispatches on the id of the clicked view, so it acts only when that view is one of the
        // three ids checked below; initListener depends on topView having been assigned in
        // initViews.
        topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collection state is read from COLLECTXLH alone: non-empty cancels by that id,
                // null or empty adds using the item's fields in the order addCollect takes them.
                if (v.getId() == R.id.imgFavourite) {
                    //收藏
                    if (!TextUtils.isEmpty(readingData.COLLECTXLH)) {
                        //取消收藏
                        cancelCollect(readingData.COLLECTXLH);
                    } else {
                        //添加收藏
                        addCollect(readingData.SJMC, readingData.TP,
                                readingData.CBS, readingData.ZZ,
                                readingData.GCD, readingData.SQH,
                                readingData.CBRQ, readingData.TXM);
                    }
                    LogUtil.d(MobileCampusReadingDetailActivity.class, "imgFavourite");

                } else if (v.getId() == R.id.tvRenew) {
                    LogUtil.d(MobileCampusReadingDetailActivity.class, "tvRenew");

                } else if (v.getId() == R.id.layoutSpace) {
                    LogUtil.d(MobileCampusReadingDetailActivity.class, "layoutSpace");
                    finish();

                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the custom animations replace the default transition on every
        // finish, including the layoutSpace tap.
        overridePendingTransition(R.anim.mobile_campus_reading_enter_anim, R.anim.mobile_campus_reading_exit_anim);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // api is assigned in initViews, so this relies on initViews having run before the activity
        // is destroyed.
        api.cancel();
    }

    /**
     * All eight values go straight through to api.addCollect in the same order, so the field order
     * at the call site decides what each request slot receives.
     */
    private void addCollect(String name, String isbn,
                            String publisher, String author,
                            String press, String type,
                            String year, String status) {
        // setCollectCallback returns the api so the request can be chained; add and cancel use the
        // same callback slot, each replacing the other's callback.
        api.setCollectCallback(
                new EntityCallback<String>(String.class) {
                    @Override
                    public void onFinish(Object extra) {
                        super.onFinish(extra);
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onStart(Object extra) {
                        super.onStart(extra);
                        // The loading dialog is shown when the request starts and dismissed in
                        // onFinish.
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, String catchMsg, Object extra) {
                        super.onFailure(errorCode, message, catchMsg, extra);
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String catchMsg, String data, Object extra) {
                        // Every double-quote character is stripped before the id is stored, e.g. a
                        // payload of "42" in quotes becomes 42, which then marks the item as
                        // collected.
                        readingData.COLLECTXLH = data.replaceAll("\"", "");
                        topView.setData(readingData);

                        // RESULT_OK tells the launching screen that the collect state changed; the
                        // search screen reloads its list on it.
                        setResult(RESULT_OK);

                    }

                }
        ).addCollect(
                name,
                isbn,
                publisher,
                author,
                press,
                type,
                year,
                status
        );

    }

    private void cancelCollect(String collectId) {
        api.setCollectCallback(
                new EntityCallback<String>(String.class) {
                    @Override
                    public void onFinish(Object extra) {
                        super.onFinish(extra);
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onStart(Object extra) {
                        super.onStart(extra);
                        LoadingDialogUtil.show(context, false);
                    }

                    @Override
                    public void onFailure(String errorCode, String message, String catchMsg, Object extra) {
                        super.onFailure(errorCode, message, catchMsg, extra);
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(String code, String message, String catchMsg, String data, Object extra) {
                        // Only a payload of exactly "1" counts as cancelled; any other successful
                        // reply leaves COLLECTXLH and the result untouched.
                        if (data.equals("1")) {
                            readingData.COLLECTXLH = null;
                            topView.setData(readingData);

                            setResult(RESULT_OK);
                        }

                    }

                }
        ).cancelCollect(collectId);

    }

    /**
     * Static, so it holds no reference to the activity; page titles therefore come from the static
     * tabTitles.
     */
    static class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The list is null before setFragments, which is reported as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
            notifyDataSetChanged();
        }


        /**
         * Inflates a fresh tab view and sets its icon selector and label for positions 0 and 1;
         * any other position gets the bare layout.
         */
        public View getTabView(Context context, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.mobile_campus_reading_tab_item, null, false);
            ImageView img = view.findViewById(R.id.img);
            TextView tvName = view.findViewById(R.id.tvName);
            switch (position) {
                case 0:
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.mobile_campus_reading_selector_xunshu));
                    tvName.setText(tabTitles[position]);
                    break;
                case 1:
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.mobile_campus_reading_selector_jianjie));
                    tvName.setText(tabTitles[position]);
                    break;
                default:
                    break;
            }
            return view;
        }

    }


}
