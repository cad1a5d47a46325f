/*
 * Handles user center requests; each call builds a new QueryBiz and passes its argument on with
 * the bound UserCenterFrgPresenter.
 */
package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IUserCenter;
import hz.wk.hntbk.mvp.p.UserCenterFrgPresenter;

import java.io.File;

public class UserCenterFrgModel extends BaseFrgModel<UserCenterFrgPresenter> implements IUserCenter.M {

    public UserCenterFrgModel(UserCenterFrgPresenter presenter) {
        super(presenter);
    }

    @Override
    public void upLoadAvatar(File imgFile) {
        // The file is handed over as given; no size or existence check happens here.
        QueryBiz biz=new QueryBiz();
        biz.upLoadAvatar(imgFile,mPresenter);
    }

    @Override
    public void getUserInfo(String accountId) {
        QueryBiz biz=new QueryBiz();
        // The account id is forwarded unchanged; the model reads no stored session itself.
        biz.getUserInfo(accountId,mPresenter);
    }
}
