/*
 * Carries one bank row in generically named slots. getBankId and getRange are second names for
 * getItemCount and getImageUrl and read the same fields. Setting itemCount or imageUrl therefore
 * changes both answers.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * One question bank (a QuesBanks row). Its order index is the subject id that the bank serves,
 * read as item count or bank id; its category range ("parentId$...") as image URL or range.
 */
public class TopicBean {
    private String imageUrl;
    private int itemCount;
    private int level;
    private int position;
    private int sortOrder;
    private String summary;
    private String thumbnailUrl;
    private String title;
    private int topicId;
    private String url;

    public int getBankId() {
        // setItemCount(3) makes getBankId return 3 as well; there is no separate bank id field.
        return itemCount;
    }

    public String getRange() {
        // Returns the range string exactly as stored; nothing here splits it on '$' or checks its
        // form.
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
