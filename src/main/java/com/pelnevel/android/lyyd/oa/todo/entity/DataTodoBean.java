package com.pelnevel.android.lyyd.oa.todo.entity;

import java.io.Serializable;

/** An OA to-do of the home feed: its id, title, time and the app it belongs to. */
public class DataTodoBean implements Serializable {
    public String id;
    public String title;
    public String time;
    public String YYID;
}
