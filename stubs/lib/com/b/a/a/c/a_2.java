/*
 * Small working replacement, under a tree-view library's obfuscated names, for its tree view: the
 * root's children in a vertical list; a node's children show below it when it is clicked, if
 * a(true) turned that on. a() gives the view.
 */
package com.b.a.a.c;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class a_2 {
    private final Context context;
    private final com.b.a.a.b.a_2 root;
    /**
     * Starts false, so nodes do not open on click until a(true) is called, whereas
     * AndroidTreeView's auto-toggle starts on.
     */
    private boolean toggleOnClick;

    public a_2(Context context, com.b.a.a.b.a_2 root) {
        this.context = context;
        this.root = root;
    }

    public void a(boolean toggleOnClick) {
        this.toggleOnClick = toggleOnClick;
    }

    public View a() {
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addChildren(list, root);
        scroll.addView(list);
        return scroll;
    }

    private void addChildren(LinearLayout list, com.b.a.a.b.a_2 parent) {
        for (final com.b.a.a.b.a_2 node : parent.children()) {
            final LinearLayout block = new LinearLayout(context);
            block.setOrientation(LinearLayout.VERTICAL);
            View nodeView = node.holder().view(node);
            block.addView(nodeView);
            final LinearLayout childList = new LinearLayout(context);
            childList.setOrientation(LinearLayout.VERTICAL);
            childList.setPadding(32, 0, 0, 0);
            childList.setVisibility(View.GONE);
            block.addView(childList);
            if (!node.e()) {
                nodeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!toggleOnClick) {
                            return;
                        }
                        boolean open = childList.getVisibility() != View.VISIBLE;
                        if (open && childList.getChildCount() == 0) {
                            addChildren(childList, node);
                        }
                        childList.setVisibility(open ? View.VISIBLE : View.GONE);
                        node.holder().a(open);
                    }
                });
            }
            list.addView(block);
        }
    }
}
