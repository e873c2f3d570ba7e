/*
 * Builds a tabbed photo gallery whose pages are SceneryFragment instances: "newest", "hottest",
 * and, for logged-in users, "my". Logged-in users get a camera icon that opens the image picker. A
 * confirmed selection is compressed on a worker thread and uploaded through PhotoPresenter. When
 * another screen returns an empty photo list while the "my" tab is shown, the current photo of
 * that tab is deleted through the same presenter. After a successful upload or delete,
 * stopOtherFragments reloads the tab fragments. The tabs list is shared by the activity and
 * SceneryPagerAdapter as one object.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.base.widget.CallConfirmDialog;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;
import com.pelnevel.android.lyyd.report.baseapp.core.storage.local.file.FileConstant;
import com.pelnevel.android.lyyd.report.baseapp.component.photo.picker.ImagePicker;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.user.LifeManagerHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.LoadingDialogUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.permission.ChooserCallback;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.ConfirmListener;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.DeletePic;
import com.pelnevel.android.lyyd.school.presenter.PhotoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * title：校园风光
 */
public class SchoolSceneryActivity extends BaseActivityEx {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SceneryPagerAdapter pagerAdapter;
    /**
     * This same list object is handed to the pager adapter in setTabs, so the adapter and
     * stopOtherFragments see the same entries.
     */
    private ArrayList<TabItem> tabs = new ArrayList<>();

    /**
     * Set only when the user is logged in; otherwise it stays null and no "my" tab exists.
     */
    private SceneryFragment myFragment;
    private PhotoPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_activity_scenery;
    }

    @Override
    public void initViews() {
        tabLayout = findViewById(R.id.tab);
        viewPager = findViewById(R.id.pager);
        pagerAdapter = new SceneryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The TabLayout is attached before any tabs exist. The setTabs call below notifies the
        // adapter, and the tabs are then built from its page titles.
        tabLayout.setupWithViewPager(viewPager);
        // Each type string is stored in its fragment and compared later through getType(); "my" is
        // the only one that gets special handling.
        tabs.add(new TabItem(SceneryFragment.newInstance("newest"), "最新"));
        tabs.add(new TabItem(SceneryFragment.newInstance("hottest"), "最热"));
        if (LifeManagerHelper.isLogin()) {
            myFragment = SceneryFragment.newInstance("my");
            tabs.add(new TabItem(myFragment, "我的"));
        }
        pagerAdapter.setTabs(tabs);

        // Runs after setTabs so the tab views exist. It reaches into the TabLayout's first child,
        // the row of tab views, and gives each tab 32dp margins on the left and right.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(DensityUtils.dp2px(context, 32), 0, DensityUtils.dp2px(context, 32), 0);
            tab.requestLayout();
        }

        presenter = new PhotoPresenter();
    }

    @Override
    public void initToolbar(ToolbarHelper helper) {
        super.initToolbar(helper);

        helper.setTitle("校园风光");

        // The camera icon is added only for logged-in users, so uploads are possible only when the
        // "my" tab exists.
        if (LifeManagerHelper.isLogin()) {
            helper.setRightIcon(R.mipmap.mobile_campus_school_cam);
            helper.getRightIconView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once permission request 131 returns a result, the picker opens under request
                    // code 59733, which onActivityResult handles below.
                    requestPermission(131, new ChooserCallback() {
                        @Override
                        public void onResult(int position, List<String> data) {
                            startActivityForResult(ImagePicker.getPickIntent(context, 1), 59733);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseIntent(Intent intent) {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getItem returns the stored fragment of the visible page rather than creating a new one.
        // It is read before the result code is checked because the final line uses it in every
        // case.
        final SceneryFragment fragment = (SceneryFragment) pagerAdapter.getItem(viewPager.getCurrentItem());

        // Non-OK results take the empty branch and only reach the final setEditingItem(null).
        if (resultCode != RESULT_OK) {
        }else if (requestCode == 4818) {
            // Deletion runs only on the "my" page. Only myFragment is created with type "my", so
            // here the visible fragment and myFragment are the same instance.
            if ("my".equals(fragment.getType())) {
                ArrayList<String> photoUrlList = data.getStringArrayListExtra("photoUrlList");
                // 我的页面照片列表为空时删除该照片
                if (photoUrlList.size() == 0 && !TextUtils.isEmpty(myFragment.getPhotoUrl())) {
                    deletePhoto(myFragment.getPhotoUrl());
                }
            }
        } else if (requestCode == 59733) {
            // Nothing is uploaded until the user confirms in this dialog.
            CallConfirmDialog callConfirmDialog = new CallConfirmDialog(context,
                    new ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The loading dialog is shown on the main thread before the worker
                            // thread starts, because compression can take a while.
                            showLoadingDialog(false);

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ArrayList<String> uploadPhotos = new ArrayList<>();
                                    ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                                    for (int i = 0; i < photos.size(); i++) {
                                        // Each selected path is compressed into the image cache
                                        // directory, and the resulting paths are collected in the
                                        // order the photos were selected.
                                        uploadPhotos.add(ImageLoadUtil.compressImage(photos.get(i), FileConstant.IMAGE_CACHE_DIR, 1536));
                                    }

                                    // Called from the worker thread once every photo has been
                                    // compressed.
                                    uploadPhotos(uploadPhotos);
                                }
                            }).start();

                        }
                    });
            callConfirmDialog.setContentText("确认上传选中图片？");
            callConfirmDialog.show();
        }

        // Runs for every result, including cancelled ones and request codes not handled above.
        fragment.setEditingItem(null);
    }

    private void uploadPhotos(List<String> paths) {
        // Success is judged by status "1", not by the status code. onStart and onFinish show and
        // hide the loading dialog around the request.
        presenter.withUploadCallback(new NetCallback<String>(String.class) {
            @Override
            public void onFinish(Object tag) {
                hideLoading();
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);

                showLoadingDialog(false);
            }

            @Override
            public void onFailure(String statusCode, String message, String status, Object data) {
                showErrorToast(message, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(String statusCode, String message, String status, String data, Object tag) {
                if (status.equals("1")) {// 上传成功
                    showSuccessToast("上传成功 ", Toast.LENGTH_SHORT);
                    // Jumps to the last tab. Uploads are only reachable when logged in, and the
                    // "my" tab is added last, so this lands on "my".
                    viewPager.setCurrentItem(pagerAdapter.getCount() - 1, false);
                    // A null argument matches no fragment, so every tab is reloaded.
                    stopOtherFragments(null);
                } else {
                    showErrorToast("上传失败 ", Toast.LENGTH_SHORT);
                }
            }
        }).uploadPhotos(paths);
    }

    private void deletePhoto(String photoUrl) {
        // Failures are ignored. The loading dialog is managed here through LoadingDialogUtil
        // rather than the activity helpers used for uploads.
        presenter.withDeleteCallback(new NetCallback<DeletePic>(DeletePic.class) {

            @Override
            public void onFailure(String statusCode, String message, String status, Object data) {

            }

            @Override
            public void onSuccess(String statusCode, String message, String status, DeletePic data, Object tag) {
                // Tabs are reloaded only when the status code is "0", the body is present, and
                // flag is true.
                if ("0".equals(statusCode) && data != null && data.flag) {
                    stopOtherFragments(null);
                }
            }

            @Override
            public void onFinish(Object tag) {
                LoadingDialogUtil.dismiss();
            }

            @Override
            public void onStart(Object tag) {
                super.onStart(tag);

                LoadingDialogUtil.show(context, false);
            }
        }).deletePhoto(photoUrl);
    }

    /**
     * Reloads every tab fragment except currFragment, compared by reference. Passing null reloads
     * them all.
     */
    public void stopOtherFragments(SceneryFragment currFragment) {
        if (tabs != null && tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tabs.get(i).fragment != null && currFragment != tabs.get(i).fragment) {
                    ((SceneryFragment) tabs.get(i).fragment).reload();
                }
            }
        }
    }

    /**
     * Pairs a tab's fragment with the title the pager shows for it.
     */
    static class TabItem {
        Fragment fragment;
        String title;

        public TabItem(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    /**
     * Serves fragments and titles from the tabs list. getCount returns 0 while the list is unset;
     * getItem and getPageTitle need setTabs to have been called first.
     */
    static class SceneryPagerAdapter extends FragmentPagerAdapter {
        ArrayList<TabItem> tabs;

        public SceneryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        public void setTabs(ArrayList<TabItem> tabs) {
            this.tabs = tabs;
            // Notifying here is what lets the pager and the attached TabLayout pick up the new
            // tabs.
            notifyDataSetChanged();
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
}
