/*
 * Uploads activity.recordText, along with the stored serial number and machine code, through
 * XmlRequest on a worker thread. A response of "true" clears the stored records. "501" is
 * forwarded to MainMessageHandler, which answers with showAlertDialog, and any other response
 * changes nothing.
 */
package com.callalio.xueyi.sdcard.activity;

import android.os.Message;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.xmlrequest.XmlRequest;

import java.util.HashMap;

class UploadBehaviorThread extends Thread {
    private final MainActivity activity;

    UploadBehaviorThread(MainActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        String url = "http://behavior.example/TiFen/QuesUserBehaviorAdd.aspx";
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> behaviorParams = new HashMap<>();

        // A missing preference is sent as an empty string.
        params.put("serialnumber", MainActivity.settings.getString("apk_serial_number", ""));
        params.put("machineNumber", MainActivity.settings.getString("apk_machine_code",
                ""));
        behaviorParams.put("behaviorstr", activity.recordText);

        String response = XmlRequest.request(activity, url, params, behaviorParams);
        if (response.equals("true")) {
            Logger.logError("main_recordStr", activity.recordText + ">>>>>>>上传成功");
            activity.recordDao.clearRecords();

        } else if (response.equals("501")) {
            // The handler reads 501 from the bundle key type; what stays 0, which its what switch
            // ignores.
            Message m = new Message();
            m.getData().putInt("type", 501);
            activity.handler.sendMessage(m);
        }

    }
}
