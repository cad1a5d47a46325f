/*
 * Passes user-center requests to a UserCenterFrgModel created with this presenter: getUserInfo by
 * account id, and upLoadAvatar with a File. Only user info has a reply path in this class.
 * returnUserInfo hands the AccounthomeinfoData to the bound UserCenterFrg, or drops it when none
 * is bound.
 */
package hz.wk.hntbk.mvp.p;

import hz.wk.hntbk.data.AccounthomeinfoData;
import hz.wk.hntbk.f.index.user.UserCenterFrg;
import hz.wk.hntbk.mvp.i.IUserCenter;
import hz.wk.hntbk.mvp.m.UserCenterFrgModel;

import java.io.File;

public class UserCenterFrgPresenter extends BaseFrgPresenter<UserCenterFrgModel, UserCenterFrg> implements IUserCenter.VP {
    @Override
    public UserCenterFrgModel getModelInstance() {
        return new UserCenterFrgModel(this);
    }

    @Override
    public void getUserInfo(String accountId) {
        mModel.getUserInfo(accountId);
    }
    @Override
    public void returnUserInfo(AccounthomeinfoData userInfoData) {
        if (mView != null) {
            mView.returnUserInfo(userInfoData);
        }
    }

    @Override
    public void upLoadAvatar(File file) {
        mModel.upLoadAvatar(file);
    }
}
