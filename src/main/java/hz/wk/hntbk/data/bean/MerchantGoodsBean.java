/*
 * Holds one shop item as five strings with plain accessors. It is Serializable, which
 * MerchantBean's goods list needs for serialization.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class MerchantGoodsBean implements Serializable {
    private String id;
    private String goodname;
    /**
     * price and originalprice are text, and nothing here keeps price at or below originalprice, so
     * a caller showing a saving must parse and check both.
     */
    private String price;
    private String originalprice;
    /**
     * validitydays is a string, so a day count must be parsed before use.
     */
    private String validitydays;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getValiditydays() {
        return validitydays;
    }

    public void setValiditydays(String validitydays) {
        this.validitydays = validitydays;
    }
}
