/*
 * Maps the login reply as the common code and message plus a nested DataBean that holds the token
 * string and a LogininfoBean of account fields. Requests later send the token kept in Hawk under
 * "token" as "Bearer " plus that value (see BaseActivity.getToken). Every account field is a
 * String, so nothing here parses numbers.
 */
package hz.wk.hntbk.data;

/**
 * Reply of login/login: the token and the account signed in.
 */
public class LoginData extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either member is null when the reply leaves it out, because neither has a default value.
     */
    public static class DataBean {
        private String token;
        private LogininfoBean logininfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public LogininfoBean getLogininfo() {
            return logininfo;
        }

        public void setLogininfo(LogininfoBean logininfo) {
            this.logininfo = logininfo;
        }
    }

    /**
     * Ids, type and flags are all Strings, so they are compared by text, as the adapters do with
     * "0" and "1", and never as numbers.
     */
    public static class LogininfoBean {
        private String accountid;
        private String accountname;
        private String invitecode;
        private String avatar;
        private String type;
        private String agentid;
        private String isbindrelation;
        /**
         * Unlike the other fields, relation_id keeps the underscore of its key. Its getter and
         * setter are named getRelation_id and setRelation_id, so the property name matches the
         * key.
         */
        private String relation_id;

        public String getAccountid() {
            return accountid;
        }

        public void setAccountid(String accountid) {
            this.accountid = accountid;
        }

        public String getAccountname() {
            return accountname;
        }

        public void setAccountname(String accountname) {
            this.accountname = accountname;
        }

        public String getInvitecode() {
            return invitecode;
        }

        public void setInvitecode(String invitecode) {
            this.invitecode = invitecode;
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

        public String getAgentid() {
            return agentid;
        }

        public void setAgentid(String agentid) {
            this.agentid = agentid;
        }

        public String getIsbindrelation() {
            return isbindrelation;
        }

        public void setIsbindrelation(String isbindrelation) {
            this.isbindrelation = isbindrelation;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }
    }
}
