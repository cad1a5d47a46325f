/*
 * Holds one relationid string behind a plain getter and setter, with no checks.
 */
package hz.wk.hntbk.data.bean;

public class RelationidBean {

    private String relationid;

    public String getRelationid() {
        return relationid;
    }

    public void setRelationid(String relationid) {
        this.relationid = relationid;
    }
}
