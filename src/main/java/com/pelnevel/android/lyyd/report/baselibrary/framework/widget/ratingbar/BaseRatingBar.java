package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of NUM_STARS stars: tapping the n-th sets the rating to n (while enabled); a rating set in
 * code may have a fraction (it shows rounded to whole stars). Listeners hear every change.
 */
public class BaseRatingBar extends LinearLayout {
    public static final int NUM_STARS = 5;

    /** Told when the rating changes. */
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NUM_STARS; i++) {
            final int stars = i + 1;
            TextView star = new TextView(context);
            star.setTextSize(24);
            star.setTextColor(0xFFFFB400);
            star.setGravity(Gravity.CENTER);
            star.setPadding(4, 0, 4, 0);
            star.setOnClickListener(v -> {
                if (isEnabled()) setRating(stars);
            });
            addView(star);
        }
        show();
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        show();
        if (listener != null) listener.onRatingChange(this, this.rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void show() {
        for (int i = 0; i < NUM_STARS; i++) {
            ((TextView) getChildAt(i)).setText(rating - i >= 0.5f ? "★" : "☆");
        }
    }
}
