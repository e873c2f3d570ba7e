/*
 * A labelled field that runs in one of two modes: an editable input, or a read-only display the
 * caller can make clickable. setInputTextView and setShowTextView each set the label and a hint,
 * show one content view and hide the other. The visible mode is whichever of them was called last,
 * and each getter reads its own view regardless of which one is visible.
 */
package com.pelnevel.android.lyyd.oa.issue.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.oa.R;

public class IssueSingleTextView extends FrameLayout {
    private TextView text_name;
    private EditText text_editcontent;
    private TextView text_showcontent;

    public IssueSingleTextView(Context context) {
        super(context);
        init();
    }

    public IssueSingleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.mobile_campus_oa_issue_widget_singletext, this, true);
        text_name = findViewById(R.id.text_name);
        text_editcontent = findViewById(R.id.text_editcontent);
        text_showcontent = findViewById(R.id.text_showcontent);
    }

    /**
     * The hint goes on the EditText, and getInputText returns what the user types there.
     */
    public void setInputTextView(String name,String hint){
        text_name.setText(name);
        text_editcontent.setHint(hint);
        text_editcontent.setVisibility(VISIBLE);
        text_showcontent.setVisibility(GONE);
    }
    public void setShowTextView(String name,String hint){
        text_name.setText(name);
        text_showcontent.setHint(hint);
        text_showcontent.setVisibility(VISIBLE);
        text_editcontent.setVisibility(GONE);
    }

    /**
     * Sets the display text only; the hint given to setShowTextView shows while this text is
     * empty.
     */
    public void setShowTextViewContent(String str){
        text_showcontent.setText(str);
    }
    public void setShowTextViewOnClickListener(View.OnClickListener listener){
        text_showcontent.setOnClickListener(listener);
    }

    /**
     * Trims leading and trailing whitespace, so input made only of spaces comes back as an empty
     * string.
     */
    public String getInputText(){
        return text_editcontent.getText().toString().trim();
    }
    /**
     * Reads the display text, not its hint, so a display showing only a hint returns an empty
     * string.
     */
    public String getShowText(){
        return text_showcontent.getText().toString().trim();
    }
}
