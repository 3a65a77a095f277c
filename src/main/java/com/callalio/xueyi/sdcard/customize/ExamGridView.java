/*
 * Turns a flat list of TreeNode rows into TreeNode2 trees and hands the roots, with the list type
 * and the where text, to a TreeAdapter that fills this list. buildTree does all the work in one
 * pass. convertItems, wrapItems and buildNodes return exactly what it returns, and TreeView uses
 * it too.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.widget.ListView;

import com.callalio.xueyi.sdcard.adapter.TreeAdapter;
import com.callalio.xueyi.sdcard.bean.TreeNode;
import com.callalio.xueyi.sdcard.bean.TreeNode2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list showing a tree of flat TreeNode rows through a TreeAdapter of the given list type.
 */
public class ExamGridView extends ListView {

    public ExamGridView(Context context, List<TreeNode> nodes, int listType, String where) {
        super(context);
        setAdapter(new TreeAdapter(context, buildTree(nodes), listType, this, where));
    }

    /**
     * Joins the rows into trees: a row whose parent id names an earlier row becomes that row's
     * child, any other row a root. Returns the roots in row order.
     */
    public static List<TreeNode2> buildTree(List<TreeNode> nodes) {
        List<TreeNode2> roots = new ArrayList<TreeNode2>();
        Map<String, TreeNode2> byId = new HashMap<String, TreeNode2>();
        for (TreeNode row : nodes) {
            // Each row's total is passed twice, once as text and once as a number; the other
            // fields pass straight across.
            TreeNode2 node = new TreeNode2(row.getTitle(), String.valueOf(row.getTotal()), row.getCode(),
                    row.getId(), row.getMessage(), 0, row.getTotal(), row.getIndex(), row.getData());
            node.setExpanded(row.isExpanded());
            // Only rows seen earlier can be parents, so a child listed before its parent becomes a
            // root; for example, rows [B with parent A, A] give two roots. An empty list gives no
            // roots.
            TreeNode2 parent = byId.get(row.getParentId());
            if (parent != null) {
                node.setParent(parent);
                parent.addChild(node);
            } else {
                roots.add(node);
            }
            // Stored after the lookup, so a row can never be its own parent. With a repeated id,
            // the later row replaces the earlier one for the rows that follow.
            byId.put(row.getId(), node);
        }
        return roots;
    }

    public static List<TreeNode2> convertItems(List<TreeNode> nodes) {
        return buildTree(nodes);
    }

    public static List<TreeNode2> wrapItems(List<TreeNode> nodes) {
        return buildTree(nodes);
    }

    public static List<TreeNode2> buildNodes(List<TreeNode> nodes) {
        return buildTree(nodes);
    }
}
