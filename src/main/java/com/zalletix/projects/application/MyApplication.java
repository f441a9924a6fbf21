/*
 * Keeps the application Context in a static field when the process starts, so code that has no
 * Context of its own can fetch it through getContext().
 */
package com.zalletix.projects.application;

import android.app.Application;
import android.content.Context;

/**
 * Description: 应用入口，保存全局 Context
 * Encoding: UTF-8
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        // The field is null until onCreate has run, so calls made before that get null.
        return context;
    }
}
