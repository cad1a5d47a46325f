package hz.wk.hntbk.mvp.m;

import hz.wk.hntbk.mvp.p.BaseFrgPresenter;

/**
 * Holds the presenter given at construction; subclasses hand mPresenter to each QueryBiz request.
 */
public class BaseFrgModel<P extends BaseFrgPresenter> {
    public P mPresenter;

    public BaseFrgModel(P presenter) {
        mPresenter = presenter;
    }
}
