package com.pelnevel.android.lyyd.oa.todo.entity;

import java.io.Serializable;

/** An OA to-do of the home feed: its id, subject, creation time (yyyy-MM-dd HH:mm) and the app it belongs to. */
public class DataTodoBean implements Serializable {
    public String id;
    public String subject;
    public String docCreated;
    public String YYID;
}
