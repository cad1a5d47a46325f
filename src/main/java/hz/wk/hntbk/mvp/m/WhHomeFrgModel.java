/*
 * Sends goods category and banner requests through a new QueryBiz each time, always with its
 * WhHomeFrgPresenter so results can reach that presenter.
 */
package hz.wk.hntbk.mvp.m;

import android.content.Context;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.mvp.i.IWhHome;
import hz.wk.hntbk.mvp.p.WhHomeFrgPresenter;

public class WhHomeFrgModel extends BaseFrgModel<WhHomeFrgPresenter> implements IWhHome.M {

    public WhHomeFrgModel(WhHomeFrgPresenter presenter) {
        super(presenter);
    }


    @Override
    public void getbannerlist(Context context, int type) {
        QueryBiz biz=new QueryBiz();
        // Same QueryBiz.getBannerList call as FeaturedFrgModel, but with this model's
        // WhHomeFrgPresenter.
        biz.getBannerList(context,type,mPresenter);
    }

    @Override
    public void getGoodCatList(Context context) {
        // Only the context and the presenter are passed; the category list takes no paging or
        // filter arguments.
        QueryBiz biz=new QueryBiz();
        biz.getgoodcatlist(context,mPresenter);
    }
}
