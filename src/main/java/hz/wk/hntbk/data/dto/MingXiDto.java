/*
 * Wraps one PDto as pagination, stored as passed, null allowed.
 */
package hz.wk.hntbk.data.dto;

/**
 * JSON body of account/getwithdrawallist.
 */
public class MingXiDto {
    private PDto pagination;

    public MingXiDto(PDto pagination) {
        this.pagination = pagination;
    }
}
