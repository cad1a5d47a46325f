/*
 * Pairs a JingXuanBean pagination object with a rank type string for a ranking query. It does not
 * extend BaseData, and its only constructor takes both values; setters can replace either one
 * later.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.JingXuanBean;

public class JingXuanData {
    private JingXuanBean pagination;
    private String ranktype;

    public JingXuanData(JingXuanBean pagination, String ranktype) {
        this.pagination = pagination;
        this.ranktype = ranktype;
    }

    public JingXuanBean getPagination() {
        return pagination;
    }

    public void setPagination(JingXuanBean pagination) {
        this.pagination = pagination;
    }

    public String getRanktype() {
        return ranktype;
    }

    public void setRanktype(String ranktype) {
        this.ranktype = ranktype;
    }
}
