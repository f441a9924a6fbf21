/*
 * Holds only the nested Commodity type, a public-field record of one goods entry whose prices,
 * coupon, sales count and new flag are all kept as strings.
 */
package com.zalletix.projects.model;

/**
 * Description: 商品列表模型
 * Encoding: UTF-8
 */
public class CommodityModel {

    public static class Commodity {
        public String id;
        public String title;
        public String imageUrl;
        public String price;
        public String originalPrice;
        public String coupon;
        public String sales;
        // "1" 表示新品
        public String newFlag;
        public String shopName;
        public String shopId;
    }
}
