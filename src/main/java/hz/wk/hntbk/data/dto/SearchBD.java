package hz.wk.hntbk.data.dto;

/**
 * JSON body of taobao/getcatgorygoodlist, taobao/getfzgoodlist and account/getrecommondgoodlist;
 * the price range runs from start_price (low) to end_price (high).
 */
public class SearchBD {
    private SearchDto pagination;
    private String categoryname;
    private String hascoupon;
    private String start_price;
    private String end_price;

    public SearchBD(SearchDto pagination, String categoryname, String hascoupon, String start_price, String end_price) {
        this.pagination = pagination;
        this.categoryname = categoryname;
        this.hascoupon = hascoupon;
        this.start_price = start_price;
        this.end_price = end_price;
    }
}
