/*
 * Wraps one money string, which must be parsed before any arithmetic.
 */
package hz.wk.hntbk.data.bean;

public class OpenredpacketBean {
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
