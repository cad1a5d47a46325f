/*
 * Pairs a TopLifeDto page with a search keyword, both fixed by the constructor, which offers no
 * getters or setters.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.TopLifeDto;

/**
 * JSON body of media/getmediadatalist.
 */
public class TopLifeDtoData {
    private TopLifeDto pagination;
    private String keyword;

    public TopLifeDtoData(TopLifeDto pagination, String keyword) {
        this.pagination = pagination;
        this.keyword = keyword;
    }
}
