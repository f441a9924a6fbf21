/*
 * Row object for the footprint table, one per viewed goods: FootPrintDao.insert copies each public
 * field into the column of the matching name. The string fields go to TEXT columns and localUrl to
 * the INTEGER column local_url.
 */
package com.zalletix.projects.sqllite;

/**
 * Description: 足迹（浏览过的商品）
 * Encoding: UTF-8
 */
public class FootPrint {
    public String goodsId;
    public String numId;
    public String goodsTitle;
    public String goodsVolume;
    public String goodsPrice;
    public String goodsLink;
    public String goodsAddr;
    public String shareTitle;
    /**
     * Primitive int, so it is stored as 0 when never set.
     */
    public int localUrl;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setNumId(String numId) {
        this.numId = numId;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsVolume(String goodsVolume) {
        this.goodsVolume = goodsVolume;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGoodsLink(String goodsLink) {
        this.goodsLink = goodsLink;
    }

    public void setGoodsAddr(String goodsAddr) {
        this.goodsAddr = goodsAddr;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setLocalUrl(int localUrl) {
        this.localUrl = localUrl;
    }
}
