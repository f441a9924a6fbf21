/*
 * Lazily created singleton that keeps no state: both methods only write the id they get to the
 * debug log through LogUtil under one tag.
 */
package com.zalletix.projects.ui;

import com.zalletix.projects.util.LogUtil;

/**
 * Description: 商品点击统计（记录到日志）
 * Encoding: UTF-8
 */
public class GoodsClickTracker {
    private static final String TAG = "GoodsClickTracker";
    private static GoodsClickTracker instance;

    /**
     * synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized GoodsClickTracker getInstance() {
        if (instance == null) {
            instance = new GoodsClickTracker();
        }
        return instance;
    }

    public void recordClick(String numId) {
        LogUtil.d(TAG, "click numId: " + numId);
    }

    public void track(String goodsId) {
        LogUtil.d(TAG, "track goodsId: " + goodsId);
    }
}
