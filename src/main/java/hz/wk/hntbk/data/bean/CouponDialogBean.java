/*
 * Wraps the single string firstordertag, which stays null until it is set, with one getter and one
 * setter.
 */
package hz.wk.hntbk.data.bean;

public class CouponDialogBean {
    private String firstordertag;

    public String getFirstordertag() {
        return firstordertag;
    }

    public void setFirstordertag(String firstordertag) {
        this.firstordertag = firstordertag;
    }
}
