/*
 * Serializable bundle of eleven string fields: phonenum, yzm, logintype, three place names,
 * wxopenid, address, taobaouserid, aliuserid and invitecode. The only constructor builds it in one
 * step, and setters can adjust it afterwards. No field is validated or derived from another, so
 * provincename, cityname, areaname and address may disagree.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

public class LoginPhoneBean implements Serializable {
    private String phonenum;
    /**
     * yzm is held as plain text and is written out with the rest of the object whenever the object
     * is serialized.
     */
    private String yzm;
    private String logintype;
    private String provincename;
    private String cityname;
    private String areaname;
    private String wxopenid;
    private String address;
    private String taobaouserid;
    private String aliuserid;
    private String invitecode;

    public String getWxopenid() {
        return wxopenid;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    /**
     * Takes eleven positional String parameters, so a misplaced argument, such as cityname passed
     * where areaname belongs, still compiles and is stored silently. Callers with no value for a
     * field pass null, which is kept as is. Because no other constructor exists, new
     * LoginPhoneBean() does not compile.
     */
    public LoginPhoneBean(String phonenum, String yzm, String logintype, String provincename, String cityname, String areaname, String wxopenid, String address, String taobaouserid, String aliuserid, String invitecode) {
        this.phonenum = phonenum;
        this.yzm = yzm;
        this.logintype = logintype;
        this.provincename = provincename;
        this.cityname = cityname;
        this.areaname = areaname;
        this.wxopenid = wxopenid;
        this.address = address;
        this.taobaouserid = taobaouserid;
        this.aliuserid = aliuserid;
        this.invitecode = invitecode;
    }

    public String getTaobaouserid() {
        return taobaouserid;
    }

    public void setTaobaouserid(String taobaouserid) {
        this.taobaouserid = taobaouserid;
    }

    public String getAliuserid() {
        return aliuserid;
    }

    public void setAliuserid(String aliuserid) {
        this.aliuserid = aliuserid;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }
}
