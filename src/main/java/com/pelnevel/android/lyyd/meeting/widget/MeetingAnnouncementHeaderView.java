package com.pelnevel.android.lyyd.meeting.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnevel.android.lyyd.meeting.R;

/**
 * The announcement list's header for those who may release: the meeting's title, a field for the
 * announcement and 发布, which hands the text to the listener.
 */
public class MeetingAnnouncementHeaderView extends LinearLayout {
    private final EditText contentEdit;
    private AnnouncementSubmitListener listener;

    public interface AnnouncementSubmitListener {
        void onSubmit(String content);
    }

    public MeetingAnnouncementHeaderView(Context context, String meetingTitle) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.mobile_campus_meeting_announcement_header, this, true);
        ((TextView) findViewById(R.id.tv_meeting_title)).setText(meetingTitle);
        contentEdit = findViewById(R.id.et_notice);
        findViewById(R.id.tv_release).setOnClickListener(v -> {
            if (listener != null) listener.onSubmit(contentEdit.getText().toString().trim());
        });
    }

    public void setOnSubmitListener(AnnouncementSubmitListener listener) {
        this.listener = listener;
    }

    /** Empties the field after a release. */
    public void clearViewState() {
        contentEdit.setText("");
    }
}
