/*
 * Holds an activity name and two time strings with plain accessors. It is Serializable, which a
 * MerchantBean holding it in activitys needs in order to serialize.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class MerchantActivityBean implements Serializable {
    private String activityname;
    /**
     * The times are kept as text, and nothing checks their format or order.
     */
    private String begtime;
    private String endtime;

    public String getActivityname() {
        return activityname;
    }

    public void setActivityname(String activityname) {
        this.activityname = activityname;
    }

    public String getBegtime() {
        return begtime;
    }

    public void setBegtime(String begtime) {
        this.begtime = begtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
