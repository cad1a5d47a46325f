/*
 * Adds one RelationidBean data field to BaseData, left null until setData is called.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.bean.RelationidBean;

public class RelationidData extends BaseData{
    private RelationidBean data;

    public RelationidBean getData() {
        return data;
    }

    public void setData(RelationidBean data) {
        this.data = data;
    }
}
