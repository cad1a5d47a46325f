/*
 * Wraps the single string isaudit, which stays null until setIsaudit is called.
 */
package hz.wk.hntbk.data.bean;

public class IsauditBean {
    private String isaudit;

    public String getIsaudit() {
        return isaudit;
    }

    public void setIsaudit(String isaudit) {
        this.isaudit = isaudit;
    }
}
