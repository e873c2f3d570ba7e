package com.pelnevel.android.lyyd.feedback.adapter;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pelnevel.android.lyyd.feedback.R;

import java.util.List;

/**
 * The photos of a feedback, as files on the device, in a grid; an empty path is the cell that adds
 * photos. Each photo has a delete button.
 */
public class FeedbackPhotoAdapter extends BaseRecyclerAdapter<String> {

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    private OnItemDeleteListener onItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        onItemDeleteListener = listener;
    }

    /** Adds the picked photos after those already in the list. */
    public void setPhotos(List<String> photos) {
        if (photos != null) getData().addAll(photos);
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mobile_campus_feedback_item_photo;
    }

    @Override
    protected void bind(View row, final int position, String path) {
        ImageView photo = row.findViewById(R.id.iv_photo);
        ImageView delete = row.findViewById(R.id.iv_delete);
        if (TextUtils.isEmpty(path)) {
            photo.setImageResource(R.mipmap.feedback_add_photo);
            delete.setVisibility(View.GONE);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        photo.setImageBitmap(BitmapFactory.decodeFile(path, options));
        delete.setVisibility(View.VISIBLE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData().remove(position);
                notifyDataSetChanged();
                if (onItemDeleteListener != null) onItemDeleteListener.onItemDelete(v, position);
            }
        });
    }
}
