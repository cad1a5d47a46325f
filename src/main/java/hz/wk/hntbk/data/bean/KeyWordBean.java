/*
 * Wraps a single name string that stays null until set.
 */
package hz.wk.hntbk.data.bean;

public class KeyWordBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
