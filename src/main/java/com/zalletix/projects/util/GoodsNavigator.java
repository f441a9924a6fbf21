/*
 * Handles a tap on a goods item. Repeated fast taps are ignored. Otherwise the click is counted by
 * numId in GoodsClickTracker, and a footprint row is saved through FootPrintDao when the goods id
 * is not already stored. GetCouponActivity is then started with the item's fields as extras, and
 * the DAO is closed. The list-based overloads index into the list, and the single-item overloads
 * take the item directly. They copy the same fields, but only the single-item detail opener adds a
 * slide-in transition. The DAO and the detail Intent are static objects reused across every call.
 */
package com.zalletix.projects.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.zalletix.projects.model.goods.GoodsItem;
import com.zalletix.projects.sqllite.FootPrint;
import com.zalletix.projects.sqllite.FootPrintDao;
import com.zalletix.projects.tbuhq.R;
import com.zalletix.projects.ui.GetCouponActivity;
import com.zalletix.projects.ui.GoodsClickTracker;

import java.util.List;

/**
 * Description: 商品导流
 * Encoding: UTF-8
 * <p>
 * 记录足迹
 */
public class GoodsNavigator {
    //数据库
    public static FootPrintDao footPrintDao = null;
    //intent
    private static Intent detailIntent = null;

    /***
     * 记录足迹
     *
     * @param targetActivity 上下文
     * @param goodsInfoList  查重商品
     * @param index          item位置
     */
    private static void recordFootPrint(Activity targetActivity, List<? extends GoodsItem> goodsInfoList, int index) {
        // The DAO is created once from the first activity passed in. closeDatabase() closes it but
        // keeps the reference, so later calls reuse that same instance.
        if (footPrintDao == null) {
            footPrintDao = new FootPrintDao(targetActivity);
        }
        // Duplicates are checked by the stringified id (for example 42 becomes "42"), and a row is
        // inserted only when the lookup comes back empty or null.
        if (TextUtils.isEmpty(footPrintDao.findGoodsId(String.valueOf(goodsInfoList.get(index).id)))) {
            //保存足迹
            FootPrint footPrint = new FootPrint();
            footPrint.setGoodsId(String.valueOf(goodsInfoList.get(index).id));
            footPrint.setNumId(goodsInfoList.get(index).numId);
            footPrint.setGoodsTitle(goodsInfoList.get(index).goodsTitle);
            // The volume is stored as display text rather than a number, so a volume of 1200 is
            // saved as "已售1200件".
            footPrint.setGoodsVolume("已售" + goodsInfoList.get(index).goodsVolume + "件");
            footPrint.setGoodsPrice(goodsInfoList.get(index).goodsPrice);
            footPrint.setGoodsLink(goodsInfoList.get(index).goodsLink);
            footPrint.setGoodsAddr(goodsInfoList.get(index).goodsAddr);
            footPrint.setShareTitle(goodsInfoList.get(index).shareTitle);
            footPrint.setLocalUrl(goodsInfoList.get(index).localUrl);
            footPrintDao.insert(footPrint);
        }
    }

    /***
     * 打开商品
     *
     * @param targetActivity 上下文
     * @param goodsInfoList  查重商品
     * @param index          item位置
     */
    private static void openDetail(Activity targetActivity, List<? extends GoodsItem> goodsInfoList, int index) {
        // One Intent is reused for every navigation. Each call rewrites all twelve extra keys, so
        // no value from a previous item survives.
        if (detailIntent == null) {
            detailIntent = new Intent();
        }
        detailIntent.setClass(targetActivity, GetCouponActivity.class);
        detailIntent.putExtra("numid", goodsInfoList.get(index).numId);
        detailIntent.putExtra("intro", goodsInfoList.get(index).intro);
        detailIntent.putExtra("goodsLink", goodsInfoList.get(index).goodsLink);
        detailIntent.putExtra("shareTitle", goodsInfoList.get(index).shareTitle);
        detailIntent.putExtra("goodsTitle", goodsInfoList.get(index).goodsTitle);
        detailIntent.putExtra("localUrl", goodsInfoList.get(index).localUrl);
        detailIntent.putExtra("goodsAddr", goodsInfoList.get(index).goodsAddr);
        detailIntent.putExtra("couponUrl", goodsInfoList.get(index).couponUrl);
        detailIntent.putExtra("couponPrice", goodsInfoList.get(index).couponPrice);
        detailIntent.putExtra("goodsPrice", goodsInfoList.get(index).goodsPrice);
        detailIntent.putExtra("goodsVolume", goodsInfoList.get(index).goodsVolume);
        detailIntent.putExtra("goodsCate", goodsInfoList.get(index).goodsCate);
        LogUtil.d("goodsCate", "goodsCate: " + goodsInfoList.get(index).goodsCate);
        // Unlike the single-item variant, this path keeps the default activity transition.
        targetActivity.startActivity(detailIntent);
    }

    /**
     * Does the same as the list-based version, but reads the fields from one item instead of
     * indexing into a list.
     */
    private static void recordFootPrint(Activity targetActivity, GoodsItem goodsInfo) {
        if (footPrintDao == null) {
            footPrintDao = new FootPrintDao(targetActivity);
        }
        if (TextUtils.isEmpty(footPrintDao.findGoodsId(String.valueOf(goodsInfo.id)))) {
            //保存足迹
            FootPrint mFootPrint = new FootPrint();
            mFootPrint.setGoodsId(String.valueOf(goodsInfo.id));
            mFootPrint.setNumId(goodsInfo.numId);
            mFootPrint.setGoodsTitle(goodsInfo.goodsTitle);
            mFootPrint.setGoodsVolume("已售" + goodsInfo.goodsVolume + "件");
            mFootPrint.setGoodsPrice(goodsInfo.goodsPrice);
            mFootPrint.setGoodsLink(goodsInfo.goodsLink);
            mFootPrint.setGoodsAddr(goodsInfo.goodsAddr);
            mFootPrint.setShareTitle(goodsInfo.shareTitle);
            mFootPrint.setLocalUrl(goodsInfo.localUrl);
            footPrintDao.insert(mFootPrint);
        }
    }

    /**
     * Writes the same twelve extras as the list-based version and then applies a right-to-left
     * entry animation.
     */
    private static void openDetail(Activity targetActivity, GoodsItem
            goodsInfo) {
        if (detailIntent == null) {
            detailIntent = new Intent();
        }
        detailIntent.setClass(targetActivity, GetCouponActivity.class);
        detailIntent.putExtra("numid", goodsInfo.numId);
        detailIntent.putExtra("intro", goodsInfo.intro);
        detailIntent.putExtra("goodsLink", goodsInfo.goodsLink);
        detailIntent.putExtra("shareTitle", goodsInfo.shareTitle);
        detailIntent.putExtra("goodsTitle", goodsInfo.goodsTitle);
        detailIntent.putExtra("localUrl", goodsInfo.localUrl);
        detailIntent.putExtra("goodsAddr", goodsInfo.goodsAddr);
        detailIntent.putExtra("couponUrl", goodsInfo.couponUrl);
        detailIntent.putExtra("couponPrice", goodsInfo.couponPrice);
        detailIntent.putExtra("goodsPrice", goodsInfo.goodsPrice);
        detailIntent.putExtra("goodsVolume", goodsInfo.goodsVolume);
        detailIntent.putExtra("goodsCate", goodsInfo.goodsCate);
        LogUtil.d("goodsCate", "goodsCate: " + goodsInfo.goodsCate);
        targetActivity.startActivity(detailIntent);
        // Passing 0 as the exit animation leaves the current activity without a custom exit
        // transition.
        targetActivity.overridePendingTransition(R.anim.in_from_right, 0);
    }


    /***
     * 导入足迹，并进入商品详情
     *
     * @param targetActivity 上下文
     * @param goodsInfoList  集合商品
     * @param index          条目位置
     */
    public static void openGoodsFromList(Activity targetActivity, List<? extends GoodsItem>
            goodsInfoList, int index) {
        // When isFastClick() reports a rapid repeat tap, the whole sequence is skipped: no
        // tracking, no footprint and no navigation. An index outside the list throws from List.get
        // before any step runs.
        if (!UiUtil.isFastClick()) {
            // Clicks are counted by numId, while footprints are de-duplicated by id.
            GoodsClickTracker.getInstance().recordClick(goodsInfoList.get(index).numId);
            recordFootPrint(targetActivity, goodsInfoList, index);
            openDetail(targetActivity, goodsInfoList, index);
            // startActivity only queues the launch, so the DAO is closed before the detail screen
            // starts. The next tap reuses the closed instance.
            closeDatabase();
        }

    }

    /***
     * 导入足迹，并进入商品详情
     *
     * @param targetActivity 上下文
     * @param goodsInfo      单本商品
     */
    public static void openGoods(Activity targetActivity, GoodsItem goodsInfo) {
        if (!UiUtil.isFastClick()) {
            GoodsClickTracker.getInstance().recordClick(goodsInfo.numId);

            recordFootPrint(targetActivity, goodsInfo);
            openDetail(targetActivity, goodsInfo);
            closeDatabase();
        }
    }

    /**
     * Runs the same steps, in the same order, as openGoodsFromList.
     */
    public static void openGoodsListItem(Activity targetActivity, List<? extends GoodsItem>
            goodsInfoList, int index) {
        if (!UiUtil.isFastClick()) {
            GoodsClickTracker.getInstance().recordClick(goodsInfoList.get(index).numId);
            recordFootPrint(targetActivity, goodsInfoList, index);
            openDetail(targetActivity, goodsInfoList, index);
            closeDatabase();
        }

    }

    //关闭数据
    public static void closeDatabase() {
        // The null check covers a close before any navigation has created the DAO.
        if (footPrintDao != null) {
            footPrintDao.close();
        }
    }
}
