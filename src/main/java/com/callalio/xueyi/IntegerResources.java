/*
 * Holds integer resource identifiers as static int fields: five are inline compile-time constants,
 * while ctvBigTS, ctvNormalTS and ctvSmallTS are blank finals set in the static block.
 */
package com.callalio.xueyi;

/** 
 * Resource identifiers of type integer. 
 */
public final class IntegerResources {

    public static final int abc_config_activityDefaultDur = 2131296261;

    public static final int abc_config_activityShortDur = 2131296262;

    public static final int abc_max_action_buttons = 2131296256;

    public static final int cancel_button_image_alpha = 2131296264;

    public static final int ctvBigTS;

    public static final int ctvNormalTS;

    public static final int ctvSmallTS;

    public static final int status_bar_notification_info_maxnum = 2131296271;

    /**
     * An instance carries no state, since all fields are static.
     */
    public IntegerResources() {
    }

    static {
        ctvBigTS = 2131296257;
        ctvNormalTS = 2131296258;
        ctvSmallTS = 2131296259;
    }
}
