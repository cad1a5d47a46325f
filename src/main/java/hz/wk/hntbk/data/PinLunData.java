/*
 * Adds a list of PinLunBean entries to BaseData; the list is null until setData assigns it.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.PinLunBean;

import java.util.List;

public class PinLunData extends BaseData{
    private List<PinLunBean> data;

    public List<PinLunBean> getData() {
        return data;
    }

    public void setData(List<PinLunBean> data) {
        this.data = data;
    }
}
