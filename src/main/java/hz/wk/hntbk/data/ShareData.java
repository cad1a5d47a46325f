package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.ShareDda;

import java.io.Serializable;

/**
 * Implements Serializable rather than extending BaseData. Serializing it also needs ShareDda to be
 * serializable.
 */
public class ShareData implements Serializable {
    private ShareDda data;

    public ShareDda getData() {
        return data;
    }

    public void setData(ShareDda data) {
        this.data = data;
    }
}
