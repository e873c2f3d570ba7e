package com.pelnevel.android.lyyd.social.friendship;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

/**
 * The profile's scroll view: pulled down at its top, it stretches the header's background
 * picture (up to half its height again), and lets it spring back when the finger lifts.
 */
public class DampView extends ScrollView {
    private ImageView headerImage;
    private int headerHeight;
    private float startY = -1;

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header's pictures: the big (stretched) one, the blurred one, its background and the avatar. */
    public void setImageView(ImageView bigImage, ImageView blurImage, ImageView background, ImageView avatar) {
        headerImage = bigImage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (headerImage == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0) startY = event.getY();
                float pulled = event.getY() - startY;
                if (getScrollY() == 0 && pulled > 0) {
                    if (headerHeight == 0) headerHeight = headerImage.getHeight();
                    ViewGroup.LayoutParams params = headerImage.getLayoutParams();
                    params.height = headerHeight + (int) Math.min(pulled / 2, headerHeight / 2f);
                    headerImage.setLayoutParams(params);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                if (headerHeight > 0) {
                    ViewGroup.LayoutParams params = headerImage.getLayoutParams();
                    params.height = headerHeight;
                    headerImage.setLayoutParams(params);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
