/*
 * Carries an orderid and a payresult as two independent strings; neither is checked, and each
 * stays null until its setter runs.
 */
package hz.wk.hntbk.data.bean;

public class AliPayBean {
    private  String orderid;
    private  String payresult;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPayresult() {
        return payresult;
    }

    public void setPayresult(String payresult) {
        this.payresult = payresult;
    }
}
