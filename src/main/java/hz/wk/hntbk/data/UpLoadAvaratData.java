package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.UpLoadAvaratBean;

/**
 * Wraps one UpLoadAvaratBean; data is null until it is set.
 */
public class UpLoadAvaratData extends BaseData{
    private UpLoadAvaratBean data;

    public UpLoadAvaratBean getData() {
        return data;
    }

    public void setData(UpLoadAvaratBean data) {
        this.data = data;
    }
}
