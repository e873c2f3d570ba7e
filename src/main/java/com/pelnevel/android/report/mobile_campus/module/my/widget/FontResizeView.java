package com.pelnevel.android.report.mobile_campus.module.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.pelnevel.android.lyyd.base.font.FontSizeUtil;

/**
 * A slider over the font grades (position 0 is grade 1); moving it tells the listener the text
 * size of the chosen grade (the standard 16 sp scaled) and the position.
 */
public class FontResizeView extends SeekBar {

    public interface OnFontChangeListener {
        void onFontChange(float fontSize, int position);
    }

    private OnFontChangeListener listener;

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(FontSizeUtil.SCALES.length - 1);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) listener.onFontChange(16 * FontSizeUtil.getFontScale(progress + 1), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Puts the slider on a grade (1 to 6). */
    public void setSliderGrade(int grade) {
        setProgress(grade - 1);
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }
}
