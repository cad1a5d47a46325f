/*
 * Adds a list of KeyWordBean entries to BaseData; the field stays null, not empty, until setData
 * runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.KeyWordBean;

import java.util.List;

public class KeyWordData extends BaseData {

    private List<KeyWordBean> data;

    public List<KeyWordBean> getData() {
        return data;
    }

    public void setData(List<KeyWordBean> data) {
        this.data = data;
    }
}
