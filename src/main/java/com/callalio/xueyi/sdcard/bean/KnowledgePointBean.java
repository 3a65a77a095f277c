package com.callalio.xueyi.sdcard.bean;

public class KnowledgePointBean {
    private String dbUrl;
    private String hasUpdate;
    private String resourceUrl;
    private long size;
    private String time;
    private String updateDbUrl;
    private String updateResourceUrl;
    private long updateSize;
    private String updateVersion;
    private String version;
    private int bankId;
    private int fileSize;
    private String isUpdate;
    private String updateDate;
    private int updateFileSize;
    private String updateVersionCode;
    private String updateXyUrl;
    private int versionCode;
    private int xyFileSize;
    private String xyUrl;

    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public String getHasUpdate() {
        return hasUpdate;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public long getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getUpdateDbUrl() {
        return updateDbUrl;
    }

    public void setUpdateDbUrl(String updateDbUrl) {
        this.updateDbUrl = updateDbUrl;
    }

    public String getUpdateResourceUrl() {
        return updateResourceUrl;
    }

    public long getUpdateSize() {
        return updateSize;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateFileSize(int updateFileSize) {
        this.updateFileSize = updateFileSize;
    }

    public void setUpdateVersionCode(String updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
    }

    public void setUpdateXyUrl(String updateXyUrl) {
        this.updateXyUrl = updateXyUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setXyFileSize(int xyFileSize) {
        this.xyFileSize = xyFileSize;
    }

    public void setXyUrl(String xyUrl) {
        this.xyUrl = xyUrl;
    }
}
