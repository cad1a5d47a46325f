/*
 * Holds one order with its header values, such as number, status, total, buyer phone, receiver
 * name, phone and address, remark, creation and payment time, plus a list of item lines. Every
 * other value is text behind a getter and setter, and DetailsBean carries each item's name, price,
 * attribute, quantity and cover image.
 */
package hz.wk.hntbk.data.bean;

import java.util.List;

public class WHOrderListBean {
    private String id;
    private String orderno;
    private String orderstatus;
    /**
     * totalprice is stored as given; nothing here sums the detail lines, so two lines priced "3"
     * with goodnum "2" each need not match a total of "12".
     */
    private String totalprice;
    private String phonenum;
    /**
     * receivename, receivephone and receiveaddress are held apart from phonenum and may differ
     * from it; none is checked for format.
     */
    private String receivename;
    private String receivephone;
    private String receiveaddress;
    private String remark;
    /**
     * createtime and paytime are independent text values; no order between them is enforced.
     */
    private String createtime;
    private String paytime;
    /**
     * Null until setDetails runs, and the setter keeps the caller's list, so iterate only after a
     * null check and expect later edits to that list to show here.
     */
    private List<DetailsBean> details;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getReceivename() {
        return receivename;
    }

    public void setReceivename(String receivename) {
        this.receivename = receivename;
    }

    public String getReceivephone() {
        return receivephone;
    }

    public void setReceivephone(String receivephone) {
        this.receivephone = receivephone;
    }

    public String getReceiveaddress() {
        return receiveaddress;
    }

    public void setReceiveaddress(String receiveaddress) {
        this.receiveaddress = receiveaddress;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean {
        private String goodname;
        private String goodprice;
        /**
         * attribute is one string per line rather than a structured list, so any split into parts
         * is left to the caller.
         */
        private String attribute;
        private String goodnum;
        private String coverphotourl;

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

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(String goodnum) {
            this.goodnum = goodnum;
        }

        public String getCoverphotourl() {
            return coverphotourl;
        }

        public void setCoverphotourl(String coverphotourl) {
            this.coverphotourl = coverphotourl;
        }
    }
}
