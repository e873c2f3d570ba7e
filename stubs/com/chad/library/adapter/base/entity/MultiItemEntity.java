package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): a row of a list
 * that shows several kinds of rows tells its kind.
 */
public interface MultiItemEntity {
    int getItemType();
}
