/*
 * Holds the data for one goods item in a mutable object: shop details, shop scores and their
 * texts, item id and title, coupon data, gallery images, sales, prices and commission. Every field
 * is a String except the gallery, which is a String array, so scores, volume, prices, amounts and
 * times reach callers as text that they must parse, and a value that was never set is null. The
 * class has only the implicit no-argument constructor. It is filled through setters and read
 * through getters, and none of them check or convert anything. It is Serializable with no declared
 * serialVersionUID, so its serialized form depends on the exact set of fields.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class PddGoodsBean implements Serializable {

    /**
     * The item link and the share link are stored exactly as given, and nothing checks that they
     * are valid URLs.
     */
    private String itemurl;
    private String shareurl;


    private String sharetext;

    /**
     * These are the shop fields: name, logo, three score/text pairs, and hasshopinfo. The flag is
     * a String too, so its values are whatever the producer sends, and code that reads it compares
     * text.
     */
    private String shopname;
    private String shoplogo;
    private String descscore;
    private String desctext;
    private String shipscore;
    private String shiptext;
    private String servicescore;
    private String servicetext;
    private String hasshopinfo;

    /**
     * num_iid is held as text, so leading zeros and long values pass through unchanged.
     */
    private String num_iid;
    private String title;
    private String coupon_amount;//优惠卷金额
    private String[] goods_gallery_urls;//商品主图列表
    private String goods_desc;//商品描述
    /**
     * has_coupon is a String rather than a boolean, so a check means comparing text, and a null
     * value must be handled.
     */
    private String has_coupon;//是否有优惠券
    private String volume;//销量


    /**
     * These three score texts exist apart from descscore, shipscore and servicescore above, and
     * nothing keeps the two sets in step.
     */
    private String desc_txt;//商品描叙评分
    private String lgst_txt;//物流评分
    private String serv_txt;//服务评分
    /**
     * Both prices are text, so a caller that wants a difference, such as the saving, must parse
     * both prices first.
     */
    private String originalprice;
    private String disprice;


    /**
     * The coupon start and end times are strings in no fixed format, and nothing checks that the
     * start comes before the end.
     */
    private String coupon_start_time;//优惠券有效期起始时间
    private String coupon_end_time;//优惠券有效期结束时间

    public String getItemurl() {
        return itemurl;
    }

    public void setItemurl(String itemurl) {
        this.itemurl = itemurl;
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

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getShoplogo() {
        return shoplogo;
    }

    public void setShoplogo(String shoplogo) {
        this.shoplogo = shoplogo;
    }

    public String getDescscore() {
        return descscore;
    }

    public void setDescscore(String descscore) {
        this.descscore = descscore;
    }

    public String getDesctext() {
        return desctext;
    }

    public void setDesctext(String desctext) {
        this.desctext = desctext;
    }

    public String getShipscore() {
        return shipscore;
    }

    public void setShipscore(String shipscore) {
        this.shipscore = shipscore;
    }

    public String getShiptext() {
        return shiptext;
    }

    public void setShiptext(String shiptext) {
        this.shiptext = shiptext;
    }

    public String getServicescore() {
        return servicescore;
    }

    public void setServicescore(String servicescore) {
        this.servicescore = servicescore;
    }

    public String getServicetext() {
        return servicetext;
    }

    public void setServicetext(String servicetext) {
        this.servicetext = servicetext;
    }

    public String getHasshopinfo() {
        return hasshopinfo;
    }

    public void setHasshopinfo(String hasshopinfo) {
        this.hasshopinfo = hasshopinfo;
    }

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

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    /**
     * Returns the stored array itself rather than a copy, so a caller that changes an element also
     * changes this bean.
     */
    public String[] getGoods_gallery_urls() {
        return goods_gallery_urls;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array by the caller show through
     * this bean.
     */
    public void setGoods_gallery_urls(String[] goods_gallery_urls) {
        this.goods_gallery_urls = goods_gallery_urls;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getHas_coupon() {
        return has_coupon;
    }

    public void setHas_coupon(String has_coupon) {
        this.has_coupon = has_coupon;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getDesc_txt() {
        return desc_txt;
    }

    public void setDesc_txt(String desc_txt) {
        this.desc_txt = desc_txt;
    }

    public String getLgst_txt() {
        return lgst_txt;
    }

    public void setLgst_txt(String lgst_txt) {
        this.lgst_txt = lgst_txt;
    }

    public String getServ_txt() {
        return serv_txt;
    }

    public void setServ_txt(String serv_txt) {
        this.serv_txt = serv_txt;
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

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * The field is declared after its accessors, which Java allows because fields are resolved by
     * name, not by position in the source.
     */
    private String commission;//佣金
}
