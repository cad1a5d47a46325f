/*
 * Pairs a type string with a number string through plain accessors. Both start null and are never
 * validated.
 */
package hz.wk.hntbk.data.bean;

public class ContactUsBean {
    private String type;
    private String number;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
