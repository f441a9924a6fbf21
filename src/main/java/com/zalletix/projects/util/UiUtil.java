package com.zalletix.projects.util;

import android.content.Context;

import java.util.Locale;

/**
 * Description: 界面工具类
 * Encoding: UTF-8
 */
public class UiUtil {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True for a call that comes within FAST_CLICK_INTERVAL ms of the last accepted one.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 价格保留两位小数
    public static String formatPrice(String price) {
        return formatPrice(Double.parseDouble(price));
    }

    public static String formatPrice(double price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
