/*
 * Takes the account id and new phone number once; phonenum is stored unchecked, nulls included.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of account/updatephonenum.
 */
public class ChangePhoneDto {
    private String accountid;
    private String phonenum;

    public ChangePhoneDto(String accountid, String phonenum) {
        this.accountid = accountid;
        this.phonenum = phonenum;
    }
}
