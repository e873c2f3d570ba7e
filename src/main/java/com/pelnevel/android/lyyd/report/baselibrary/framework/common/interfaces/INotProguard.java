package com.pelnevel.android.lyyd.report.baselibrary.framework.common.interfaces;

/**
 * Marks a class whose field names are read and written by JSON mapping.
 */
public interface INotProguard {
}
