/*
 * Holds one address entry as five strings with plain accessors. Each starts null and keeps
 * whatever a setter passes, null and empty included.
 */
package hz.wk.hntbk.data.bean;

public class AddressListBean {
    private String id;
    private String contacts;
    private String phone;
    private String address;
    /**
     * isdefault is a string flag, not a boolean, so a caller must compare its text. The bean holds
     * no link to other entries, so nothing here limits how many are marked.
     */
    private String isdefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
