package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShareInfoBean;

import java.io.Serializable;

/**
 * Implements Serializable rather than extending BaseData. Serializing it also needs ShareInfoBean to be
 * serializable.
 */
public class ShareData implements Serializable {
    private ShareInfoBean data;

    public ShareInfoBean getData() {
        return data;
    }

    public void setData(ShareInfoBean data) {
        this.data = data;
    }
}
