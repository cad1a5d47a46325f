package hz.wk.hntbk.data.dto;

/**
 * JSON body of media/getcommentlist; id is the article id.
 */
public class GetcommentlistDto {
    private PDto pagination;
    private String id;

    public GetcommentlistDto(PDto pagination, String id) {
        this.pagination = pagination;
        this.id = id;
    }
}
