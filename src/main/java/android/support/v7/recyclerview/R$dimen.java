/*
 * Integer resource IDs that code passes to the resource system to read drag-scroll and
 * swipe-velocity sizes.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165428;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165429;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165430;
}
