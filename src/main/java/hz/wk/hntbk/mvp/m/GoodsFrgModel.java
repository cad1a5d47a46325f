/*
 * Forwards each goods request to a new QueryBiz together with the bound GoodsFrgPresenter, which
 * is the only object handed on for results. The four calls differ only in which QueryBiz method
 * they use and whether the request is a GoodsDto or a JDUrlBean.
 */
package hz.wk.hntbk.mvp.m;

import android.app.Activity;

import hz.wk.hntbk.biz.QueryBiz;
import hz.wk.hntbk.data.bean.GoodsDto;
import hz.wk.hntbk.data.bean.JDUrlBean;
import hz.wk.hntbk.db.Note;
import hz.wk.hntbk.db.NoteDao;
import hz.wk.hntbk.mvp.i.IGoods;
import hz.wk.hntbk.mvp.p.GoodsFrgPresenter;

import org.greenrobot.greendao.query.Query;

public class GoodsFrgModel extends BaseFrgModel<GoodsFrgPresenter> implements IGoods.M {

    private Query<Note> notesQuery;
    private NoteDao noteDao;

    public GoodsFrgModel(GoodsFrgPresenter presenter) {
        super(presenter);
    }

    @Override
    public void getTbData(Activity activity, GoodsDto dto) {
        // The Activity argument is not passed on; only the dto and the presenter reach QueryBiz.
        QueryBiz biz=new QueryBiz();
        biz.getTbData(dto,mPresenter);
    }

    @Override
    public void getJD(GoodsDto dto) {
        QueryBiz biz=new QueryBiz();
        biz.getJD(dto,mPresenter);
    }

    @Override
    public void getJDUrl(JDUrlBean bean) {
        QueryBiz biz=new QueryBiz();
        // This uses the getUrl overload that takes a JDUrlBean, not the url and type form.
        biz.getUrl(bean,mPresenter);
    }

    @Override
    public void getPdd(GoodsDto dto) {
        QueryBiz biz=new QueryBiz();
        biz.getPdd(dto,mPresenter);
    }


}
