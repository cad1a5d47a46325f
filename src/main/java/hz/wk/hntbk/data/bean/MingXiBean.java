/*
 * Holds one record of four strings with plain accessors, all null until set.
 */
package hz.wk.hntbk.data.bean;

public class MingXiBean {
    /**
     * createtime is an unparsed string, so ordering records by time needs parsing first.
     */
    private String createtime;
    /**
     * money is text, so summing records means parsing each value and handling null or empty ones.
     */
    private String money;
    private String serialnum;
    private String statusname;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(String serialnum) {
        this.serialnum = serialnum;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }
}
