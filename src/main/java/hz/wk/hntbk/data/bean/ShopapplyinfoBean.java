/*
 * Holds a shop name and a status name; the status is already text, so no code here maps a status
 * code to a label.
 */
package hz.wk.hntbk.data.bean;

public class ShopapplyinfoBean {
    private String shopname;
    private String statusname;

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }
}
