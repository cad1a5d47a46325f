/*
 * Holds four string fields, txje, sysr, bysr and wjsyj, with getters and setters. Three of the
 * fields are declared between methods, which Java allows, so their placement has no effect on
 * behavior.
 */
package hz.wk.hntbk.data.bean;

public class GetstaticreportBean {
    private String txje;

    public String getTxje() {
        return txje;
    }

    public void setTxje(String txje) {
        this.txje = txje;
    }

    public String getSysr() {
        return sysr;
    }

    public void setSysr(String sysr) {
        this.sysr = sysr;
    }

    private String sysr;

    public String getBysr() {
        return bysr;
    }

    public void setBysr(String bysr) {
        this.bysr = bysr;
    }

    private String bysr;

    private String wjsyj;

    public String getWjsyj() {
        return wjsyj;
    }

    public void setWjsyj(String wjsyj) {
        this.wjsyj = wjsyj;
    }
}
