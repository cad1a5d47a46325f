/*
 * Serializable record of thirteen string fields that describe one goodid entry. Each field has a
 * plain getter and setter, and nothing is validated or derived.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class FavoriteBean implements Serializable {
    private String goodid;
    private String goodname;
    /**
     * Price and amount fields are strings, so arithmetic needs explicit parsing, and a null or
     * empty value has to be handled before conversion.
     */
    private String goodprice;
    private String goodpicurl;
    private String couponamount;
    private String returnamount;
    private String source;
    /**
     * Spelled hascoupo, unlike hascoupon in GoodsDto and PddBean, so code that copies values
     * between these classes must pair the names by hand.
     */
    private String hascoupo;
    private String commission;
    /**
     * The coupon end time is text, so its format is exactly what the setter received; comparing
     * times needs parsing by the caller.
     */
    private String couponendtime;
    private String itemurl;
    private String goodtag;
    /**
     * The getGoods_sign and setGoods_sign pair makes bean introspection report this property as
     * goods_sign, underscore included.
     */
    private String goods_sign;

    public String getGoods_sign() {
        return goods_sign;
    }

    public void setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
    }

    public String getGoodtag() {
        return goodtag;
    }

    public void setGoodtag(String goodtag) {
        this.goodtag = goodtag;
    }

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getHascoupo() {
        return hascoupo;
    }

    public void setHascoupo(String hascoupo) {
        this.hascoupo = hascoupo;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getGoodprice() {
        return goodprice;
    }

    public void setGoodprice(String goodprice) {
        this.goodprice = goodprice;
    }

    public String getGoodpicurl() {
        return goodpicurl;
    }

    public void setGoodpicurl(String goodpicurl) {
        this.goodpicurl = goodpicurl;
    }

    public String getCouponamount() {
        return couponamount;
    }

    public void setCouponamount(String couponamount) {
        this.couponamount = couponamount;
    }

    public String getReturnamount() {
        return returnamount;
    }

    public void setReturnamount(String returnamount) {
        this.returnamount = returnamount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
