/*
 * Small working replacement, under a tree-view library's obfuscated names, for its tree node: a
 * value, a parent, children and the view holder that draws it. a() makes a root, a(child) adds a
 * child, a(holder) sets the holder, d() gives the parent, e() tells a leaf, f() gives the value.
 */
package com.b.a.a.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final Object value;
    private final List<a_2> children = new ArrayList<>();
    private a_2 parent;
    private b_2<?> holder;

    public a_2(Object value) {
        this.value = value;
    }

    public static a_2 a() {
        return new a_2(null);
    }

    public a_2 a(a_2 child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public a_2 a(b_2<?> holder) {
        this.holder = holder;
        return this;
    }

    public a_2 d() {
        return parent;
    }

    public boolean e() {
        return children.isEmpty();
    }

    public Object f() {
        return value;
    }

    public List<a_2> children() {
        return children;
    }

    public b_2<?> holder() {
        return holder;
    }
}
