package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.UpLoadAvatarBean;

/**
 * Wraps one UpLoadAvatarBean; data is null until it is set.
 */
public class UpLoadAvatarData extends BaseData{
    private UpLoadAvatarBean data;

    public UpLoadAvatarBean getData() {
        return data;
    }

    public void setData(UpLoadAvatarBean data) {
        this.data = data;
    }
}
