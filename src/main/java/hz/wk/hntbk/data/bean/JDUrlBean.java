/*
 * Holds goodid, itemurl and has_coupon, all set together by the only constructor, so new
 * JDUrlBean() does not compile; setters can replace each value separately later.
 */
package hz.wk.hntbk.data.bean;

public class JDUrlBean {
    private String goodid;
    private String itemurl;
    private String has_coupon;

    /**
     * The three String arguments are stored in the order given, without checks, so a swapped
     * goodid and itemurl goes unnoticed.
     */
    public JDUrlBean(String goodid, String itemurl, String has_coupon) {
        this.goodid = goodid;
        this.itemurl = itemurl;
        this.has_coupon = has_coupon;
    }

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
    }

    public String getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(String has_coupon) {
        this.has_coupon = has_coupon;
    }
}
