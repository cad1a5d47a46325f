package hz.wk.hntbk.data.dto;

/**
 * JSON body of shop/addordercomment; starnum is the star count as text.
 */
public class CommitPinLunDto {
    private String shopid;
    private String comment;
    private String orderid;
    private String starnum;

    public CommitPinLunDto(String shopid, String comment, String orderid, String starnum) {
        this.shopid = shopid;
        this.comment = comment;
        this.orderid = orderid;
        this.starnum = starnum;
    }
}
