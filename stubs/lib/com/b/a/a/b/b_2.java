/*
 * Small working replacement, under a tree-view library's obfuscated names, for a node's view
 * holder: d_3 is the context, a(node, value) makes the node's view, a(expanded) is told when the
 * node opens or closes.
 */
package com.b.a.a.b;

import android.content.Context;
import android.view.View;

public abstract class b_2<T> {
    protected Context d_3;

    public b_2(Context context) {
        this.d_3 = context;
    }

    public abstract View a(a_2 node, T value);

    public void a(boolean expanded) {
    }

    @SuppressWarnings("unchecked")
    public View view(a_2 node) {
        // Returns the node's bare view, with no wrapper or child container around it, unlike
        // AndroidTreeView's getView.
        return a(node, (T) node.f());
    }
}
