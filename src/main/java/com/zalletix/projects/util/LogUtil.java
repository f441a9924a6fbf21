package com.zalletix.projects.util;

import android.util.Log;

/**
 * Description: 日志工具类
 * Encoding: UTF-8
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
