/*
 * Opens a SearchFrg in a_search_fl, pre-filled from the "content" and "source" extras when content
 * is given.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.search.SearchFrg;

public class SearchAct extends BaseActivity {

    @Override
    public int getContentViewID() {
        return R.layout.a_search;
    }

    @Override
    public void initView() {
        SearchFrg searchFrg = new SearchFrg();
        String content = getIntent().getStringExtra("content");
        String source = getIntent().getStringExtra("source");
        // Arguments are attached only when content is non-empty. Source on its own is ignored, and
        // when content is present source is passed even if it is null, so the fragment gets either
        // both keys or none.
        if (!TextUtils.isEmpty(content)) {
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            bundle.putString("source", source);
            searchFrg.setArguments(bundle);
        }

        replace(R.id.a_search_fl, searchFrg, null);


    }
    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
    }
    @Override
    public void initListener() {

    }
}
