/*
 * Holds one servicemoney value as a String, so callers parse any amount themselves.
 */
package hz.wk.hntbk.data.bean;

public class ServiceMoneyBean {
    private String servicemoney;

    public String getServicemoney() {
        return servicemoney;
    }

    public void setServicemoney(String servicemoney) {
        this.servicemoney = servicemoney;
    }
}
