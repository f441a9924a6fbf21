/*
 * Row object for the favourites table: FavoriteDao.insert copies its public fields into columns,
 * and queryAll fills a new instance back through these setters, one field per column.
 */
package com.zalletix.projects.sqllite;

/**
 * Description: 收藏的商品
 * Encoding: UTF-8
 */
public class Collect {
    /**
     * Stored in goods_id, the table's primary key, so this value identifies the favourite for
     * queryKey and delete.
     */
    public String id;
    public String title;
    public String sales;
    public String coupon;
    public String originalPrice;
    public String image;
    public String shopName;
    public String shopId;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
