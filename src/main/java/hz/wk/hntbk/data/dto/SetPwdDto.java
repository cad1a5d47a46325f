/*
 * Carries an account id and the new pay password as one request body.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of account/setpaypassword.
 */
public class SetPwdDto {
    private String accountid;
    private String paypassword;

    public SetPwdDto(String accountid, String paypassword) {
        this.accountid = accountid;
        this.paypassword = paypassword;
    }
}
