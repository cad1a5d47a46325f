/*
 * Holds one product record as thirteen string properties with plain accessors, and the implicit
 * no-arg constructor leaves every field null. Most names lack the underscores used in GoodsBean,
 * for example itemurl against item_url and couponamount against coupon_amount, so those fields do
 * not line up by name with that bean.
 */
package hz.wk.hntbk.data.bean;

public class PathBean {
    private String goodid;
    private String goodname;
    /**
     * goodprice, couponamount and returnamount are strings, so deriving one from another needs
     * parsing, and a null or empty value passes the setters unchecked.
     */
    private String goodprice;
    private String goodpicurl;
    private String couponamount;
    /**
     * couponendtime is the only coupon time kept here, held as raw text with no format check.
     */
    private String couponendtime;
    private String returnamount;
    private String hascoupon;
    private String source;
    private String itemurl;
    private String goodtag;
    /**
     * goods_sign keeps its underscore, unlike most names here, so its accessors are getGoods_sign
     * and setGoods_sign.
     */
    private String goods_sign;
    /**
     * radio is a plain string like the rest, and nothing here limits its values.
     */
    private String radio;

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

    public String getCouponendtime() {
        return couponendtime;
    }

    public void setCouponendtime(String couponendtime) {
        this.couponendtime = couponendtime;
    }

    public String getReturnamount() {
        return returnamount;
    }

    public void setReturnamount(String returnamount) {
        this.returnamount = returnamount;
    }

    public String getHascoupon() {
        return hascoupon;
    }

    public void setHascoupon(String hascoupon) {
        this.hascoupon = hascoupon;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
    }

    public String getGoodtag() {
        return goodtag;
    }

    public void setGoodtag(String goodtag) {
        this.goodtag = goodtag;
    }

    public String getGoods_sign() {
        return goods_sign;
    }

    public void setGoods_sign(String goods_sign) {
        this.goods_sign = goods_sign;
    }

    public String getRadio() {
        return radio;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }
}
