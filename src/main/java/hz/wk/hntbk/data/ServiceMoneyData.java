/*
 * Adds one ServiceMoneyBean data field to BaseData; it is null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ServiceMoneyBean;

public class ServiceMoneyData extends BaseData{
    private ServiceMoneyBean data;


    public ServiceMoneyBean getData() {
        return data;
    }

    public void setData(ServiceMoneyBean data) {
        this.data = data;
    }
}
