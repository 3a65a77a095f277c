/*
 * Application subclass that, at process start, publishes its context and itself through static
 * fields, builds the object returned by r.a, then initializes SdkInitializer. Other code reads the
 * context through getAppContext, which returns null until onCreate has run.
 */
package com.callalio.kg.toollibrary.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.a.a.a.r;
import com.a.a.u;
import com.callalio.kg.toollibrary.log.SdkInitializer;

import java.util.LinkedList;
import java.util.List;

/**
 * @描述: 自定义Application类
 */
public class XyApplication extends Application {


    private static Context appContext;
    public static u requestQueue;
    private static XyApplication instance;

    public static String[] gradeCodes = {"10", "11", "12", "13", "14", "15", "16", "17", "18"};

    public static List<Activity> activities = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        instance = this;
        requestQueue = r.a(this);

        // Runs after appContext is assigned, so code reached from init can already use
        // getAppContext.
        SdkInitializer.getInstance().init(getApplicationContext());

    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}
