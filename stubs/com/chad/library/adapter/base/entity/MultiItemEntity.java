package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which Maven doesn't serve: a
 * list item that tells its row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
