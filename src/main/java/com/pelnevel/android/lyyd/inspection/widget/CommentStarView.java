package com.pelnevel.android.lyyd.inspection.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar.BaseRatingBar;

/** One rating of an inspection record in stars; filled once it has at least one star. */
public class CommentStarView extends BaseRatingBar {

    /** Told when the stars change. */
    public interface StarChangeListener {
        void onRatingChanged(BaseRatingBar ratingBar, float rating);
    }

    public CommentStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getStars() {
        return getRating();
    }

    public void setStars(float stars) {
        setRating(stars);
    }

    public boolean isStarFilled() {
        return getRating() > 0;
    }

    public void setCallback(StarChangeListener callback) {
        setOnRatingChangeListener(callback::onRatingChanged);
    }
}
