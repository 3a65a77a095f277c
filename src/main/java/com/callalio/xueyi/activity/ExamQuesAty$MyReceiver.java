/*
 * Relays restart broadcasts to the exam screen that created it, turning intent extras into
 * messages for that screen's handler. An "okRestart" extra of 1 or 3 posts a bare message.
 * Otherwise a "positionBiaoJi" flag in the extras picks a message that carries the received
 * position, and one flag also sends a new broadcast.
 */
package com.callalio.xueyi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/*
 * 广播内更新数据
 */
public class ExamQuesAty$MyReceiver extends BroadcastReceiver {

    /**
     * The screen whose handler gets every message; set once in the constructor.
     */
    final ExamQuesAty examActivity;

    protected ExamQuesAty$MyReceiver(ExamQuesAty aty) {
        examActivity = aty;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent, so only an explicit 1 or 3 takes the first two
        // branches.
        int isOk = intent.getIntExtra("okRestart", -1);
        Bundle bundle = intent.getExtras();
        if (isOk == 1) {
            examActivity.sendHandlerMessage(examActivity.handler, null,
                    null, 8);
        } else if (isOk == 3) {
            // What 1 is the same message loadByType posts for most exam types.
            examActivity.sendHandlerMessage(examActivity.handler, null,
                    null, 1);
        } else {
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing key, which matches neither flag, so
                // nothing is sent.
                int positionFlag = bundle.getInt("positionBiaoJi");
                if (positionFlag == 1001013) {
                    Message msg = Message.obtain();
                    msg.arg1 = bundle.getInt("position");
                    msg.what = 9;
                    examActivity.handler.sendMessage(msg);
                }else if (positionFlag == 1001014){
                    Message msg = Message.obtain();
                    // Unlike the branch above, the position goes into obj as a boxed Integer, not
                    // into arg1.
                    msg.obj = bundle.getInt("position");
                    msg.what = 10;
                    examActivity.handler.sendMessage(msg);

                    // After notifying the handler, the flag is broadcast to the
                    // "android.intent.action.ExamQuesFragment" action.
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("positionBiaoJi", 1001014);
                    intent1.putExtra("position", examActivity.currentPosition);
                    intent1.setAction("android.intent.action.ExamQuesFragment");
                    intent1.putExtras(bundle);
                    examActivity.sendBroadcast(intent1);
                }
            }
        }
    }

}
