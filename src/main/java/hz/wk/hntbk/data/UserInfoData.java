/*
 * Maps the account-info reply as the common code and message plus one DataBean of profile fields,
 * each a String. The location comes in four pieces: province, city and area names plus a separate
 * address line. type and typename sit side by side, so a type value and its display text arrive
 * together.
 */
package hz.wk.hntbk.data;

/**
 * Reply of account/getaccountinfo.
 */
public class UserInfoData extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Any field the reply omits stays null, so a missing nickname or avatar reads as null, not "".
     */
    public static class DataBean {
        private String nickname;
        private String phonenum;
        private String address;
        /**
         * Province, city and area are separate names, and the full location is built only by
         * joining them with address.
         */
        private String provincename;
        private String cityname;
        private String areaname;
        /**
         * hasparent is a String, not a boolean, so it is compared by its text value.
         */
        private String hasparent;
        private String avatar;
        private String type;
        /**
         * typename is the text that goes with type, so showing it needs no lookup from the type
         * value.
         */
        private String typename;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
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

        public String getHasparent() {
            return hasparent;
        }

        public void setHasparent(String hasparent) {
            this.hasparent = hasparent;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }
    }
}
