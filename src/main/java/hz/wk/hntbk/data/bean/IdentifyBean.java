package hz.wk.hntbk.data.bean;

/**
 * JSON body of login/sendyzm; type "2" is sent when the code proves the phone before the pay password is set.
 */
public class IdentifyBean {
    private String phonenum;
    private String type;

    public IdentifyBean(String phonenum) {
        this.phonenum = phonenum;
    }

    public IdentifyBean(String phonenum, String type) {
        this.phonenum = phonenum;
        this.type = type;
    }
}
