/*
 * Subclass of BaseActivity that overrides the four setup hooks without adding any views, data or
 * listeners.
 */
package hz.wk.hntbk.a;

public class FeizhuAct extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getContentViewID() {
        return 0;
    }
}
