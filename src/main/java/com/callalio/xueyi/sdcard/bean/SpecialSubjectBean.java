/*
 * Serializable group of exercises under one named class, holding the class name, a paper count and
 * the list of ExerciseBean entries. The count is stored apart from the list, so nothing here keeps
 * paperCount equal to the size of details.
 */
package com.callalio.xueyi.sdcard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提供数据的容器
 */
public class SpecialSubjectBean implements Serializable{
    /**
     * Pinned serial version; serializing a non-empty details list also requires each ExerciseBean
     * to be Serializable.
     */
    private static final long serialVersionUID = 456123878L;

    // 分类名字 分类下试卷个数
    private String paperClassName;
    private int paperCount;
    // paperbeans
    private List<ExerciseBean> details;

    public String getPaperClassName() {
        return paperClassName;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public List<ExerciseBean> getDetails() {
        return details;
    }

    public void setPaperClassName(String paperClassName) {
        this.paperClassName = paperClassName;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    public void setDetails(List<ExerciseBean> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        // details is printed through the list's own toString, so each entry appears in whatever
        // form ExerciseBean's toString gives.
        return "SpecialSubjectBean{" +
                "paperClassName='" + paperClassName + '\'' +
                ", paperCount=" + paperCount +
                ", details=" + details +
                '}';
    }
}
