/*
 * Holds the detail view of one order as plain text: number, type, goods name, image, quantity,
 * three price values, status, creation time and expiry date. Each field has a getter and setter
 * and starts null.
 */
package hz.wk.hntbk.data.bean;

public class ShopOrderDesBean {
    private String orderno;
    private String type;
    private String goodname;
    private String imgurl;
    /**
     * Quantity is text; parse it before any arithmetic.
     */
    private String num;
    /**
     * totalprice, payprice and returnprice are stored separately; nothing here computes one from
     * another or checks that they agree, so anything showing them relies on the values as
     * supplied.
     */
    private String totalprice;
    private String payprice;
    private String returnprice;
    /**
     * Status is kept as a raw string; this class maps it to no label.
     */
    private String orderstatus;
    private String createtime;
    /**
     * Both dates stay in whatever text format they were set with; no parsing happens here.
     */
    private String expiredate;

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

    public String getGoodname() {
        return goodname;
    }

    public void setGoodname(String goodname) {
        this.goodname = goodname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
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

    public String getPayprice() {
        return payprice;
    }

    public void setPayprice(String payprice) {
        this.payprice = payprice;
    }

    public String getReturnprice() {
        return returnprice;
    }

    public void setReturnprice(String returnprice) {
        this.returnprice = returnprice;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }
}
