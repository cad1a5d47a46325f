/*
 * Fixed at construction: a NinecBean as pagination plus an id string, both stored as passed.
 */
package hz.wk.hntbk.data.dto;

import hz.wk.hntbk.data.bean.NinecBean;

/**
 * JSON body of taobao/getbygoodlist.
 */
public class NinecDto {
    private NinecBean pagination;
    private String id;

    public NinecDto(NinecBean pagination, String id) {
        this.pagination = pagination;
        this.id = id;
    }
}
