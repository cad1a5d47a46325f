/*
 * Unlike the constructor-only request bodies, this one has setters and no explicit constructor, so
 * a JSON parser can fill it from a response. A screen can then edit it and send it back. Every
 * value, the balance included, is a string.
 */
package hz.wk.hntbk.data.dto;

/**
 * The payout account: JSON body of account/updatetxaccount and data of account/gettxaccount.
 */
public class ZhuanzhangDto {
    private String alipayaccount;
    private String alipayname;
    private String balance;

    public String getAlipayaccount() {
        return alipayaccount;
    }

    public void setAlipayaccount(String alipayaccount) {
        this.alipayaccount = alipayaccount;
    }

    public String getAlipayname() {
        return alipayname;
    }

    public void setAlipayname(String alipayname) {
        this.alipayname = alipayname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
