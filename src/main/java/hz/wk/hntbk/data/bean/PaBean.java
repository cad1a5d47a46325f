/*
 * Wraps one total string that stays null until it is set.
 */
package hz.wk.hntbk.data.bean;

public class PaBean {
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
