// Plain stand-in for the Alibaba Baichuan SDK (Alibaba's own repository, not served here); the
// Taobao sign-in and trade services are not rebuilt.
package com.alibaba.baichuan.trade.biz.login;

/**
 * Sign-in answers "not signed in" through onFailure, unless a test has given an account with
 * setSignedInAccountForTest: then it signs that account in and answers onSuccess.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();
    private static String accountOpenId;
    private static String accountNick;
    private Session session;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    /** For tests only: the Taobao account that signs in when asked; null for none. */
    public static void setSignedInAccountForTest(String openId, String nick) {
        accountOpenId = openId;
        accountNick = nick;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (accountOpenId == null) {
            session = null;
            callback.onFailure(-1, "not signed in to Taobao");
            return;
        }
        session = new Session(accountOpenId, accountNick);
        callback.onSuccess(0, accountOpenId, accountNick);
    }

    public void logout(AlibcLoginCallback callback) {
        session = null;
        callback.onSuccess(0, null, null);
    }

    /** The signed-in account, or null. */
    public Session getSession() {
        return session;
    }

    public static class Session {
        public final String openId;
        public final String nick;

        Session(String openId, String nick) {
            this.openId = openId;
            this.nick = nick;
        }

        @Override
        public String toString() {
            return "Session{openId=" + openId + ", nick=" + nick + "}";
        }
    }
}
