package hz.wk.hntbk.data;

import java.io.Serializable;

/**
 * The common reply: code 0 means success; message says what happened.
 */
public class BaseData implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
