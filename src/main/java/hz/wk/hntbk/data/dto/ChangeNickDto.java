/*
 * Both values are set once by the constructor; no getter or setter exists to change them.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of account/updatenickname.
 */
public class ChangeNickDto {
    private String accountid;
    private String nickname;

    public ChangeNickDto(String accountid, String nickname) {
        this.accountid = accountid;
        this.nickname = nickname;
    }
}
