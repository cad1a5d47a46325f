/*
 * Keeps invitecode, copypath and qrcodepath as three independent strings. The paths are stored
 * exactly as set, with no check of their form, and each stays null until its setter runs.
 */
package hz.wk.hntbk.data.bean;

public class GetinviteinfoBean {
    private String invitecode;
    private String copypath;
    private String qrcodepath;

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getCopypath() {
        return copypath;
    }

    public void setCopypath(String copypath) {
        this.copypath = copypath;
    }

    public String getQrcodepath() {
        return qrcodepath;
    }

    public void setQrcodepath(String qrcodepath) {
        this.qrcodepath = qrcodepath;
    }
}
