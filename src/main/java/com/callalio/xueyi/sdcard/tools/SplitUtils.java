/*
 * toIdArray trims each piece and drops null or blank ones; normalize does the same and then drops
 * repeats, keeping each value where it first appears.
 */
package com.callalio.xueyi.sdcard.tools;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Cleans the pieces of a split string.
 */
public class SplitUtils {

    /** The pieces trimmed, without empty ones, in order. */
    public static String[] toIdArray(String[] pieces) {
        List<String> ids = new ArrayList<String>();
        for (String piece : pieces) {
            // Whitespace-only pieces count as empty; for example, {" a", "", " ", "b "} gives
            // {"a", "b"}.
            if (piece != null && piece.trim().length() > 0) {
                ids.add(piece.trim());
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    /** Like toIdArray, with each name kept once. */
    public static String[] normalize(String[] names) {
        // The LinkedHashSet keeps first-seen order, and trimming happens before the repeat check;
        // for example, {"x", "y", " x"} gives {"x", "y"}.
        LinkedHashSet<String> unique = new LinkedHashSet<String>();
        for (String name : toIdArray(names)) {
            unique.add(name);
        }
        return unique.toArray(new String[unique.size()]);
    }
}
