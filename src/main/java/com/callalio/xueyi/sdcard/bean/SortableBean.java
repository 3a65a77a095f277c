/*
 * Holds a school row in int and string slots and orders rows by score, ascending. Sorting a list
 * of them with Collections.sort puts the lowest score first.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A famous school that mock papers come from (a FamousSchool row): its id as rank, its province
 * as weight, its name as label, its short name as remark and its order as score, by which it
 * sorts.
 */
public class SortableBean implements Comparable<SortableBean> {
    private String label;
    private int rank;
    private String remark;
    private int score;
    private int weight;

    public void setLabel(String label) {
        this.label = label;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int compareTo(SortableBean other) {
        // Integer.compare avoids the overflow that score - other.score could cause. Equal scores
        // compare as 0, so a stable sort keeps them in input order. A null other throws
        // NullPointerException.
        return Integer.compare(score, other.score);
    }
}
