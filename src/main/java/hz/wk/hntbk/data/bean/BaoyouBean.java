/*
 * Holds one product record as thirteen string properties with plain accessors, and the implicit
 * no-arg constructor leaves every field null until set. It shares most field names with GoodsBean,
 * GoodsWareHouseBean and KouLBean but has no common supertype with them, so a field added or
 * renamed here is not seen by the others.
 */
package hz.wk.hntbk.data.bean;

public class BaoyouBean {
    /**
     * Underscored names are kept as written and carry into the accessor names, such as getNum_iid,
     * so any name-based mapping of these fields depends on that exact spelling.
     */
    private String num_iid;
    private String title;
    private String pict_url;
    /**
     * The prices and coupon_amount are text, and nothing here relates originalprice, disprice and
     * coupon_amount to each other, so a caller must parse and reconcile them.
     */
    private String originalprice;
    private String disprice;
    private String coupon_amount;
    /**
     * Both coupon times are stored as raw strings, and no check keeps the start before the end.
     */
    private String coupon_start_time;
    private String coupon_end_time;
    /**
     * hascoupon is a string rather than a boolean, so callers test its text.
     */
    private String hascoupon;
    private String commission;
    private String item_url;
    private String goodtag;
    private String volume;

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPict_url() {
        return pict_url;
    }

    public void setPict_url(String pict_url) {
        this.pict_url = pict_url;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getDisprice() {
        return disprice;
    }

    public void setDisprice(String disprice) {
        this.disprice = disprice;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getCoupon_start_time() {
        return coupon_start_time;
    }

    public void setCoupon_start_time(String coupon_start_time) {
        this.coupon_start_time = coupon_start_time;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public String getHascoupon() {
        return hascoupon;
    }

    public void setHascoupon(String hascoupon) {
        this.hascoupon = hascoupon;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getItem_url() {
        return item_url;
    }

    public void setItem_url(String item_url) {
        this.item_url = item_url;
    }

    public String getGoodtag() {
        return goodtag;
    }

    public void setGoodtag(String goodtag) {
        this.goodtag = goodtag;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
