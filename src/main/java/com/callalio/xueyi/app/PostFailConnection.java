/*
 * Receives the binding to PostFailRecordService that ExamModule.bindPostFailService requests,
 * stores the binder in ExamModule.postFailBinder and starts posting at once.
 */
package com.callalio.xueyi.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.service.PostBinder;

final class PostFailConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.logWarn("PostFailRecordService", "onServiceConnected");
        // The cast requires the service to return a PostBinder.
        ExamModule.postFailBinder = (PostBinder) binder;
        ExamModule.postFailBinder.startPost();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only logs; postFailBinder and serviceBound keep their values.
        Logger.logWarn("PostFailRecordService", "onServiceDisconnected");
    }
}
