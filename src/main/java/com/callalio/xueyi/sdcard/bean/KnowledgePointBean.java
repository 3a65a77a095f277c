/*
 * Keeps a question bank's download details under two sets of names, so both the list code and the
 * download rows can read them. The paired setters write the service-named field and its row-named
 * twin in one call. This keeps each pair equal as long as values arrive through those setters.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A subject's question bank as the bank list describes it. The list code stores the service's
 * names (xyUrl, fileSize, isUpdate, versionCode, updateDate, …) and the download rows read them as
 * resourceUrl, size, hasUpdate, version and time; each setter sets both.
 */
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

    /**
     * The database URLs have one name each and are stored directly, with no twin field.
     */
    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    /**
     * hasUpdate has no setter of its own; it changes only when setIsUpdate is called.
     */
    public String getHasUpdate() {
        return hasUpdate;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    /**
     * This stays 0 until setFileSize is called. Calling setXyFileSize does not change it.
     */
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
        // Widens the int to a long, so setFileSize(2048) makes getSize return 2048L.
        this.size = fileSize;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
        this.hasUpdate = isUpdate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
        this.time = updateDate;
    }

    public void setUpdateFileSize(int updateFileSize) {
        this.updateFileSize = updateFileSize;
        // Like setFileSize, this widens the int, so getUpdateSize follows whatever value was
        // passed here.
        this.updateSize = updateFileSize;
    }

    public void setUpdateVersionCode(String updateVersionCode) {
        this.updateVersionCode = updateVersionCode;
        this.updateVersion = updateVersionCode;
    }

    public void setUpdateXyUrl(String updateXyUrl) {
        this.updateXyUrl = updateXyUrl;
        this.updateResourceUrl = updateXyUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        // Turns the number into text, so setVersionCode(7) makes getVersion return "7". The twin
        // fields differ in type: versionCode is an int and version is a String.
        this.version = String.valueOf(versionCode);
    }

    public void setXyFileSize(int xyFileSize) {
        // Unlike the other size setters, this one has no twin, so getSize and getUpdateSize are
        // unaffected by it.
        this.xyFileSize = xyFileSize;
    }

    public void setXyUrl(String xyUrl) {
        this.xyUrl = xyUrl;
        this.resourceUrl = xyUrl;
    }
}
