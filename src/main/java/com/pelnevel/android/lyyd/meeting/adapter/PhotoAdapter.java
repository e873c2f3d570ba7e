/*
 * Shows a row of photos from a list of paths held by reference, not copied. Each item decides by
 * its path whether to load from the network through ImageLoadUtil or decode a local file. Each
 * item wires two taps: the delete button goes to the listener set by setOnDeleteClickListener, the
 * photo to the one set by setOnItemClickListener. Both get the holder's current position, so the
 * caller can act on getData at that index and then notify.
 */
package com.pelnevel.android.lyyd.meeting.adapter;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.base.UrlUtil;
import com.pelnevel.android.lyyd.meeting.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A report's photos in a row: files on the device or addresses on the server. Each has a delete
 * button; a tap on the photo tells the item listener.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the caller: setData keeps the given list and getData returns it. Removing from
     * it and then notifying is how a photo leaves the row.
     */
    private List<String> data = new ArrayList<>();
    private OnPhotoClickListener deleteListener;
    private OnPhotoLongClickListener itemListener;

    /**
     * Set through setOnDeleteClickListener and told when a delete button is tapped.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(android.view.View view, int position);
    }

    /**
     * Set through setOnItemClickListener and told of an ordinary tap on the photo.
     */
    public interface OnPhotoLongClickListener {
        void onPhotoLongClick(android.view.View view, int position);
    }

    /** The list the adapter shows (kept, not copied). */
    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<String> getData() {
        return data;
    }

    public String getPhotoPath(int position) {
        return data.get(position);
    }

    public void setOnDeleteClickListener(OnPhotoClickListener listener) {
        deleteListener = listener;
    }

    public void setOnItemClickListener(OnPhotoLongClickListener listener) {
        itemListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_meeting_item_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        String path = data.get(position);
        ImageView photo = holder.itemView.findViewById(R.id.iv_photo);
        // Paths that UrlUtil counts as network URLs load through ImageLoadUtil; every other path
        // is treated as a local file.
        if (UrlUtil.isNetworkUrl(path)) {
            ImageLoadUtil.loadImage(0, path, photo, ImageLoadUtil.getOptions(true), 20000);
        } else {
            // inSampleSize 4 decodes at a quarter of the width and height, e.g. 4000×3000 becomes
            // 1000×750, which keeps thumbnail memory low. A file that can't be decoded yields
            // null, which clears the image.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            photo.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
        photo.setOnClickListener(v -> {
            // The position is read at tap time, so it is still right after earlier items were
            // removed. It is RecyclerView.NO_POSITION (-1) while the item is being removed.
            if (itemListener != null) itemListener.onPhotoLongClick(v, holder.getAdapterPosition());
        });
        holder.itemView.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            // Reports the current position; the adapter doesn't remove anything itself.
            if (deleteListener != null) deleteListener.onPhotoClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list each time, so it reflects changes the caller made before
        // notifying.
        return data.size();
    }
}
