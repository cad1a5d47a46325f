package hz.wk.hntbk.data.dto;

/**
 * JSON body of media/addmediacomment; id is the article id.
 */
public class PinLunDto {
    private String id;
    private String comment;

    public PinLunDto(String id, String comment) {
        this.id = id;
        this.comment = comment;
    }
}
