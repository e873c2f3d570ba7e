package com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net;

/** A file to send with a request: where it is, the name it goes under and the form key it fills. */
public class SubmitFileBean {
    private String filePath;
    private String fileName;
    private String keyName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }
}
