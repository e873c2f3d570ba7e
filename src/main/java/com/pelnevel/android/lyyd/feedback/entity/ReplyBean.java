/*
 * Carries one entry of a feedback thread as a Parcelable, on its own or inside FeedbackRecord's
 * reply list. Its fields are written and read in one fixed order that both sides must keep.
 */
package com.pelnevel.android.lyyd.feedback.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One entry of a feedback's thread: who wrote it, when, its text and its photos (JPEG, base64).
 */
public class ReplyBean implements Parcelable {
    public int id;
    public String createTime;
    public String content;
    public String userId;
    public String userName;
    public ArrayList<String> imgs;

    /**
     * Gives an empty reply with null text fields and id 0.
     */
    public ReplyBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. A change on one side must be made on the
     * other.
     */
    protected ReplyBean(Parcel in) {
        id = in.readInt();
        createTime = in.readString();
        content = in.readString();
        userId = in.readString();
        userName = in.readString();
        // A null photo list stays null after the round trip.
        imgs = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(createTime);
        dest.writeString(content);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeStringList(imgs);
    }

    @Override
    public int describeContents() {
        // Zero: a reply holds no file descriptors.
        return 0;
    }

    /**
     * Used directly for single replies and by FeedbackRecord's createTypedArrayList for its reply
     * list.
     */
    public static final Creator<ReplyBean> CREATOR = new Creator<ReplyBean>() {
        @Override
        public ReplyBean createFromParcel(Parcel in) {
            return new ReplyBean(in);
        }

        @Override
        public ReplyBean[] newArray(int size) {
            return new ReplyBean[size];
        }
    };
}
