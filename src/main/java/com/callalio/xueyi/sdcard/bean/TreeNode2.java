/*
 * Node in an in-memory exercise tree, carrying display strings, counts, an ExerciseBean payload
 * and expanded and selected flags. Links are made by setParent on the child and addChild on the
 * parent; the two calls are independent, so callers make both to keep the tree consistent. Depth
 * comes from walking parent links.
 */
package com.callalio.xueyi.sdcard.bean;

import java.util.ArrayList;
import java.util.List;

public class TreeNode2 {
    private TreeNode2 parent = null;
    private List<TreeNode2> children = new ArrayList<TreeNode2>();
    /**
     * Holds the constructor's level argument, but getLevel does not read it; depth is counted from
     * parents instead.
     */
    private int level = -1;
    private boolean expanded = false;
    private boolean selected = false;
    private boolean checked = false;
    /**
     * Receives the constructor's code argument and is what getCode returns.
     */
    private String curTitle = null;
    private String curId = null;
    private boolean visible = true;
    /**
     * total is kept as text, while getTotal returns the integer total2.
     */
    private String title, total;
    private int total2;
    private int index;
    private ExerciseBean data;
    private String extra;

    public TreeNode2(String title, String total, String code, String curId,
                     int level, int total2, int index, ExerciseBean data) {
        super();
        this.title = title;
        this.total = total;
        this.curTitle = code;
        this.level = level;
        this.curId = curId;
        this.total2 = total2;
        this.index = index;
        this.data = data;
    }

    public TreeNode2(String title, String total, String code, String curId,
                     String extra, int level, int total2, int index, ExerciseBean data) {
        super();
        this.title = title;
        this.total = total;
        this.curTitle = code;
        this.level = level;
        this.extra = extra;
        this.curId = curId;
        this.total2 = total2;
        this.index = index;
        this.data = data;
    }

    public ExerciseBean getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    public String getExtra() {
        return extra;
    }

    public int getTotal() {
        return total2;
    }

    public TreeNode2 getParent() {
        return parent;
    }

    public void setParent(TreeNode2 parent) {
        this.parent = parent;
    }

    public List<TreeNode2> getChildren() {
        // The live list is returned, so adding through it skips addChild's duplicate check.
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean IsExpanded) {
        this.expanded = IsExpanded;

    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean IsSelected) {
        this.selected = IsSelected;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

    public void addChild(TreeNode2 child) {
        // contains relies on equals, which this class leaves as identity, so only the very same
        // node object is skipped as a duplicate.
        if (!children.contains(child))
            children.add(child);

    }

    public int getLevel() {
        // Counts parent links on every call: a root gives 0, its child 1, a grandchild 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isInheritedChecked() {
        // A root gives false; otherwise the result is true as soon as an ancestor is not selected,
        // and false if every ancestor up to the root is selected. With an unselected parent, a
        // child returns true at once.
        return parent == null ? false
                : !parent.isSelected() ? true : parent.isInheritedChecked();
    }

    public boolean isLeaf() {
        return children.size() < 1;
    }

    public String getCurId() {
        return curId;
    }

    public String getCode() {
        return curTitle;
    }

    @Override
    public String toString() {
        return "TreeNode{" + "title='" + title + '\'' + ", curId='" + curId
                + '\'' + '}';
    }
}
