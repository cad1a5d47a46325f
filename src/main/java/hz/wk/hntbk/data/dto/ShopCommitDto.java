/*
 * Pairs a SoreBean page cursor with a shop id to request one page of that shop's comments.
 */
package hz.wk.hntbk.data.dto;

import hz.wk.hntbk.data.bean.SoreBean;

/**
 * JSON body of shop/getcommentlist.
 */
public class ShopCommitDto {
    private SoreBean pagination;
    private String shopid;

    public ShopCommitDto(SoreBean pagination, String shopid) {
        this.pagination = pagination;
        this.shopid = shopid;
    }
}
