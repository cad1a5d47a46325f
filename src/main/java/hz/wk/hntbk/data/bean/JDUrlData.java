/*
 * Extends BaseData with one data field that holds a JDUrlDBean, which is null until setData is
 * called.
 */
package hz.wk.hntbk.data.bean;

import hz.wk.hntbk.data.BaseData;

public class JDUrlData extends BaseData {
    private JDUrlDBean data;

    public JDUrlDBean getData() {
        return data;
    }

    public void setData(JDUrlDBean data) {
        this.data = data;
    }
}
