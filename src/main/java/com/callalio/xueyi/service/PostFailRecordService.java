/*
 * Bound service that resends stored records. onCreate fills the static recordDb and apiClient,
 * onBind hands out one PostBinder per service object, and PostTask, started through that binder,
 * pulls rows and passes them to the static postFailRecord. postFailRecord mirrors
 * NetInterActiveService.uploadRecord: it maps type 4, 5 or 6 to the same URLs, rebuilds the query
 * map with parseJson and marks the row sent when the reply's first line contains "success".
 */
package com.callalio.xueyi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.config.TiFenUrls;
import com.callalio.xueyi.db.RePostDbHelper;
import com.callalio.xueyi.parse.NetClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 重新上传失败的记录(如用户答案,用户试卷得分记录)
 */
public class PostFailRecordService extends Service {
    /**
     * Package-visible and static because PostTask reads it directly; onCreate sets it, and
     * onCreate runs before onBind, so it is set before any binder exists.
     */
    static RePostDbHelper recordDb;
    private static NetClient apiClient;
    private PostBinder binder = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.logWarn("PostFailRecordService", "onBind()");
        // Reusing the first binder keeps one posting flag and one fail counter for all clients of
        // this service object.
        if (binder == null) {
            binder = new PostBinder(this);
        }
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.logWarn("PostFailRecordService", "onCreate()");
        // Obtained through getInstance here, while NetInterActiveService constructs its own
        // RePostDbHelper.
        recordDb = RePostDbHelper.getInstance(this);
        apiClient = new NetClient(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        try {
            ExamModule.serviceBound = false;
        } catch (Exception e) {
            Logger.logWarn("PostFailRecordService", e.toString());
        }
        Logger.logWarn("PostFailRecordService", "onDestroy()");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logWarn("PostFailRecordService", "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logWarn("PostFailRecordService", "onUnbind()");
        return super.onUnbind(intent);
    }

    /**
     * Static and synchronized on the class, so only one resend runs at a time; it depends on the
     * statics that onCreate sets. Case 4 falls into case 5 with the paper URL set, as in
     * uploadRecord. Failures and exceptions are only logged, and the row stays as it is, so it can
     * be picked again.
     */
    public static synchronized void postFailRecord(int postId, int id, String gParam, String pParam) {
        Logger.logWarn("PostFailRecordService", "post方法");
        try {
            InputStream is = null;
            String url = null;
            switch (postId) {
                case 4:
                    url = TiFenUrls.exerciseRecordUrl;
                case 5:
                    is = apiClient.postStream(url == null ? TiFenUrls.questionOperateRecordUrl : url, NetInterActiveService.parseJson(gParam), pParam + "&");
                    break;
                case 6:
                    is = apiClient.getStream(TiFenUrls.updateCollectUrl, NetInterActiveService.parseJson(gParam));
                    break;
            }
            if (null != is) {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line = br.readLine();
                if (line != null && line.contains("success")) {
                    Logger.logError("PostFailRecordService", "上传失败的记录成功");
                    recordDb.updatePostSuccess(id, 1);
                }
                br.close();
            } else {
                Logger.logWarn("PostFailRecordService", "上传失败的记录失败");
            }
        } catch (Exception e) {
            Logger.logError("PostFailRecordService", e.toString());
            Logger.logError("PostFailRecordService", "程序报异常");
        }
    }

}
