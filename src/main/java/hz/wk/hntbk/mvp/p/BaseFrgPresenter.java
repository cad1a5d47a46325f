package hz.wk.hntbk.mvp.p;

import androidx.fragment.app.Fragment;

import hz.wk.hntbk.mvp.m.BaseFrgModel;

/**
 * mView is set between bindView and unBindView and null otherwise, so replies that come after
 * the fragment is destroyed are dropped. The constructor builds mModel through
 * getModelInstance, which runs before any subclass field initializers.
 */
public abstract class BaseFrgPresenter<M extends BaseFrgModel, V extends Fragment> {
    public M mModel;
    public V mView;
    public BaseFrgPresenter() {
        mModel = getModelInstance();
    };

    public void bindView(V v){
        mView = v;
    }
    public void unBindView(V v){
        mView = null;
    }

    public abstract M getModelInstance();

}
