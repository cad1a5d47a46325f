/*
 * Holds the details of a shop in one Serializable object: door photo and licence links, shop name,
 * type and category, contact name and two phone fields, the address with province, city and area
 * code/name pairs, longitude and latitude, and a Yzm value. All nineteen values are Strings passed
 * by position to the only constructor, which copies them into fields without checks, so nulls and
 * empty text are kept as given. Because a constructor is declared, Java supplies no no-argument
 * one. The setters change single values after construction.
 */
package hz.wk.hntbk.data.bean;

import java.io.Serializable;

/**
 * 入驻传实体类
 */
public class SetInBean implements Serializable {
    /**
     * The field names start with a capital letter, unlike the lowercase parameters, so assignments
     * need no this. prefix and no parameter hides a field.
     */
    private String DoorPhotoUrl;
    private String ShopName;

    /**
     * Every argument is a String, so the compiler cannot catch two values passed in swapped
     * positions, such as cityCode and cityName or longitude and latitude. Callers must follow this
     * exact order.
     */
    public SetInBean(String doorPhotoUrl, String shopName, String type, String shopTypeId, String shopTypeName,
                     String linkName, String telPhone,
                     String phoneNum, String address,
                     String provinceCode, String provinceName, String cityCode, String cityName,
                     String areaCode, String areaName,
                     String longitude, String latitude, String busLicenseUrl, String yzm) {
        // The fields are assigned in parameter order, and no value is trimmed, validated or given
        // a default.
        DoorPhotoUrl = doorPhotoUrl;
        ShopName = shopName;
        Type = type;
        ShopTypeId = shopTypeId;
        ShopTypeName = shopTypeName;
        LinkName = linkName;
        TelPhone = telPhone;
        PhoneNum = phoneNum;
        Address = address;
        ProvinceCode = provinceCode;
        ProvinceName = provinceName;
        CityCode = cityCode;
        CityName = cityName;
        AreaCode = areaCode;
        AreaName = areaName;
        Longitude = longitude;
        Latitude = latitude;
        BusLicenseUrl = busLicenseUrl;
        Yzm = yzm;
    }

    /**
     * These fields are declared after the constructor that sets them, which Java allows because
     * fields are looked up by name.
     */
    private String Type;
    private String ShopTypeId;
    private String ShopTypeName;
    private String LinkName;
    private String TelPhone;
    private String PhoneNum;
    private String Address;
    private String ProvinceCode;
    private String ProvinceName;
    private String CityCode;
    private String CityName;
    private String AreaCode;
    private String AreaName;
    /**
     * The coordinates are stored as text, so any numeric use needs parsing, and a malformed value
     * only fails at that point.
     */
    private String Longitude;
    private String Latitude;
    private String BusLicenseUrl;
    private String Yzm;

    public String getDoorPhotoUrl() {
        return DoorPhotoUrl;
    }

    public void setDoorPhotoUrl(String doorPhotoUrl) {
        DoorPhotoUrl = doorPhotoUrl;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getShopTypeId() {
        return ShopTypeId;
    }

    public void setShopTypeId(String shopTypeId) {
        ShopTypeId = shopTypeId;
    }

    public String getShopTypeName() {
        return ShopTypeName;
    }

    public void setShopTypeName(String shopTypeName) {
        ShopTypeName = shopTypeName;
    }

    public String getLinkName() {
        return LinkName;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public String getTelPhone() {
        return TelPhone;
    }

    public void setTelPhone(String telPhone) {
        TelPhone = telPhone;
    }

    public String getPhoneNum() {
        return PhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        PhoneNum = phoneNum;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getBusLicenseUrl() {
        return BusLicenseUrl;
    }

    public void setBusLicenseUrl(String busLicenseUrl) {
        BusLicenseUrl = busLicenseUrl;
    }

    public String getYzm() {
        return Yzm;
    }

    public void setYzm(String yzm) {
        Yzm = yzm;
    }

}
