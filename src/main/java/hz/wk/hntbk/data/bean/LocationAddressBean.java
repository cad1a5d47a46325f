/*
 * Declares no fields or methods, so an instance carries no data.
 */
package hz.wk.hntbk.data.bean;

public class LocationAddressBean {
}
