/*
 * Answers getsuperbrandlist by handing the context and its HomeFrgPresenter to a new QueryBiz.
 */
package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IHomeFrgInfo;
import hz.wk.hntbk.mvp.p.HomeFrgPresenter;

public class HomeFrgModel extends BaseFrgModel<HomeFrgPresenter> implements IHomeFrgInfo.M {

    public HomeFrgModel(HomeFrgPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getsuperbrandlist(Context context) {
       // The method returns nothing itself; the presenter is the only channel handed on.
       QueryBiz biz=new QueryBiz();
        biz.getSuperBrandList(context,mPresenter);
    }
}
