package com.pelnevel.android.report.mobile_campus.module.my.entity;

/** A downloaded file (or folder) the file manager lists. */
public class FileEntity {
    public String fileName;
    public String createTime;
    public String path;
    public boolean isFile;

    public FileEntity(String fileName, String createTime, String path, boolean isFile) {
        this.fileName = fileName;
        this.createTime = createTime;
        this.path = path;
        this.isFile = isFile;
    }
}
