/*
 * Reads the current UserID from SETTINGInfos, defaulting to an empty string, and binds the shared
 * per-user message-state helper and its MsgState table to it.
 */
package com.callalio.xueyi.sdcard.database;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageStateManager {
    private String userId;
    private MessageStateDatabaseHelper messageStateDb;
    private String tableName;
    private boolean enabled = true;

    public MessageStateManager(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
        userId = preferences.getString("UserID", "");
        messageStateDb = MessageStateDatabaseHelper.getInstance(context, userId);
        tableName = "MsgState";
    }
}
