/*
 * Shows one scenery photo list in a grid and pages through it as the user scrolls. initData loads
 * page 1, and the scroll listener asks for the next page once the last item is in view. Each
 * answer is added to photos, records the page and whether more may follow, then redraws the grid.
 * A generation counter, raised by reload, makes answers that started before the reload be ignored,
 * so old pages cannot mix into the new list. A tap remembers the photo as editingItem and opens it
 * in BrowsePhotosActivity, offering delete only on the "my" tab.
 */
package com.pelnevel.android.lyyd.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.base.base.BaseFragment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ApiCallback;
import com.pelnevel.android.lyyd.report.baseapp.work.multimodule.weiget.BrowsePhotosActivity;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ToastUtil;
import com.pelnevel.android.lyyd.school.R;
import com.pelnevel.android.lyyd.school.entity.ScenePhoto;
import com.pelnevel.android.lyyd.school.presenter.PhotoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the scenery photos (type newest, hottest or my): a grid of photos, a page at a time
 * as the grid scrolls to its end. Tapping a photo opens it in the photo viewer; on the "my" tab the
 * viewer can delete it, and the screen deletes the photo being edited (getPhotoUrl).
 */
public class SceneryFragment extends BaseFragment {
    private String type;
    private final List<ScenePhoto> photos = new ArrayList<>();
    private final PhotoPresenter presenter = new PhotoPresenter();
    /**
     * Set when a photo is tapped and by setEditingItem. getPhotoUrl reads it, so it stays on the
     * last photo opened.
     */
    private ScenePhoto editingItem;
    private GridView gridView;
    private TextView emptyView;
    private BaseAdapter adapter;
    /**
     * The last page loaded; the next load triggered by scrolling asks for page + 1.
     */
    private int page = 1;
    /**
     * Raised by reload. Each load captures its value, and the load's callbacks drop the answer if
     * it has changed since.
     */
    private int generation;
    /**
     * loading blocks a second page request while one is still out; hasMore turns false after a
     * short page.
     */
    private boolean loading, hasMore = true;

    public static SceneryFragment newInstance(String type) {
        SceneryFragment fragment = new SceneryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean parseArguments(Bundle bundle) {
        // Sent as the list type with every load; beyond that, only "my" changes behaviour here, by
        // turning on delete in the viewer.
        type = bundle.getString("type");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_school_fragment_scenery;
    }

    public String getType() {
        return type;
    }

    /** The address of the photo open in the viewer, or null. */
    public String getPhotoUrl() {
        return editingItem == null ? null : editingItem.url;
    }

    public void setEditingItem(ScenePhoto item) {
        editingItem = item;
    }

    @Override
    public void initViews() {
        gridView = findView(R.id.gv_photos);
        emptyView = findView(R.id.tv_empty);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                editingItem = photos.get(position);
                ArrayList<String> urls = new ArrayList<>();
                // The viewer gets a one-item list holding the address as UrlUtil.getFullUrl
                // returns it.
                urls.add(UrlUtil.getFullUrl(editingItem.url));
                Intent intent = new Intent(getActivity(), BrowsePhotosActivity.class)
                        .putStringArrayListExtra("photoUrlList", urls)
                        .putExtra("extraOperation", "my".equals(type) ? BrowsePhotosActivity.ExtraOperation.DELETE : BrowsePhotosActivity.ExtraOperation.NONE);
                // Started from the activity, so the result goes to the activity, not to this
                // fragment.
                getActivity().startActivityForResult(intent, BrowsePhotosActivity.REQUEST_DELETE);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // For example, 24 items with 6 visible starting at 18 gives 24 >= 24 and asks for
                // the next page. The total > 0 check keeps an empty grid from asking for page 2.
                if (total > 0 && first + visible >= total && hasMore && !loading) load(page + 1);
            }
        });
    }

    @Override
    public void initData() {
        load(1);
    }

    /** Loads the tab again from its first page. */
    public void reload() {
        if (gridView != null) {
            // Raising the generation before loading page 1 makes any answer still on its way for
            // the old list be ignored. Nothing happens before initViews has created the grid.
            generation++;
            load(1);
        }
    }

    private void load(final int pageIndex) {
        final int gen = generation;
        loading = true;
        presenter.loadPhotos(type, pageIndex, new ApiCallback<ScenePhoto>(ScenePhoto.class) {
            @Override
            public void onSuccess(String code, String msg, String data, ArrayList<ScenePhoto> list, Object tag) {
                if (gen != generation) return;
                // Page 1 replaces the list, as after a reload; later pages are added to the end.
                if (pageIndex == 1) photos.clear();
                page = pageIndex;
                photos.addAll(list);
                // A full page of 12 may have more behind it, while 7 means this was the last. A
                // total that is an exact multiple of 12 costs one more request, which comes back
                // empty and ends paging.
                hasMore = list.size() >= PhotoPresenter.PAGE_SIZE;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String code, String msg, String data, Object tag) {
                // Shows the server's message as a toast; the list is left as it was.
                ToastUtil.show(context, msg);
            }

            @Override
            public void onFinish(Object tag) {
                if (gen != generation) return;
                // Clears loading so scrolling can ask for the next page, and shows the empty text
                // only when the list holds no photo.
                loading = false;
                emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public ScenePhoto getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses the row the grid passes back and inflates a new one only when none is given.
            if (view == null) view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_school_item_scenery, parent, false);
            ScenePhoto photo = photos.get(position);
            ImageLoadUtil.displayImage(0, UrlUtil.getFullUrl(photo.url), (ImageView) view.findViewById(R.id.iv_photo),
                    ImageLoadUtil.buildOptions(0, R.mipmap.ic_empty, R.mipmap.ic_empty, R.mipmap.ic_empty, true));
            ((TextView) view.findViewById(R.id.tv_name)).setText(photo.userName + " · " + photo.time);
            ((TextView) view.findViewById(R.id.tv_likes)).setText("赞 " + photo.likes);
            return view;
        }
    }
}
