/*
 * A settings screen that shows the cached nickname and avatar and sends each row tap to its
 * action: a feedback fragment, two web pages, the help activity, an update check, a cache clear,
 * or logout. Profile and session values are read from Hawk. Logout writes null over the session
 * keys, logs out of Alibc, clears the Latte token, posts on "jumpMain" and finishes the activity.
 * The update check sends the installed versionName and passes a flagged response to
 * UpdateAppUtils.
 */
package hz.wk.hntbk.f.index.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.tc.a.Latte;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.TcMallWeb;
import hz.wk.hntbk.a.SchoolAct;
import hz.wk.hntbk.data.CheckneedupdateData;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.utils.DataCleanManager;
import hz.wk.hntbk.utils.UpdateAppUtils;

import okhttp3.Call;

public class SettingFrg extends Baf {

    private LinearLayout feedBack, helpCenter, upData, clear, server, yinsi;
    private TextView name, logOut;
    private ImageView avarat;

    @Override
    public int getContentViewID() {
        return R.layout.f_setting;
    }

    @Override
    public void initView() {
        feedBack = view.findViewById(R.id.f_setting_feedback);
        name = view.findViewById(R.id.f_setting_name);
        logOut = view.findViewById(R.id.f_setting_exit);
        helpCenter = view.findViewById(R.id.f_setting_help_center);
        upData = view.findViewById(R.id.f_setting_updata);
        clear = view.findViewById(R.id.f_setting_clear);
        avarat = view.findViewById(R.id.f_setting_avarat);
        server = view.findViewById(R.id.f_setting_help_server);
        yinsi = view.findViewById(R.id.f_setting_help_yinsi);
    }

    @Override
    public void initData() {
        // The nickname is set only when the cached value is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(Hawk.get("nickName"))) {
            name.setText(Hawk.get("nickName"));
        }
        String avaurl = Hawk.get("avatar");
        if (!TextUtils.isEmpty(avaurl)){
            // The avatar is circle-cropped and may use the memory cache. Its disk cache keeps the
            // decoded resource.
            Glide.with(getContext()).load(avaurl)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(avarat);
        }
    }

    @Override
    public void initListener() {
        feedBack.setOnClickListener(this);
        logOut.setOnClickListener(this);
        helpCenter.setOnClickListener(this);
        upData.setOnClickListener(this);
        clear.setOnClickListener(this);
        server.setOnClickListener(this);
        yinsi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One onClick serves every row registered in initListener and matches them by identity. A
        // view that matches none does nothing beyond super.
        if (v == feedBack) {
            add(R.id.a_setting_fl, new FeedBackFrg());
        } else if (v == server){
            // TcMallWeb receives the page to load in the "url" extra and its heading in the
            // "title" extra.
            Intent intent=new Intent(getActivity(),TcMallWeb.class);
            intent.putExtra("url","http://h5.shop.example/yhxy.html");
            intent.putExtra("title","用户服务");
            startActivity(intent);
        }else if (v == yinsi){
            Intent intent=new Intent(getActivity(),TcMallWeb.class);
            intent.putExtra("url","http://h5.shop.example/yszc.html");
            intent.putExtra("title","隐私政策");
            startActivity(intent);
        }
        else if (v == logOut) {
            // Each session and location key is overwritten with null.
            Hawk.put("token", null);
            Hawk.put("accountid", null);
            Hawk.put("accountname", null);
            Hawk.put("invitecode", null);
            Hawk.put("avatar", null);
            Hawk.put("type", null);
            Hawk.put("agentid", null);
            Hawk.put("location", null);
            Hawk.put("latitude", null);
            Hawk.put("province", null);
            Hawk.put("city", null);
            Hawk.put("district", null);
            Hawk.put("isbindrelation", null);
            Hawk.put("relationid", null);
            // Both callback bodies are empty, so the logout result is ignored and the steps below
            // run without waiting for it.
            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                @Override
                public void onFailure(int i, String s) {
                }

                @Override
                public void onSuccess(int i, String s, String s1) {
                }
            });
            Latte.init(getContext()).putToken(null);
            // Posts 0 on "jumpMain" for its subscribers, then finishes the hosting activity.
            LiveEventBus.get().with("jumpMain").post(0);
            getActivity().finish();
        } else if (v == helpCenter) {
            jump(SchoolAct.class, null);
        } else if (v == upData) {
            upData();
        } else if (v == clear) {
            DataCleanManager.clearAllCache(getContext());
            // The confirmation toast appears right after clearAllCache returns.
            Toast.makeText(getContext(), "缓存已清空", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * GETs the update check with the installed versionName as the version parameter and no
     * authorization header. A network error or a non-zero code shows nothing. When isupdate equals
     * "1", the whole response goes to UpdateAppUtils.checkApp; any other value shows a toast
     * saying the app is up to date.
     */
    private void upData() {
        OkHttpUtils.get()
                .url("https://shop.example/api/v1/home/checkneedupdate")
                .addParams("version", getAppVersionName(getContext()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response);
                        CheckneedupdateData checkneedupdateData = JSON.toJavaObject(jsonObject, CheckneedupdateData.class);
                        if (checkneedupdateData.getCode() == 0) {
                            if ("1".equals(checkneedupdateData.getData().getIsupdate())) {
                                UpdateAppUtils.getInstance().checkApp(getActivity(), checkneedupdateData);
                            } else {
                                Toast.makeText(getContext(), "当前是最新版本", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Reads versionName for this package from the PackageManager. If the lookup throws, the method
     * returns an empty string. Because of the "" + concatenation, a null versionName is returned
     * as the text "null".
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
        }
        return "" + versionName;
    }
}
