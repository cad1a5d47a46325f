/*
 * Login model bound to a LoginPresenter; its two calls take a context, phone and password but,
 * unlike the other models here, make no QueryBiz request.
 */
package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.mvp.i.ILogin;
import hz.wk.hntbk.mvp.p.LoginPresenter;

public class LoginModel extends BaseFrgModel<LoginPresenter> implements ILogin.M {

    public LoginModel(LoginPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getIdentify(Context context, String phone, String password) {

    }

    @Override
    public void login(Context context, String phone, String password) {

    }
}
