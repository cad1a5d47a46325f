package hz.wk.hntbk.data.dto;

/**
 * JSON body of taobao/createtkrelation: the Taobao access token and the app account id.
 */
public class CreatetkrelationDto {
    private String token;
    private String accountid;

    public CreatetkrelationDto(String token, String accountid) {
        this.token = token;
        this.accountid = accountid;
    }
}
