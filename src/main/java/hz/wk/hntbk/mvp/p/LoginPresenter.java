/*
 * Ties a LoginFragment to the shared presenter base. getModelInstance returns null, so mModel is
 * null here. getIdentify and login return without using their context, phone or password.
 */
package hz.wk.hntbk.mvp.p;

import android.content.Context;

import hz.wk.hntbk.f.login.LoginFragment;
import hz.wk.hntbk.mvp.i.ILogin;
import hz.wk.hntbk.mvp.m.LoginModel;

public class LoginPresenter extends BaseFrgPresenter<LoginModel, LoginFragment> implements ILogin.VP {
    @Override
    public LoginModel getModelInstance() {
        return null;
    }

    @Override
    public void getIdentify(Context context, String phone, String password) {

    }

    @Override
    public void login(Context context, String phone, String password) {

    }
}
