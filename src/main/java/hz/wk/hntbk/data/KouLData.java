/*
 * Adds one KouLBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.KouLBean;

public class KouLData extends BaseData {
    private KouLBean data;

    public KouLBean getData() {
        return data;
    }

    public void setData(KouLBean data) {
        this.data = data;
    }
}
