/*
 * Public-field record of one goods entry. id is a long and couponPrice a whole int, while the
 * descriptive fields, including price and volume, are strings; localUrl is an int, as the field
 * comment says.
 */
package com.zalletix.projects.model.goods;

/**
 * Description: 商品信息
 * Encoding: UTF-8
 */
public class GoodsItem {
    public long id;
    public String numId;
    public String goodsTitle;
    public String goodsVolume;
    public String goodsPrice;
    public String goodsLink;
    public String goodsAddr;
    public String shareTitle;
    public String intro;
    public String couponUrl;
    public String goodsCate;
    // 本地图片资源
    public int localUrl;
    public int couponPrice;
}
