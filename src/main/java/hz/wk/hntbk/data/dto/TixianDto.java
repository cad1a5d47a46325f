/*
 * Withdrawal request with the Alipay holder name, the account and the amount. All three are
 * strings, and the constructor takes the name first.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of account/withdrawal.
 */
public class TixianDto {
    private String alipayname;
    private String alipayaccount;
    private String money;

    public TixianDto(String alipayname, String alipayaccount, String money) {
        this.alipayname = alipayname;
        this.alipayaccount = alipayaccount;
        this.money = money;
    }
}
