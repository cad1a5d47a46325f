/*
 * Holds one UpLoadFileBean in a data field; unlike most holders here, it extends nothing.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.UpLoadFileBean;

public class UpLoadFileDto {
    private UpLoadFileBean data;

    public UpLoadFileBean getData() {
        return data;
    }

    public void setData(UpLoadFileBean data) {
        this.data = data;
    }
}
