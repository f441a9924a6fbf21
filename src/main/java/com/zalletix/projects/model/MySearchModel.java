/*
 * Wraps the Goods record for one search result: title, image URL, price, coupon and sales as
 * strings, plus an int type, each behind a plain getter and setter with no checks or conversion.
 */
package com.zalletix.projects.model;

/**
 * Description: 搜索结果模型
 * Encoding: UTF-8
 */
public class MySearchModel {

    public static class Goods {
        /**
         * Each String field stays null until its setter runs, and the getters hand back exactly
         * what was set.
         */
        private String title;
        private String imageUrl;
        private String price;
        private String coupon;
        private String sales;
        // 1 天猫, 0 淘宝
        private int type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
