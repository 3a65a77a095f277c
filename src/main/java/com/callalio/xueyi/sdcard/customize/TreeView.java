/*
 * Builds its rows into TreeNode2 trees with ExamGridView.buildTree and shows them through a
 * TreeListAdapter of the given type. toNodeList only calls buildTree, so both views build the same
 * tree from the same rows.
 */
package com.callalio.xueyi.sdcard.customize;

import android.content.Context;
import android.widget.ListView;

import com.callalio.xueyi.sdcard.adapter.TreeListAdapter;
import com.callalio.xueyi.sdcard.bean.TreeNode;
import com.callalio.xueyi.sdcard.bean.TreeNode2;

import java.util.List;

/**
 * A list showing a tree of flat TreeNode rows through a TreeListAdapter of the given type.
 */
public class TreeView extends ListView {

    public TreeView(Context context, List<TreeNode> nodes, int type) {
        super(context);
        setAdapter(new TreeListAdapter(context, toNodeList(nodes), type));
    }

    public static List<TreeNode2> toNodeList(List<TreeNode> nodes) {
        return ExamGridView.buildTree(nodes);
    }
}
