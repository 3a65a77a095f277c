/*
 * Holds the state of one retry run for PostFailRecordService: startPost launches a PostTask thread
 * unless posting is already set, and the task reads and updates running, failCount and posting
 * directly.
 */
package com.callalio.xueyi.service;

import android.app.Service;
import android.os.Binder;

import com.callalio.kg.toollibrary.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 发送失败的答题记录和传题的成绩等记录
 */
public class PostBinder extends Binder {
    /**
     * Cleared by PostTask to end its loop; startPost does not set it back, so a task started after
     * that ends at once.
     */
    public boolean running = true;
    // 失败总次数,当大于一定的数时,终止PostFailRecordService服务
    int failCount = 0;
    //PostTask任务是否正在运行
    boolean posting = false;
    //所属服务的弱引用
    WeakReference<Service> serviceRef;

    public PostBinder(Service service) {
        // A weak reference does not keep the service alive; PostTask calls get() on it for network
        // checks and stopSelf.
        serviceRef = new WeakReference<>(service);
    }

    public void startPost() {
        if (posting == true) return;

        Logger.logWarn("PostFailRecordService", "开始startPost()方法");
        posting = true;
        new Thread(new PostTask(this)).start();
    }
}
