/*
 * Carries a list of BannerBean entries under the common code and message fields, and the list is
 * null until it is set.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.BannerBean;

import java.util.List;

/**
 * Reply of home/getbannerlist and home/getnavigationlist.
 */
public class BannerData extends BaseData {
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public void setData(List<BannerBean> data) {
        this.data = data;
    }
}
