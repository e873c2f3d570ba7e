/*
 * Shows a horizontal row of student cards, each with an avatar, a name and a department name, and
 * reports taps on a card to an optional listener. The caller hands over the list with
 * setStyleBanners. onBindViewHolder then sizes each card from the screen width and the list size,
 * so the row either shows three cards or a part of a fourth. The list and the listener live in
 * fields that are read again on every bind and every tap.
 */
package com.pelnevel.android.report.mobile_campus.module.main.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.ImageLoadUtil;
import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.module.main.entity.ZhyBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class StudentStyleItemAdapter extends RecyclerView.Adapter<StudentStyleItemAdapter.StudentStyleViewHolder> {
    private Context context;

    private List<ZhyBean.CenterBean.SubModuleListBean.StyleBannerBean> styleBanners;

    /**
     * The context is kept for the dp and screen-width conversions done on every bind.
     */
    public StudentStyleItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rounds to the nearest pixel for positive input; 10dp at density 2.625 gives 26.25 + 0.5 =
     * 26.75, which truncates to 26.
     */
    private int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the full width of the default display in pixels, not the width of the RecyclerView,
     * so the card sizes ignore any parent padding.
     */
    public static int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public StudentStyleItemAdapter.StudentStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the root gets
        // RecyclerView.LayoutParams, which the cast in onBindViewHolder relies on.
        return new StudentStyleItemAdapter.StudentStyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_campus_view_main_student_style_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StudentStyleItemAdapter.StudentStyleViewHolder holder, int position) {
        ZhyBean.CenterBean.SubModuleListBean.StyleBannerBean data = styleBanners.get(position);
        // The width is set again on every bind because it depends on the current list size, and
        // recycled holders carry the width from their last bind.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootLayout.getLayoutParams();
        // More than three items: show a partial fourth item to hint at scrolling; otherwise split the width in three
        int w;
        // With a 1080px screen at density 3, dpToPx(10) is 30, so more than three items give 1050
        // * 5 / 17 = 308px (3.4 cards per width) and three or fewer give 1050 / 3 = 350px.
        // Multiplying before dividing keeps integer precision.
        if (styleBanners.size() > 3) {
            w = (getScreenWidth(context) - dpToPx(10)) * 5 / 17;
        } else {
            w = (getScreenWidth(context) - dpToPx(10)) / 3;
        }

        layoutParams.width = w;
        holder.rootLayout.setLayoutParams(layoutParams);
        ImageLoadUtil.displayImage(0, data.getIcon(), holder.avatarImage,ImageLoadUtil.buildOptions(0,0,0,0,true), null);
        holder.nameText.setText(data.getUser_name());
        holder.collegeNameText.setText(data.getDept_name());
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; the position is the one captured at bind time.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.rootLayout, position);
                }
            }
        });
    }

    static class StudentStyleViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView avatarImage;
        TextView nameText;
        TextView collegeNameText;
        ImageView image;
        LinearLayout rootLayout;

        StudentStyleViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.llLayout);
            image = itemView.findViewById(R.id.ivImage);
            nameText = itemView.findViewById(R.id.tvName);
            collegeNameText = itemView.findViewById(R.id.tvCollegeName);
            avatarImage = itemView.findViewById(R.id.rivImage);
        }
    }

    /**
     * Stores the caller's list by reference and does not notify, so the caller must refresh the
     * adapter after setting or changing it.
     */
    public void setStyleBanners(List<ZhyBean.CenterBean.SubModuleListBean.StyleBannerBean> styleBanners) {
        this.styleBanners = styleBanners;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the RecyclerView can be attached before
        // any data arrives.
        return styleBanners == null ? 0 : styleBanners.size();
    }

    public interface StudentStyleItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Null means taps are ignored.
     */
    StudentStyleItemClickListener itemClickListener;

    public void setOnItemClickListener(StudentStyleItemClickListener listener) {
        itemClickListener = listener;
    }
}
