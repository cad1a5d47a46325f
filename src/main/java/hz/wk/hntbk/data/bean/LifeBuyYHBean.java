/*
 * Holds a money string and a list, and both start null. The getter returns the stored list itself,
 * so edits made through it change the bean.
 */
package hz.wk.hntbk.data.bean;

import java.util.List;

public class LifeBuyYHBean {
    private String money;
    private List<ActivitylistBean> activitylist;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<ActivitylistBean> getActivitylist() {
        return activitylist;
    }

    public void setActivitylist(List<ActivitylistBean> activitylist) {
        this.activitylist = activitylist;
    }
}
