package hz.wk.hntbk.data.dto;

import hz.wk.hntbk.data.bean.JDBean;

/**
 * JSON body of jd/getsearchgoodlist; the price range runs from start_price (low) to end_price (high).
 */
public class JDDto {
    private JDBean pagination;
    private String hascoupon;
    private String start_price;
    private String end_price;

    public JDDto(JDBean pagination, String hascoupon, String start_price, String end_price) {
        this.pagination = pagination;
        this.hascoupon = hascoupon;
        this.start_price = start_price;
        this.end_price = end_price;
    }
}
