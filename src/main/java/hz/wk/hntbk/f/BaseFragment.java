package hz.wk.hntbk.f;

import android.os.Bundle;

import androidx.annotation.Nullable;

import hz.wk.hntbk.mvp.p.BaseFrgPresenter;

/**
 * Base fragment of the MVP screens: creates the presenter and binds this view to it before the
 * layout hooks run, so presenter callbacks can reach the view.
 */
public abstract class BaseFragment<P extends BaseFrgPresenter> extends Baf {
    public P mPresenter;

    public abstract P getmPresenterInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getmPresenterInstance();
        mPresenter.bindView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.unBindView(this);
    }
}
