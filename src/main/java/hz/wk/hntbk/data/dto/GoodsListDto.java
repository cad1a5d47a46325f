/*
 * Fixed at construction: a GoodsListCateBean as pagination plus category id and type strings,
 * stored as passed with no getters or checks.
 */
package hz.wk.hntbk.data.dto;

import hz.wk.hntbk.data.bean.GoodsListCateBean;

/**
 * JSON body of good/getgoodlist.
 */
public class GoodsListDto {
    private GoodsListCateBean pagination;
    private String categoryid;
    private String type;

    public GoodsListDto(GoodsListCateBean pagination, String categoryid, String type) {
        this.pagination = pagination;
        this.categoryid = categoryid;
        this.type = type;
    }
}
