/*
 * Adds one CouponDialogBean payload to BaseData; getData returns null until setData runs.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.CouponDialogBean;

public class CouponDialogData extends BaseData {
    private CouponDialogBean data;

    public CouponDialogBean getData() {
        return data;
    }

    public void setData(CouponDialogBean data) {
        this.data = data;
    }
}
