/*
 * Adds a data field of type ZhuanzhangDto, a dto-package type rather than a bean, to BaseData.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.ZhuanzhangDto;

public class ZhuanzhangData extends BaseData {
    private ZhuanzhangDto data;

    public ZhuanzhangDto getData() {
        return data;
    }

    public void setData(ZhuanzhangDto data) {
        this.data = data;
    }
}
