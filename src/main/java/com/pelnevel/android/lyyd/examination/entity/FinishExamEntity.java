package com.pelnevel.android.lyyd.examination.entity;

import java.io.Serializable;

/** A finished exam of the campus feed's exam block (ICampusList.EXAMINATION). */
public class FinishExamEntity implements Serializable {
}
