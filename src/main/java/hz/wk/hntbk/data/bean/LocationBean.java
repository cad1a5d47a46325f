/*
 * Pairs a nested LocationAddressBean with a formatted_address string. getAddressComponent returns
 * the same instance that was set, so changes made to it show through this bean, and it is null
 * until it is set.
 */
package hz.wk.hntbk.data.bean;

public class LocationBean {
    private LocationAddressBean addressComponent;
    private String formatted_address;

    public LocationAddressBean getAddressComponent() {
        return addressComponent;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setAddressComponent(LocationAddressBean addressComponent) {
        this.addressComponent = addressComponent;
    }
}
