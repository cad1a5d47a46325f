/*
 * Hosts the goods detail fragment. It copies the caller's extras into a Bundle under the same keys
 * and installs a GoodsFrg in the a_goods_fl container. For one particular type value it first
 * checks for a stored token; if there is none, it opens login and finishes without building the
 * fragment.
 */
package hz.wk.hntbk.a;

import android.os.Bundle;
import android.text.TextUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.hawk.Hawk;

import hz.wk.hntbk.R;
import hz.wk.hntbk.f.GoodsFrg;
import hz.wk.hntbk.utils.Skip;

public class GoodsAct extends BaseActivity {

    @Override
    public void initView() {
        final String type = getIntent().getStringExtra("type");
        // This check applies only to this type literal. TextUtils.isEmpty treats both a missing
        // (null) token and an empty one as absent.
        if ("拼多多".equals(type)){
            if (TextUtils.isEmpty(Hawk.get("token"))){
                Skip.toLogin(this);
                finish();
                // Returns early, so no fragment is created for a screen that is already finishing.
                return;
            }
        }
        // Any extra the caller did not set is stored in the bundle as a null string. For example,
        // showtype, video_url and v_bg are not sent by the favorites or footprint lists.
        GoodsFrg goodsFrg = new GoodsFrg();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("goodid", getIntent().getStringExtra("goodid"));
        bundle.putString("couponstarttime", getIntent().getStringExtra("couponstarttime"));
        bundle.putString("couponendtime", getIntent().getStringExtra("couponendtime"));
        bundle.putString("hascoupon", getIntent().getStringExtra("hascoupon"));
        bundle.putString("couponamount", getIntent().getStringExtra("couponamount"));
        bundle.putString("returnamount", getIntent().getStringExtra("returnamount"));
        bundle.putString("item_url", getIntent().getStringExtra("item_url"));
        bundle.putString("showtype", getIntent().getStringExtra("showtype"));
        bundle.putString("goodflag", getIntent().getStringExtra("goodflag"));
        bundle.putString("video_url", getIntent().getStringExtra("video_url"));
        bundle.putString("v_bg", getIntent().getStringExtra("v_bg"));
        bundle.putString("sign", getIntent().getStringExtra("sign"));
        goodsFrg.setArguments(bundle);
        replace(R.id.a_goods_fl, goodsFrg, null);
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

    @Override
    public int getContentViewID() {
        return R.layout.a_goods;
    }

}
