/*
 * Stores content and contact exactly as passed; either may be null or empty.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of account/addadvice.
 */
public class FeedBackDto {
    private String content;
    private String contact;

    public FeedBackDto(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
