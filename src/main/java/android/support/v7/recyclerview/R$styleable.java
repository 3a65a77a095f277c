/*
 * Index constants that locate each RecyclerView attribute's value within the attribute array
 * below.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * The order must match the indices above: for example, index 2 holds the same ID as
     * R$attr.spanCount.
     */
    public static final int[] RecyclerView = new int[]{16842948, 2130772217, 2130772218, 2130772219, 2130772220};
}
