/*
 * Carries one feedback record between components as a Parcelable. writeToParcel writes the fields
 * in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in the
 * same order. The replies are written and read through ReplyBean's own parcel code.
 */
package com.pelnevel.android.lyyd.feedback.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A feedback the user sent: its module, text, contact and photos (JPEG, base64), and the replies
 * of its thread.
 */
public class FeedbackRecord implements Parcelable {
    public int id;
    public String time;
    public String content;
    public String contact;
    public String typeName;
    public String userId;
    public String userName;
    /**
     * Each entry is a base64 JPEG string, decoded by FeedbackDetailRecordAdapter for display.
     */
    public ArrayList<String> imgs;
    public ArrayList<ReplyBean> replyList;

    /**
     * The reads must keep exactly the order of writeToParcel. Moving one read would shift every
     * later field.
     */
    protected FeedbackRecord(Parcel in) {
        id = in.readInt();
        time = in.readString();
        content = in.readString();
        contact = in.readString();
        typeName = in.readString();
        userId = in.readString();
        userName = in.readString();
        // A list written as null is read back as null, not as an empty list.
        imgs = in.createStringArrayList();
        // Rebuilds each reply through ReplyBean.CREATOR, matching writeTypedList below.
        replyList = in.createTypedArrayList(ReplyBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(time);
        dest.writeString(content);
        dest.writeString(contact);
        dest.writeString(typeName);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeStringList(imgs);
        dest.writeTypedList(replyList);
    }

    @Override
    public int describeContents() {
        // Zero: the record holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild records, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<FeedbackRecord> CREATOR = new Creator<FeedbackRecord>() {
        @Override
        public FeedbackRecord createFromParcel(Parcel in) {
            return new FeedbackRecord(in);
        }

        @Override
        public FeedbackRecord[] newArray(int size) {
            return new FeedbackRecord[size];
        }
    };
}
