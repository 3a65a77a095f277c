/*
 * Integer resource IDs for the attributes a RecyclerView layout can declare, used as lookup keys.
 */
package android.support.v7.recyclerview;

public final class R$attr {
    public static final int layoutManager = 2130772217;
    public static final int reverseLayout = 2130772219;
    public static final int spanCount = 2130772218;
    public static final int stackFromEnd = 2130772220;
}
