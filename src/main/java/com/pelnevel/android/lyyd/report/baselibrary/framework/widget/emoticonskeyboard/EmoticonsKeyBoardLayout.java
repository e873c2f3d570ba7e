package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.emoticonskeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel: a grid of the builder's emoticons; tapping one puts it into the field at
 * the cursor (replacing a selection), as far as the field's filters let it.
 */
public class EmoticonsKeyBoardLayout extends GridLayout {
    private EditText editText;

    /** The emoticons that a panel offers. */
    public static class Builder {
        final List<String> emoticons = new ArrayList<>();

        public Builder add(String emoticon) {
            emoticons.add(emoticon);
            return this;
        }
    }

    public EmoticonsKeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(7);
    }

    public void setBuilder(Builder builder) {
        removeAllViews();
        for (String emoticon : builder.emoticons) {
            TextView key = new TextView(getContext());
            key.setText(emoticon);
            key.setTextSize(24);
            key.setGravity(Gravity.CENTER);
            key.setPadding(8, 8, 8, 8);
            key.setOnClickListener(v -> insert(emoticon));
            addView(key);
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    private void insert(String emoticon) {
        if (editText == null) return;
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoticon);
    }
}
