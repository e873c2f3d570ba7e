package com.pelnevel.android.lyyd.school.entity;

/** The answer to deleting a scenery photo: whether it was deleted. */
public class DeletePic {
    public boolean flag;
}
