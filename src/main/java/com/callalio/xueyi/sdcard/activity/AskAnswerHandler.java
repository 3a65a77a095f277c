/*
 * Message handler for the ask-again screen that branches on the integer "type" in each message's
 * bundle, not on msg.what. -1 hides progress, 0 refreshes the recording-seconds label, 2 ends the
 * ask-again with a toast and finishes, 4 shows an error dialog and 6 a retry toast. Type 5 moves
 * the upload one step per message, first the voice and then the pictures in order of the
 * activity's shared counter. When counter reaches the number of picture items, it checks whether
 * every image is ready and either locks editing or goes to the success branch.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;

import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.topicanswer.AnswerInfoFragment;

import java.io.File;

class AskAnswerHandler extends Handler{
	final TopicAnswerAskToAnswerAgainAty activity;
	AskAnswerHandler(TopicAnswerAskToAnswerAgainAty activity){
		this.activity=activity;
	}
	public void handleMessage(Message msg) {
		// getInt returns 0 when "type" is absent, so a message without it is handled as a seconds
		// update.
		switch (msg.getData().getInt("type")) {
		case -1:
			activity.hideProgress();
			break;
		case 0:
			// 更新录音秒数
			String message = activity.getResources().getString(
					R.string.str_topic_answer_free_present_startvoice);
			activity.voiceButton.setText(activity.recordSeconds
					+ "s" + message);
			break;
		case 2:
			//显示提示，提问成功，敬请期待
			activity.showToast("追问成功,敬请期待\""+activity.answerUserName+"\"为您解答！^_^", 2);
			// equals is called on fromPage, so it must be non-null here; only the plain ask page
			// is handed the pending flag and the question text.
			if(activity.fromPage.equals("TopicAnswerAskActivity")){
				TopicAnswerAskActivity.hasPendingInteract=true;
				TopicAnswerAskActivity.sharedAnswerText=activity.questionContent;
			}
			// Set on every success, whatever page opened this one.
			AnswerInfoFragment.refreshPending = true;
			activity.finish();
			break;
		case 4:
			//提示错误
			if (!activity.destroyed) {
				String error = msg.getData().getString("error");
				activity.hideProgress();
				new AlertDialog.Builder(activity).setIcon(R.drawable.icon_dialog)
					.setTitle("提交出错").setMessage(error)
					.setPositiveButton("确定", new EmptyDialogListener(this))
					.show();
			}
			break;
		// Type 5 moves the upload forward: the voice file when voiceState is 2, otherwise the
		// picture at counter. A missing voice file sets voiceState to -1, so the next pass goes on
		// to the pictures.
		case 5:
			//如果当前上传的是语音
			if(activity.voiceState==2){
				File file = new File(activity.photoDir+activity.voiceFileName);
				if(!file.exists()){
					//语音文件丢失
					activity.voiceState = -1;
					activity.showToast("语音文件丢失！", 1);
					// A new Message carries the next step because msg is still being dispatched
					// and cannot be sent again.
					Message data = new Message();
					data.getData().putInt("type", 5);
					activity.resultHandler.sendMessage(data);
					return;
				}
				// The voice goes up as kind 1 with index 0; pictures below use kind 2 with their
				// own index.
				AnswerUploadThread voiceThread = new AnswerUploadThread(activity,
						activity.voiceFileName, activity.photoDir
								+ activity.voiceFileName,
								1, false, 0);
				voiceThread.start();
			}
			//否则上传图片
			else{
				//先判断用户提交的图片的个数
				if(activity.picItems.size()>activity.counter){
					//判断图片文件存不存在
					File file = new File(activity.picItems.get(activity.counter).getSubtitle()+activity.picItems.get(activity.counter).getTitle());
					if(!file.exists()){
						// counter is zero-based, so index 2 is reported to the user as picture 3.
						activity.showToast("第"+(activity.counter+1)+"张图片文件丢失！", 1);
						// The missing picture is skipped before re-posting, so the next pass tries
						// the following one.
						activity.counter++;
						Message data = new Message();
						data.getData().putInt("type", 5);
						activity.resultHandler.sendMessage(data);
						return;
					}
					AnswerUploadThread photoThread = new AnswerUploadThread(
							activity,activity.picItems.get(activity.counter).getTitle(),
							activity.picItems.get(activity.counter).getSubtitle()+activity.picItems.get(activity.counter).getTitle(),
							2,false, activity.counter);
					photoThread.start();
					// The thread already got the old index, so counter is advanced only after it
					// starts; with 3 items, indexes 0, 1 and 2 are sent, then counter 3 reaches
					// the else branch.
					activity.counter++;
				}else{
					//此处判断是否有未解析完的图片
					activity.hideProgress();
					// 如果全部解析完毕，则提示提交完毕
					if (!activity.checkImagesReady()) {
						// Not all images are ready: deleting is blocked and the question field
						// stops taking input.
						activity.canDelete = false;
						activity.questionEdit.setInputType(InputType.TYPE_NULL);
					}else{
						// All sent: the ask-again ends as accepted.
						msg.getData().putInt("type", 2);
						// The same bundle is relabelled as type 2 and handled at once, reusing the
						// success branch.
						handleMessage(msg);
					}
				}
			}
			break;
		case 6:
			//提示重新上传
			activity.hideProgress();
			if (!activity.destroyed) {
				String error = msg.getData().getString("error");
				activity.showToast("提交出错请重新提交！-_-||", 2);
			}
			break;
		}
	}
}
