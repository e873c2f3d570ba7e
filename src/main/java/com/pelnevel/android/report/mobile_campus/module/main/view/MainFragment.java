/*
 * Hosts the main screen as a ViewPager of child fragments under a sliding tab strip, with a school
 * logo header scaled to screen width and a scan button that appears once setScanData is called.
 * initViews sizes the header, attaches a TabPagerAdapter and calls loadTabs. For a logged-out user
 * loadTabs installs a single HomeFragment tab; otherwise it requests the tab list through
 * MainTabPresenter. On success the tabs are sorted by SORT, mapped from ID to fragment types,
 * bound to the strip, and the id last saved under "mainSelectTab" is selected again; onFinish
 * falls back to one HomeFragment tab when nothing was built. The tabs list is handed to the
 * adapter as the same object, and every tab tap or page change writes the chosen id back to
 * preferences and enlarges its title.
 */
package com.pelnevel.android.report.mobile_campus.module.main.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.base.route.RouteConstants;
import com.pelnevel.android.lyyd.base.storage.PreferenceUtil;
import com.pelnevel.android.lyyd.base.record.AppRecorder;
import com.pelnevel.android.lyyd.report.baseapp.core.config.flag.BaseFeatureConfig;
import com.pelnevel.android.lyyd.report.baseapp.core.network.request.config.environment.EnvironmentSwitcher;
import com.pelnevel.android.lyyd.report.baseapp.analytics.stat.event.StatReporter;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.schoolutil.SchoolEntityUtils;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.UserInfoHolder;
import com.pelnevel.android.lyyd.report.baselibrary.framework.BaselibarayApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.BaseActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.image.listener.ImageLoadListener;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ActionLogger;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.PageLogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.zxing.ScanBookQRNewActivity;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.commond.widget.TipsDialog;
import com.pelnevel.android.report.mobile_campus.module.app.model.AppModel;
import com.pelnevel.android.report.mobile_campus.module.login.presenter.ScanLoginPresenter;
import com.pelnevel.android.report.mobile_campus.module.school.SchoolModel;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainList;
import com.pelnevel.android.report.mobile_campus.module.main.entity.MainTab;
import com.pelnevel.android.report.mobile_campus.module.main.presenter.MainTabPresenter;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.ExtendedMainViewCallback;
import com.pelnevel.android.report.mobile_campus.module.main.view.callback.MainViewCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainFragment extends BaseFragment  {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView scanButton;
    private TabPagerAdapter pagerAdapter;
    private MultiStateView stateView;
    private ImageView logoImage;
    private RelativeLayout imageContainer,layoutRoot;
    /**
     * Backing list for the pager. setTabs stores this same object in the adapter, so clearing or
     * refilling it changes what the adapter reports, but the pager only refreshes when setTabs
     * calls notifyDataSetChanged.
     */
    private ArrayList<TabInfo> tabs = new ArrayList<>();
    /**
     * Set only through newInstance, not read from the arguments Bundle; it is passed into each
     * HomeFragment created here.
     */
    private MainViewCallback callback;
    private ScanLoginPresenter helper = new ScanLoginPresenter();
    /**
     * loading is true while a tab request is pending, and dataLoaded turns true once a response
     * reaches onSuccess. onStart checks both so that it requests tabs only for a logged-in user
     * with no data yet and no request in flight.
     */
    private boolean loading;
    private boolean dataLoaded;

    AppModel appModel;
    SchoolModel schoolModel;
    /**
     * Set by setScanData; its YYID is recorded when the scan button is clicked.
     */
    MainList.Data3Bean scanData;

    /**
     * One pager page: the child fragment, the strip title, and the tab id that is saved in
     * preferences as the selected tab.
     */
    static class TabInfo {
        private Fragment fragment;
        private String title;
        private String id;

        public TabInfo(Fragment fragment, String title, String id) {
            this.fragment = fragment;
            this.title = title;
            this.id = id;
        }
    }

    /**
     * The callback is kept only in a field, and the arguments Bundle stays empty.
     */
    public static MainFragment newInstance(ExtendedMainViewCallback callback) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(new Bundle());
        fragment.callback = callback;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_fragment_main_v3;
    }

    @Override
    public void initViews() {
        tabLayout = (SlidingTabLayout) findView(R.id.tabLayout);
        viewPager = (ViewPager) findView(R.id.vp_pager);
        scanButton = (ImageView) findView(R.id.ivScan);
        stateView = (MultiStateView) findView(R.id.common_multi_state_view);
        logoImage = (ImageView) findView(R.id.img_logo1);
        imageContainer = (RelativeLayout) findView(R.id.rlImage);
        layoutRoot = (RelativeLayout) findView(R.id.rlLayout);

        // Runs after the findView calls because it needs imageContainer and logoImage.
        setupTopImage();

        // The child fragment manager nests the tab fragments inside this fragment.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setIndicatorColor(SchoolEntityUtils.getSchoolEntity().getMainColor());
        appModel = new AppModel();
        schoolModel = new SchoolModel();
        // Runs last because both branches of loadTabs use tabLayout and pagerAdapter.
        loadTabs();
    }

    /**
     * A logged-in user gets tabs from the server. Otherwise the strip is hidden and the pager
     * holds exactly one HomeFragment tab with id "1", the same id that buildTabs maps to
     * HomeFragment.
     */
    private void loadTabs() {
        if (LifeManagerHelper.isLogin()) {
            loadMainTabs();
        } else {
            tabs.clear();
            tabLayout.setVisibility(View.GONE);
            HomeFragment fragment = HomeFragment.newInstance(callback, MainFragment.this);
            tabs.add(new TabInfo(fragment, "微门户", "1"));
            pagerAdapter.setTabs(tabs);
        }
    }

    /**
     * For a logged-in user, records the click and opens the more-apps route with request code 110;
     * otherwise it shows the login prompt.
     */
    public void openMore() {
        if (LifeManagerHelper.isLogin()) {
            AppRecorder.instance.recordClick("XXLB", "");
            navigateForResult(activity, RouteConstants.MOBILE_CAMPUS_APP_MORE, null, 110);
        } else {
            showLoginTips();
        }
    }
    // 设置背景图尺寸=750/88
    public static int getScreenWidth(Context context) {
        // Measures the width in pixels of the default display, not the width of this fragment's
        // view.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    private void setupTopImage() {
        // Keeps the header at a width-to-height ratio of 750:88. For example, a 1080-pixel-wide
        // screen gives 1080 * 88 / 750 = 126 after integer division (126.72).
        int mHeight = getScreenWidth(activity) * 88 / 750;

        PageLogUtil.log("设置顶部学校图标", "mHeight = " + mHeight);

        // Only the height changes, so the existing params keep their width and layout rules.
        // setLayoutParams is needed to apply the new height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContainer.getLayoutParams();
        params.height = mHeight;
        imageContainer.setLayoutParams(params);

        ImageLoadUtil.displayImage(activity,
                SchoolEntityUtils.getSchoolEntity().getCampusHead(),
                logoImage, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, String s1) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Decides whether the logo keeps its own colours. With NEW_HOME_ENABLED,
                        // the school's getNewHome value must be 1; otherwise the
                        // is_main_top_icon_compatible string resource must equal "true". If the
                        // logo is not compatible, the loaded image is tinted with the school main
                        // colour.
                        boolean compatible = false;
                        if (BaseFeatureConfig.NEW_HOME_ENABLED) {
                            int newHome = SchoolEntityUtils.getSchoolEntity().getNewHome();
                            if (newHome == 1) {
                                compatible = true;
                            } else {
                                compatible = false;
                            }
                        } else {
                            compatible = "true".equals(BaselibarayApplication.getApplication().getResources().getString(R.string.is_main_top_icon_compatible));
                        }
                        if (!compatible) {
                            // The drawable is wrapped before the tint is set, then set back on the
                            // view so that the tinted copy is the one shown.
                            Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(logoImage.getDrawable());
                            androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, ColorStateList.valueOf(SchoolEntityUtils.getSchoolEntity().getMainColor()));//给上层图像上颜色
                            logoImage.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

    }

    /**
     * This is the only place here that makes the scan button visible or gives it a click listener.
     */
    public void setScanData(MainList.Data3Bean scanData) {
        this.scanData = scanData;
        scanButton.setVisibility(View.VISIBLE);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionLogger.log(activity, "scan");
                StatReporter.report("scan");
                // Reads the field at click time, so a later setScanData call changes the id that
                // is recorded.
                AppRecorder.instance.recordClick(MainFragment.this.scanData.getYYID(), "");
                ((BaseActivity) activity).requestCameraPermission(new ChooserCallback() {
                    @Override
                    public void onResult(int requestCode, List<String> imagePaths) {
                        // After the camera permission result, a logged-in user at either of the
                        // two listed school ids first has the app looked up by code
                        // "scan_righthand_corner". The scanner opens only from
                        // schoolModel.verify's success callback. In every other case
                        // ScanBookQRNewActivity opens straight away with request code 415.
                        if (UserInfoHolder.getUser() != null) {

                            String schoolId = EnvironmentSwitcher.getInstance().getSchoolId();

                            if ("LYDX".equals(schoolId) || "CDJS".equals(schoolId)) {
                                LoadingDialogUtil.show(getContext(), true);
                                appModel.getAppByCode("scan_righthand_corner", new NetCallback<String>(String.class) {

                                    @Override
                                    public void onFinish(Object requestTag) {
                                        // Closes the loading dialog that was shown before
                                        // getAppByCode.
                                        LoadingDialogUtil.dismiss();
                                    }

                                    @Override
                                    public void onFailure(String retCode, String retMsg, String logId, Object requestTag) {

                                    }

                                    @Override
                                    public void onSuccess(String retCode, String retMsg, String logId, String appId, Object requestTag) {
                                        schoolModel.verify(getContext(),appId, new SchoolModel.OnSuccessCallback() {
                                            @Override
                                            public void onSuccess() {
                                                ((BaseActivity)getContext()).startActivityForResult(new Intent(activity, ScanBookQRNewActivity.class), 415);
                                            }
                                        });
                                    }
                                });

                            } else {
                                ((BaseActivity)getContext()).startActivityForResult(new Intent(activity, ScanBookQRNewActivity.class), 415);
                            }
                        } else {
                            ((BaseActivity)getContext()).startActivityForResult(new Intent(activity, ScanBookQRNewActivity.class), 415);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
        loadTabs();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isEventBusEnabled(Bundle arguments) {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does not call super. Every non-null child fragment in tabs receives each result whatever
        // its request code, so each child must filter by request code itself.
        if (this.tabs != null && this.tabs.size() > 0) {
            for (TabInfo info : tabs) {
                if (info.fragment != null) {
                    info.fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void initListener() {
        // Both listeners save the selected tab id and resize the titles, because a tab tap and a
        // page swipe arrive through different callbacks.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // The bounds check ignores positions outside the current tabs list, which is
                // rebuilt on each load.
                if (position >= 0 && position <= tabs.size() - 1) {
                    PreferenceUtil.putString("mainSelectTab", tabs.get(position).id);
                }
                updateTabTextSize(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position >= 0 && position <= tabs.size() - 1) {
                    PreferenceUtil.putString("mainSelectTab", tabs.get(position).id);
                }
                updateTabTextSize(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sets the selected title to 16 and all others to 14 (TextView.setTextSize uses sp by
     * default). The strip is indexed by tabs positions, so the strip must have been built from
     * this same list through setViewPager.
     */
    private void updateTabTextSize(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            if (position == i) {
                tabLayout.getTitleView(i).setTextSize(16);
            } else {
                tabLayout.getTitleView(i).setTextSize(14);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }




    @Override
    public void onStart() {
        if (isAdded()) {
            super.onStart();
        }

        int selectTab = tabLayout == null ? -1 : tabLayout.getCurrentTab();
        if (selectTab > 0 && selectTab <= tabs.size() - 1) {
            if (tabs.get(selectTab).fragment.isAdded()) {
                tabs.get(selectTab).fragment.onStart();
            }
        }

        // Retries the tab request on each start until a response reaches onSuccess. The loading
        // flag prevents a second request while one is pending.
        if (isAdded() && LifeManagerHelper.isLogin() && !dataLoaded && !loading) {
            loadMainTabs();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        int selectTab = tabLayout.getCurrentTab();
        if (selectTab > 0 && selectTab <= tabs.size() - 1) {
            tabs.get(selectTab).fragment.onStop();
        }
    }

    /**
     * Creates a new presenter for each call. loading is set before execute and cleared only in
     * onFinish.
     */
    private void loadMainTabs() {
        MainTabPresenter model = new MainTabPresenter();
        loading = true;
        model.getMainTabs(new ApiCallback<MainTab>(MainTab.class) {
            @Override
            public void onFinish(Object requestTag) {
                LoadingDialogUtil.dismiss();
                // Handles the case where nothing was built. A failed or empty response, or a list
                // in which no ID matched, leaves the adapter empty, so one HomeFragment tab is
                // installed. Tabs from an earlier successful load are kept. With at most one tab,
                // the strip is hidden.
                if (pagerAdapter.getCount() <= 0) {
                    tabs.clear();
                    HomeFragment fragment = HomeFragment.newInstance(callback, MainFragment.this);
                    tabs.add(new TabInfo(fragment, "微门户", "1"));
                    pagerAdapter.setTabs(tabs);
                }
                if (pagerAdapter.getCount() <= 1) {
                    tabLayout.setVisibility(View.GONE);
                }
                loading = false;
            }

            @Override
            public void onStart(Object requestTag) {
                super.onStart(requestTag);
                LoadingDialogUtil.show(activity,  false);
            }

            @Override
            public void onFailure(String retCode, String retMsg, String logId, Object requestTag) {
            }

            @Override
            public void onSuccess(String retCode, String retMsg, String logId, ArrayList<MainTab> data, Object requestTag) {
                // Set for any response that reaches onSuccess, even a retCode other than "0" or an
                // empty list, so onStart does not request tabs again after that.
                dataLoaded = true;
                if ("0".equals(retCode)) {
                    if (data != null && data.size() > 0) {
                        tabLayout.setVisibility(View.VISIBLE);
                        // The order matters: sorting first makes the pager follow SORT, the strip
                        // is bound only after the adapter has the tabs, and the saved selection is
                        // restored last.
                        sortTabs(data);
                        buildTabs(data);
                        tabLayout.setViewPager(viewPager);
                        selectSavedTab();
                    }
                }

            }
        }).execute();
    }

    /**
     * Sorts in ascending order of SORT parsed as an int. For SORT values "2" and "1" the compare
     * returns 1, so "1" comes first. The comparator returns -1 whenever either value fails to
     * parse.
     */
    private void sortTabs(ArrayList<MainTab> data) {
        Collections.sort(data, new Comparator<MainTab>() {
            @Override
            public int compare(MainTab o1, MainTab o2) {
                try {
                    if (Integer.parseInt(o1.SORT) > Integer.parseInt(o2.SORT)) {
                        return 1;
                    } else {
                        return -1;
                    }
                } catch (Exception e) {

                }
                return -1;
            }
        });
    }

    /**
     * Maps tab ID "1" to HomeFragment, "2" to ServiceFragment, "3" to NewsFragment and "4" to
     * ZhyFragment. Entries with any other ID are dropped, so the pager can hold fewer tabs than
     * the response. A null or empty NAME becomes "", so titles are never null.
     */
    private void buildTabs(ArrayList<MainTab> tabList) {
        tabs.clear();
        for (int i = 0; i < tabList.size(); i++) {
            int index = i;
            MainTab tab = tabList.get(i);
            if (TextUtils.isEmpty(tab.NAME)) {
                tab.NAME = "";
            }
            AppEntryFragment fragment = null;
            if ("1".equals(tab.ID)) {
                fragment = HomeFragment.newInstance(callback, MainFragment.this);
            } else if ("2".equals(tab.ID)) {
                fragment = ServiceFragment.newInstance();
            } else if ("3".equals(tab.ID)) {
                fragment = NewsFragment.newInstance();
            } else if ("4".equals(tab.ID)) {
                fragment = ZhyFragment.newInstance(this);
            }

            if (fragment != null) {
                fragment.setOnAppClickListener(new AppEntryFragment.OnAppClickListener() {
                });
                tabs.add(new TabInfo(fragment, tab.NAME, tab.ID));
            }
        }
        pagerAdapter.setTabs(tabs);
    }

    private void selectSavedTab() {
        int selectPos = 0;
        String selectTab = PreferenceUtil.getString("mainSelectTab");
        // selectPos is an index into the built tabs and falls back to 0 when no tab matches the
        // saved id.
        for (int i = 0; i < tabs.size(); i++) {
            if (selectTab.equals(tabs.get(i).id)) {
                selectPos = i;
                break;
            }
        }
        // Moves to the last page without animation before moving to selectPos. When selectPos is
        // not the last page, the second call is a real page change, so onPageSelected runs to save
        // the id and resize the titles.
        if (selectPos <= tabs.size() - 1 && tabs.size() > 0) {
            viewPager.setCurrentItem(tabs.size() - 1, false);
            viewPager.setCurrentItem(selectPos, false);
        }
    }

    /**
     * Shows whatever TabInfo list it is given; getItem returns the fragment already stored in the
     * list rather than creating one. getCount is 0 until setTabs runs, and getItem and
     * getPageTitle read from the list that setTabs set.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {

        ArrayList<TabInfo> tabs;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTabs(ArrayList<TabInfo> tabs) {
            this.tabs = tabs;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabs == null ? 0 : tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }
    }

    /**
     * Confirming opens the login route and then closes the dialog.
     */
    private void showLoginTips() {
        TipsDialog tipsDialog = new TipsDialog(activity) {
            @Override
            public void onConfirm() {
                navigateTo(MainFragment.this.activity, RouteConstants.LOGIN, null);
                dismiss();
            }
        };
        tipsDialog.setTipsContent(getString(R.string.mobile_campus_login_tips));
        tipsDialog.show();
    }
}
