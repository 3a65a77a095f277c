/*
 * Receives the result of loading a knowledge point's exercises and acts on the launcher. It either
 * starts the prepared screen or reports that there was no data or a parse problem. Every handled
 * code dismisses the launcher's progressDialog, so that dialog must be set before any message is
 * sent.
 */
package com.callalio.xueyi.sdcard.exercise;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.callalio.xueyi.app.ExamModule;

import java.lang.ref.WeakReference;

/**
 * The launcher is held weakly, so a pending message does not keep it alive. Once it has been
 * collected, every message is dropped.
 */
class LoadHandler extends Handler {
	WeakReference<KnowledgeExerciseLauncher> listenerRef;

	public LoadHandler(KnowledgeExerciseLauncher paperTestLauncher) {
		listenerRef = new WeakReference<KnowledgeExerciseLauncher>(paperTestLauncher);
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int state = msg.what;
		KnowledgeExerciseLauncher launcher = listenerRef.get();
		switch (state) {
		// what 1 carries the Intent to start in obj, 2 means no data for the point, and 3 means a
		// parse problem. Other codes are ignored.
		case 1:
			// Cast before the null check, so obj must be an Intent for code 1, or this throws even
			// after the launcher is gone.
			Intent intent = (Intent) msg.obj;
			if (null != launcher) {
				launcher.context.startActivity(intent);
				launcher.progressDialog.dismiss();
			}
			break;
		case 2:
			if (null != launcher) {
				launcher.progressDialog.dismiss();
				Toast toast = Toast.makeText(launcher.context, "该知识点下没有数据", Toast.LENGTH_SHORT);
                // Both messages are centred on screen rather than shown at the default position.
                toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case 3:
			if (null != launcher) {
				launcher.progressDialog.dismiss();
				// Uses the application context here, while the no-data case uses the launcher's
				// own context.
				Toast toast = Toast.makeText(ExamModule.getApplication(), "解析数据出现问题", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		default:
			break;
		}
	}
}
