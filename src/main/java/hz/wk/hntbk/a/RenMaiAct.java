/*
 * Shows the user's referral contacts: profile details, referral counts and a list of referred
 * accounts. initView looks up the views. initData styles the status bar and attaches a vertical
 * RecyclerView with a RenmaiAdapter over an empty list. initListener fires the single request to
 * getcontactsdata, and when the reply's code is 0 the callback fills the text views, replaces the
 * adapter's data and loads the avatar. The steps depend on each other: initData needs the views
 * from initView, and the callback needs the adapter from initData.
 */
package hz.wk.hntbk.a;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.RenmaiAdapter;
import hz.wk.hntbk.data.GetcontactsData;
import hz.wk.hntbk.data.bean.TjaccountsBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RenMaiAct extends BaseActivity {

    private ImageView avatar;
    private LinearLayout tuijianLayout;
    private TextView name;
    private TextView phone;
    private TextView code;
    private TextView zhitui;
    private TextView jiantui;
    private TextView all;
    private TextView jintian;
    private TextView zuotian;
    private RecyclerView recyclerView;
    /**
     * Created in initData; the network callback replaces its items, so it must exist before the
     * request started in initListener returns.
     */
    private RenmaiAdapter renmaiAdapter;
    /**
     * Starts empty so that the list can be attached before any data arrives; later data reaches
     * the adapter through setNewData rather than being added to this list.
     */
    private List<TjaccountsBean> tjaccounts = new ArrayList<>();

    @Override
    public void initView() {
        avatar = (ImageView) findViewById(R.id.a_renmai_img);
        tuijianLayout = (LinearLayout) findViewById(R.id.a_renmai_tuijian_Layout);
        name = (TextView) findViewById(R.id.a_renmai_name);
        phone = (TextView) findViewById(R.id.a_renmai_phone);
        code = (TextView) findViewById(R.id.a_renmai_code);
        zhitui = (TextView) findViewById(R.id.a_renmai_num1);
        jiantui = (TextView) findViewById(R.id.a_renmai_num2);
        all = (TextView) findViewById(R.id.a_renmai_all);
        jintian = (TextView) findViewById(R.id.a_renmai_jintian);
        zuotian = (TextView) findViewById(R.id.a_renmai_zuotian);
        recyclerView = (RecyclerView) findViewById(R.id.tuijianRv);


    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .fitsSystemWindows(true)
                .init();
        renmaiAdapter = new RenmaiAdapter(R.layout.item_renmai, tjaccounts);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(renmaiAdapter);
    }

    @Override
    public void initListener() {
        // The data request starts from initListener, and nothing else in this class calls it.
        accountGetcontactsdata();
    }

    @Override
    public int getContentViewID() {
        return R.layout.a_renmai;
    }

    private void accountGetcontactsdata() {
        // The authorization header comes from the inherited getToken helper, and the URL takes no
        // query parameters.
        OkHttpUtils.get().addHeader("authorization", getToken())
                .url("https://api.example/api/v1/account/getcontactsdata")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        GetcontactsData getcontactsData = JSON.toJavaObject(JSON.parseObject(response), GetcontactsData.class);
                        // Only code 0 updates the screen; any other code leaves the views
                        // unchanged.
                        if (getcontactsData.getCode() == 0) {
                            // The phone number and the invite code get fixed Chinese labels put in
                            // front of them, while the name and the counts are shown as returned.
                            phone.setText("手机号：" + getcontactsData.getData().getPhonenum());
                            name.setText(getcontactsData.getData().getNickname());
                            code.setText("邀请码：" + getcontactsData.getData().getInvitecode());
                            zhitui.setText(getcontactsData.getData().getZtnum());
                            jiantui.setText(getcontactsData.getData().getJtnum());
                            all.setText(getcontactsData.getData().getTotalnum());
                            jintian.setText(getcontactsData.getData().getJrnum());
                            zuotian.setText(getcontactsData.getData().getZrnum());
                            renmaiAdapter.setNewData(getcontactsData.getData().getTjaccounts());
                            // The avatar is cropped to a circle, and under the RESOURCE strategy
                            // the disk cache keeps the transformed image.
                            Glide.with(RenMaiAct.this).load(getcontactsData.getData().getAvatar())
                                    .dontAnimate()
                                    .skipMemoryCache(false).transform(new CircleCrop())
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .transition(DrawableTransitionOptions.withCrossFade(200)).into(avatar);
                        }
                    }
                });
    }
}
