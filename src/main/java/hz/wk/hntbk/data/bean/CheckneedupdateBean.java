/*
 * Holds four string fields, isupdate, apkurl, updatedescription and forceupdate, with plain
 * accessors and no logic. Every value is stored as text, including those named like yes/no
 * switches, so any decision based on them is left to the caller, who must read the string.
 */
package hz.wk.hntbk.data.bean;

public class CheckneedupdateBean {
    private String isupdate;
    private String apkurl;
    private String updatedescription;
    private String forceupdate;

    public String getIsupdate() {
        return isupdate;
    }

    public void setIsupdate(String isupdate) {
        this.isupdate = isupdate;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getUpdatedescription() {
        return updatedescription;
    }

    public void setUpdatedescription(String updatedescription) {
        this.updatedescription = updatedescription;
    }

    public String getForceupdate() {
        return forceupdate;
    }

    public void setForceupdate(String forceupdate) {
        this.forceupdate = forceupdate;
    }
}
