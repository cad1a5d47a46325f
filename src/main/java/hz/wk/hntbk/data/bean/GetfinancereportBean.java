/*
 * Holds four string fields, fknum, jsnum, fksr and jssr, each with its own getter and setter.
 * Nothing is summed or parsed here, so any numeric use requires the caller to convert the text.
 */
package hz.wk.hntbk.data.bean;

public class GetfinancereportBean {
    private String fknum;
    private String jsnum;
    private String fksr;
    private String jssr;

    public String getFknum() {
        return fknum;
    }

    public void setFknum(String fknum) {
        this.fknum = fknum;
    }

    public String getJsnum() {
        return jsnum;
    }

    public void setJsnum(String jsnum) {
        this.jsnum = jsnum;
    }

    public String getFksr() {
        return fksr;
    }

    public void setFksr(String fksr) {
        this.fksr = fksr;
    }

    public String getJssr() {
        return jssr;
    }

    public void setJssr(String jssr) {
        this.jssr = jssr;
    }
}
