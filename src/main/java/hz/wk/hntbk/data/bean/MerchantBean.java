/*
 * Holds one shop's details as nine strings plus two lists, one of MerchantActivityBean and one of
 * MerchantGoodsBean, each with a plain accessor pair. All fields start null, and default Java
 * serialization writes the nested lists along with the strings.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantBean implements Serializable {
    private String shopname;
    private String shoptypename;
    private String address;
    private String phonenum;
    private String doorphotourl;
    /**
     * longitude and latitude are strings, so map or distance code must parse them, and a null or
     * empty value is not caught here.
     */
    private String longitude;
    private String latitude;
    private String shareurl;
    private String sharetext;
    /**
     * Both lists are declared as the List interface, so serialization succeeds only if the list
     * passed to the setter is itself serializable, as ArrayList is.
     */
    private List<MerchantActivityBean> activitys;
    private List<MerchantGoodsBean> goods;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShoptypename() {
        return shoptypename;
    }

    public void setShoptypename(String shoptypename) {
        this.shoptypename = shoptypename;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getDoorphotourl() {
        return doorphotourl;
    }

    public void setDoorphotourl(String doorphotourl) {
        this.doorphotourl = doorphotourl;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSharetext() {
        return sharetext;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing through it changes this bean.
     */
    public List<MerchantActivityBean> getActivitys() {
        return activitys;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list appear
     * here too.
     */
    public void setActivitys(List<MerchantActivityBean> activitys) {
        this.activitys = activitys;
    }

    public List<MerchantGoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<MerchantGoodsBean> goods) {
        this.goods = goods;
    }
}
