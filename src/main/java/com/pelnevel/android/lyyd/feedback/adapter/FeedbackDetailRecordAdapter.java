/*
 * Shows a feedback thread as a RecyclerView list, one reply layout per entry. It borrows
 * BaseRecyclerAdapter.Holder as a plain view holder. Each bind looks up the row's views, sets
 * writer, time and text, then rebuilds the photo strip from the entry's base64 images.
 */
package com.pelnevel.android.lyyd.feedback.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.feedback.R;
import com.pelnevel.android.lyyd.feedback.entity.ReplyBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A feedback's thread: the feedback, then its replies, each with its writer, time, text and photos.
 */
public class FeedbackDetailRecordAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.Holder> {
    /**
     * Used to inflate rows and to build the photo ImageViews and their dp sizes.
     */
    private final Context context;
    private List<ReplyBean> data = new ArrayList<>();

    public FeedbackDetailRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Unlike BaseRecyclerAdapter.setData, this does not call notifyDataSetChanged. The caller has
     * to refresh the list after setting it. A null list becomes an empty one.
     */
    public void setData(List<ReplyBean> data) {
        this.data = data == null ? new ArrayList<ReplyBean>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseRecyclerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.mobile_campus_feedback_item_reply, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.Holder holder, int position) {
        // Views are looked up on every bind rather than cached in the holder.
        ReplyBean reply = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(reply.userName);
        ((TextView) holder.itemView.findViewById(R.id.tv_time)).setText(reply.createTime);
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(reply.content);
        LinearLayout photos = holder.itemView.findViewById(R.id.ll_photos);
        // Holders are recycled, so the strip is emptied first. Without this, photos of an earlier
        // reply would stay and new ones would be added after them.
        photos.removeAllViews();
        // Entries without photos stop here, after the text is set, leaving the strip empty.
        if (reply.imgs == null) return;
        // Each photo is a 72dp square; CENTER_CROP fills it and cuts off the overflow.
        int size = DensityUtils.dp2px(context, 72);
        for (String img : reply.imgs) {
            // Base64.decode throws IllegalArgumentException on malformed input. If the bytes are
            // not an image, decodeByteArray returns null and the ImageView stays blank.
            byte[] jpeg = Base64.decode(img, Base64.DEFAULT);
            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setImageBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Only a right margin of 8dp is used, so photos sit side by side with an 8dp gap after
            // each.
            params.rightMargin = DensityUtils.dp2px(context, 8);
            photos.addView(photo, params);
        }
    }
}
