/*
 * Holds one order row with number, type, title, picture location, unit price, quantity, total,
 * commission, creation time and status name, all strings behind getter and setter pairs.
 */
package hz.wk.hntbk.data.bean;

public class TGetorderListBean {
    private String orderno;
    private String type;
    private String title;
    /**
     * The underscore in pict_url carries into getPict_url and setPict_url, so the accessor names
     * follow the field name exactly.
     */
    private String pict_url;
    /**
     * price, num, totalprice and commission are independent text values; nothing here multiplies
     * price by num or checks totalprice, so price "10" and num "2" need not come with totalprice
     * "20".
     */
    private String price;
    private String num;
    private String totalprice;
    private String commission;
    /**
     * Creation time is text in whatever format it was set with.
     */
    private String createtime;
    private String orderstatusname;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getOrderstatusname() {
        return orderstatusname;
    }

    public void setOrderstatusname(String orderstatusname) {
        this.orderstatusname = orderstatusname;
    }
}
