/*
 * Describes one goods entry with nine string fields, all set at once by the only constructor and
 * changeable one at a time through setters afterwards. Unlike FavoriteBean, it does not implement
 * Serializable and has no goodname, goodprice or goodpicurl, but it adds couponstarttime and
 * spells the coupon field hascoupon.
 */
package hz.wk.hntbk.data.bean;

public class GoodsDto {
    private String goodid;
    private String couponstarttime;
    private String couponendtime;
    private String hascoupon;
    private String couponamount;
    private String returnamount;
    private String itemurl;
    private String goodtag;
    private String goods_sign;

    /**
     * Every parameter is a String in a fixed order, so swapping two arguments, such as
     * couponstarttime and couponendtime, compiles and silently stores the wrong values. No
     * argument is checked, so nulls are kept. Because this is the only constructor, new GoodsDto()
     * does not compile.
     */
    public GoodsDto(String goodid, String couponstarttime, String couponendtime, String hascoupon, String couponamount, String returnamount, String itemurl, String goodtag, String goods_sign) {
        this.goodid = goodid;
        this.couponstarttime = couponstarttime;
        this.couponendtime = couponendtime;
        this.hascoupon = hascoupon;
        this.couponamount = couponamount;
        this.returnamount = returnamount;
        this.itemurl = itemurl;
        this.goodtag = goodtag;
        this.goods_sign = goods_sign;
    }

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

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getCouponstarttime() {
        return couponstarttime;
    }

    public void setCouponstarttime(String couponstarttime) {
        this.couponstarttime = couponstarttime;
    }

    public String getCouponendtime() {
        return couponendtime;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public String getHascoupon() {
        return hascoupon;
    }

    public void setHascoupon(String hascoupon) {
        this.hascoupon = hascoupon;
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
}
