/*
 * Keeps a local PaperFlash.xy file under Paths.videoDir current and reads paper ids from it.
 * checkUpdate sends a version request only when the file is missing or at least seven days have
 * passed since lastTime. The three version listeners receive this object and update its localFile
 * and downloadUrl fields, along with the lastTime and vercode preferences. loadPaperFlash reads
 * the file on a worker thread through PaperIdReader, or calls checkUpdate when the file is absent.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.a.a.a.n;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.constant.Paths;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperFlashUpdater {

    String downloadUrl;
    File localFile;
    /**
     * loadPaperFlash resets this to an empty list and returns it once the reader thread ends.
     */
    List<String> flashList;

    public void checkUpdate(final SharedPreferences preferences) throws ParseException {
        ApiClient client = new ApiClient(XyApplication.getAppContext());
        final Map<String, String> params = new HashMap<>();
        // The stored version code is sent, except that "0" is sent whenever the local file is
        // missing, even if a code is stored.
        params.put("vercode", preferences.getString("vercode", "0"));
        localFile = new File(Paths.videoDir + "PaperFlash.xy");
        if (!localFile.exists()) {
            params.put("vercode", "0");
        }
        String url = client.buildJsonUrl("http://paperflash.example/TiFen/GetPaperFlashVersion.aspx", params);

        String tempTime;
        // A fixed base time serves as the default for lastTime and is written back by the failure
        // paths. Rewinding lastTime to it lets the next call pass the seven-day test again.
        tempTime = "2015-11-01";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date time = simpleDateFormat.parse(tempTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        final long timestamp = calendar.getTimeInMillis();
        long last = preferences.getLong("lastTime", timestamp);
        try {
            // Dividing by 1000, 60, 60 and 24 with integers gives whole elapsed days. 8.5 days
            // gives 8, which is >= 7, so the request is queued; 6.9 days gives 6 and nothing is
            // sent.
            if (!localFile.exists() ||  ((System.currentTimeMillis() - last) / 1000 / 60 / 60 / 24 >= 7)) {
                // Both listeners get the preferences and the base timestamp so they can record the
                // outcome in lastTime later.
                n request = new n(0, url,
                        new VersionResponseListener(this, preferences, timestamp),
                        new VersionErrorListener(this, preferences, timestamp));

                Logger.logWarn("Tester", request.d());
                XyApplication.requestQueue.a(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> loadPaperFlash() {
        String filePath = Paths.videoDir + "PaperFlash.xy";
        File file = new File(filePath);
        flashList = new ArrayList<>();
        List<String> result = null;
        if (file.exists()) {
            PaperIdReader reader = new PaperIdReader(this, file);
            Thread loadThread = new Thread(reader);
            loadThread.start();
            try {
                // Joining right after start makes the read synchronous for the caller. If the wait
                // is interrupted, the flag is restored and whatever flashList holds is returned.
                loadThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            result = flashList;
        } else {
            try {
                // With no local file the result stays null. This call only schedules an update, so
                // a later loadPaperFlash is needed to get the data.
                checkUpdate(XyApplication.getAppContext().getSharedPreferences("SETTINGInfos",
                        Context.MODE_PRIVATE));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    String decodeVersion(byte[] encodedVersion) {
        // Bytes 0..3 are written in reverse order into the first four slots of an 8-byte buffer
        // and the rest stay zero: {1,2,3,4} becomes {4,3,2,1,0,0,0,0} before bytesToInt.
        byte[] versions = RecordFileReader.copyRange(encodedVersion, 0, 4);
        byte[] intBuffer = new byte[8];
        intBuffer[0] = versions[3];
        intBuffer[1] = versions[2];
        intBuffer[2] = versions[1];
        intBuffer[3] = versions[0];
        return String.valueOf(RecordFileReader.bytesToInt(intBuffer));
    }
}
