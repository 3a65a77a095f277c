/*
 * Worker thread that posts one attachment, the voice file or a photo, to the activity's
 * attachmentAddUrl and reports back through uploadHandler messages. submitPending works as a busy
 * flag: a thread that finds it set does nothing, and every path that completes an upload clears
 * it. A parsed success sets recordState to 0 or marks the photo as uploaded; a failure sets
 * recordState to -1 or marks the photo as not uploaded. The thread then sends type 5 to continue
 * the chain, type 6 for a null response or an exception, or type -1 when notifyOnFailure is set.
 */
package com.callalio.xueyi.sdcard.askmodule.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.askmodule.util.PhotoStore;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class UploadThread2 extends Thread {
    final IWantQuestionActivity activity;
    String filePath;
    String fieldName;
    /**
     * 1 means the voice file; any other value means a photo.
     */
    int uploadType;
    /**
     * When true, a failure is reported as type -1 instead of type 5, which stops the chain. The
     * value is also passed to parseUploadResult.
     */
    boolean notifyOnFailure;
    /**
     * Index into PhotoStore.photos of the photo whose uploaded flag is updated; it is ignored for
     * voice uploads.
     */
    int imageIndex;

    public UploadThread2(IWantQuestionActivity activity, String fieldName, String filePath, int uploadType, boolean notifyOnFailure, int imageIndex) {
        this.activity = activity;
        this.filePath = filePath;
        this.fieldName = fieldName;
        this.uploadType = uploadType;
        this.notifyOnFailure = notifyOnFailure;
        this.imageIndex = imageIndex;
    }

    @Override
    public void run() {
        // If submitPending is already set, this thread exits without uploading or sending any
        // message.
        if (!this.activity.submitPending) {
            this.activity.submitPending = true;
            Message message = new Message();
            message.getData().putInt("type", 1);
            this.activity.uploadHandler.sendMessage(message);
            Map<String, String> params = new HashMap<>();
            params.put("action", "question");
            params.put("targetId", this.activity.questionId);
            // Only the file's base name is sent as fileName.
            params.put("fileName", (new File(this.filePath)).getName());

            try {
                InputStream stream;
                ApiClient client = new ApiClient(this.activity);
                // Upload type 1 sends the voice file, anything else an image
                if (this.uploadType == 1) {
                    // The voice path and an image path go into different argument slots; the other
                    // arguments are the same.
                    stream = client.postQuestionWithImagesLogged(this.activity.attachmentAddUrl, params, null, this.filePath, "", this.activity.questionContent);
                } else {
                    stream = client.postQuestionWithImagesLogged(this.activity.attachmentAddUrl, params, this.filePath, null, "", this.activity.questionContent);
                }

                // A null stream ends the upload with type 6 and an empty error text.
                if (stream == null) {
                    message = new Message();
                    message.getData().putInt("type", 6);
                    message.getData().putString("error", "");
                    this.activity.submitPending = false;
                    this.activity.uploadHandler.sendMessage(message);
                    return;
                }

                if (this.activity.parseUploadResult(stream, this.notifyOnFailure)) {
                    if (this.uploadType == 1) {
                        this.activity.recordState = 0;
                    } else {
                        PhotoStore.photos.get(this.imageIndex).setUploaded(true);
                    }

                    // With notifyOnFailure set, a success sends type -1 here and then still falls
                    // through to the type 5 below.
                    if (this.notifyOnFailure) {
                        message = new Message();
                        message.getData().putInt("type", -1);
                        this.activity.submitPending = false;
                        this.activity.uploadHandler.sendMessage(message);
                    }
                } else {
                    if (this.uploadType == 1) {
                        this.activity.recordState = -1;
                    } else {
                        PhotoStore.photos.get(this.imageIndex).setUploaded(false);
                    }

                    this.activity.submitPending = false;
                    if (this.notifyOnFailure) {
                        message = new Message();
                        message.getData().putInt("type", -1);
                        this.activity.submitPending = false;
                        this.activity.uploadHandler.sendMessage(message);
                        return;
                    }

                    // Without notifyOnFailure, a failed item still sends type 5, so the chain goes
                    // on to the next item.
                    message = new Message();
                    message.getData().putInt("type", 5);
                    this.activity.submitPending = false;
                    this.activity.uploadHandler.sendMessage(message);
                    return;
                }

                this.activity.submitPending = false;
            } catch (Exception e) {
                e.printStackTrace();
                this.activity.submitPending = false;
                message = new Message();
                message.getData().putInt("type", 6);
                this.activity.uploadHandler.sendMessage(message);
                return;
            }

            // Reached only after a parsed success; type 5 asks the handler for the next item.
            message = new Message();
            message.getData().putInt("type", 5);
            this.activity.uploadHandler.sendMessage(message);
            this.activity.submitPending = false;
            // super.run() does nothing here, because the thread was built without a Runnable.
            super.run();
        }
    }
}
