/*
 * Adds one LifeBuyYHBean data field to BaseData; it stays null until setData is called.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.LifeBuyYHBean;

public class LifeBuyYHData extends BaseData{
    private LifeBuyYHBean data;

    public LifeBuyYHBean getData() {
        return data;
    }

    public void setData(LifeBuyYHBean data) {
        this.data = data;
    }
}
