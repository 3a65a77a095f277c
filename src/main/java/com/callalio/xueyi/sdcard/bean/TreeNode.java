/*
 * Holds one row of a tree as fixed values. Every field except message is final and set by a
 * constructor. Rows are linked to one another by matching parentId to id.
 */
package com.callalio.xueyi.sdcard.bean;

/**
 * A flat tree row: its parent's id, its own id, its title, its code, its icon, two counts (total
 * and index), whether it starts expanded, the paper it opens, if any, and a point's message (its
 * video). ExamGridView and TreeView join such rows into TreeNode2 trees by the ids.
 */
public class TreeNode {
    private final String parentId;
    private final String id;
    private final String title;
    private final String code;
    private final int iconId;
    private final int total;
    private final int index;
    private final boolean expanded;
    private final ExerciseBean data;
    /**
     * This is not final because only the seven-argument constructor sets it. Rows built with the
     * nine-argument constructor keep a null message.
     */
    private String message;

    /** A knowledge-point row with no counts and no paper, with the point's message (its video). */
    public TreeNode(String parentId, String id, String title, String code, int iconId,
                    String message, boolean expanded) {
        // Delegates with total and index of 0 and no data, then sets message, which the
        // nine-argument constructor leaves null.
        this(parentId, id, title, code, iconId, 0, 0, expanded, null);
        this.message = message;
    }

    /**
     * Stores what it is given without checks, so a null id, parentId or data is kept as it is.
     */
    public TreeNode(String parentId, String id, String title, String code, int iconId,
                    int total, int index, boolean expanded, ExerciseBean data) {
        this.parentId = parentId;
        this.id = id;
        this.title = title;
        this.code = code;
        this.iconId = iconId;
        this.total = total;
        this.index = index;
        this.expanded = expanded;
        this.data = data;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getMessage() {
        return message;
    }

    public ExerciseBean getData() {
        return data;
    }
}
