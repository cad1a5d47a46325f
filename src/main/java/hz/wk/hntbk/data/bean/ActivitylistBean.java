/*
 * Holds one activity entry as plain text fields plus a selection flag, each read and written
 * through its own getter and setter. It is Serializable without a declared serialVersionUID, so
 * the JVM derives one from the class shape, and adding or renaming a field makes earlier
 * serialized copies unreadable.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class ActivitylistBean implements Serializable {
    private String id;
    private String activityname;
    private String fullprice;
    private String reduceprice;
    /**
     * Boxed Boolean, so it starts as null rather than false, and unboxing an unset value throws
     * NullPointerException.
     */
    private Boolean selecttag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getFullprice() {
        return fullprice;
    }

    public void setFullprice(String fullprice) {
        this.fullprice = fullprice;
    }

    public String getReduceprice() {
        return reduceprice;
    }

    public void setReduceprice(String reduceprice) {
        this.reduceprice = reduceprice;
    }

    public Boolean getSelecttag() {
        return selecttag;
    }

    public void setSelecttag(Boolean selecttag) {
        this.selecttag = selecttag;
    }
}
