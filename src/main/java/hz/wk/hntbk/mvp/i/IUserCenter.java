/*
 * User center contract: M fetches an account's info and uploads an avatar file, and VP repeats
 * both requests and receives the info as AccounthomeinfoData.
 */
package hz.wk.hntbk.mvp.i;

import hz.wk.hntbk.data.AccounthomeinfoData;

import java.io.File;

public interface IUserCenter {
    interface M {
        void getUserInfo(String accountId);

        void upLoadAvatar(File imgFile);
    }

    interface VP {
        void getUserInfo(String accountId);

        void returnUserInfo(AccounthomeinfoData data);

        void upLoadAvatar(File imgFile);
    }

}
