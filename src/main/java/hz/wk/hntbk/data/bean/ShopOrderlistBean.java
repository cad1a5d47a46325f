/*
 * Holds one row of an order list: id, shop id, type, goods name, activity name, quantity, status
 * and image, all as text with getters and setters.
 */
package hz.wk.hntbk.data.bean;

public class ShopOrderlistBean {
    /**
     * id and shopid are independent fields; setting one never changes the other, and both stay
     * null until set.
     */
    private String id;
    private String shopid;
    private String type;
    private String goodname;
    private String activityname;
    /**
     * Quantity arrives as text, so a count must be parsed before use and may be null.
     */
    private String num;
    private String orderstatus;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
