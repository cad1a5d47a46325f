/*
 * Groups a ShopTypeDto pagination object with a shop type id, a discount type id and a
 * longitude/latitude pair in one plain holder. Unlike the BaseData subclasses here it extends
 * nothing. It is filled through its constructor and can be changed afterwards through setters.
 */
package hz.wk.hntbk.data;

import hz.wk.hntbk.data.dto.ShopTypeDto;

public class LifeShopTypeData{
    private ShopTypeDto pagination;
    private String shoptypeid;
    private String longitude;
    private String latitude;
    private String discounttypeid;

    /**
     * Stores each argument as given, with no checks, so any of the five may be null. There is no
     * no-argument constructor, so every instance is built with all five values. Longitude and
     * latitude stay strings, so nothing here parses them or checks their range.
     */
    public LifeShopTypeData(ShopTypeDto pagination, String shoptypeid,
                            String longitude, String latitude, String discounttypeid) {
        this.pagination = pagination;
        this.shoptypeid = shoptypeid;
        this.longitude = longitude;
        this.latitude = latitude;
        this.discounttypeid = discounttypeid;
    }

    public ShopTypeDto getPagination() {
        return pagination;
    }

    public void setPagination(ShopTypeDto pagination) {
        this.pagination = pagination;
    }

    public String getShoptypeid() {
        return shoptypeid;
    }

    public void setShoptypeid(String shoptypeid) {
        this.shoptypeid = shoptypeid;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getDiscounttypeid() {
        return discounttypeid;
    }

    public void setDiscounttypeid(String discounttypeid) {
        this.discounttypeid = discounttypeid;
    }
}
