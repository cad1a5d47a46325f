/*
 * Collects the values of one payment request on top of BaseData, all as strings: good id,
 * quantity, type, activity id, total price, pay method and pay password. The seven-argument
 * constructor fills every field, and setters can change them afterwards.
 */
package hz.wk.hntbk.data;

public class PayData extends BaseData{
    private String num;
    private String activityid;
    private String totalprice;
    private String paymethod;
    private String paypassword;


    /**
     * The argument order is goodid, num, type, activityid, totalprice, paymethod, paypassword,
     * which differs from the order the fields are declared in. Swapping two string arguments still
     * compiles, so callers must match this order exactly.
     */
    public PayData(String goodid, String num, String type, String activityid, String totalprice, String paymethod,
                   String paypassword) {
        this.goodid = goodid;
        this.num = num;
        this.type = type;
        this.activityid = activityid;
        this.totalprice = totalprice;
        this.paymethod = paymethod;
        this.paypassword = paypassword;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }

    /**
     * goodid and type are declared here, after the methods, but the constructor already sets them.
     */
    private String goodid;
    private String type;

    public String getGoodid() {
        return goodid;
    }

    public void setGoodid(String goodid) {
        this.goodid = goodid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
