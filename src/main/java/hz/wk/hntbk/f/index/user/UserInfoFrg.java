/*
 * Shows and edits the signed-in user's profile on a settings screen. initData first draws the
 * avatar and nickname cached in Hawk. getInfo, started from onActivityCreated, then fetches the
 * account record with the stored token and account id. It fills in nickname, phone, address,
 * region, binding state and avatar, and caches the avatar URL back into Hawk. Row taps open
 * editing fragments in the a_setting_fl container or open another activity. A picked and cropped
 * image comes back through onActivityResult and is uploaded by upLoadAvatar. Nickname and phone
 * changes made on other screens arrive over the LiveEventBus "NickName" and "Phone" channels.
 */
package hz.wk.hntbk.f.index.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.example.tc.net.RestClient;
import com.example.tc.net.RestClientBuilder;
import com.example.tc.net.callback.ISuccess;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.a.AccounentAct;
import hz.wk.hntbk.data.UpLoadAvatarData;
import hz.wk.hntbk.data.UserInfoData;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.f.pwd.CheckPhoneFrg;
import hz.wk.hntbk.utils.PictureSelectorUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class UserInfoFrg extends Baf {

    /**
     * Circular avatar image; it is also the click target that starts the pick-and-crop flow.
     */
    private ImageView avarat;



    private TextView name, tel;

    private LinearLayout setPwd, nameLayout, phoneLayout, zfb;

    private TextView address;
    private TextView wangdian;
    private LinearLayout zhanghao;
    private TextView bangding;
    private LinearLayout yaoqingma;

    /**
     * Copied from the last successful getInfo response and null until then, so onClick's "0" test
     * fails and the invite-code row does nothing until that fetch has succeeded.
     */
    private String hasparent = null;

    @Override
    public void initView() {
        avarat = (ImageView) view.findViewById(R.id.f_userinfo_avarat);
        name = (TextView) view.findViewById(R.id.f_userinfo_nickname);
        tel = (TextView) view.findViewById(R.id.f_userinfo_tel);
        setPwd = (LinearLayout) view.findViewById(R.id.f_user_ifo_setpwd);
        nameLayout = (LinearLayout) view.findViewById(R.id.f_user_ifo_name_layout);
        phoneLayout = (LinearLayout) view.findViewById(R.id.f_userinfo_tel_layout);
        zfb = (LinearLayout) view.findViewById(R.id.f_user_ifo_setzfb);
        address = (TextView) view.findViewById(R.id.f_user_inf_address);
        wangdian = (TextView) view.findViewById(R.id.f_user_inf_addressdes);
        zhanghao = (LinearLayout) view.findViewById(R.id.f_user_info_zhanghao);
        bangding = (TextView) view.findViewById(R.id.f_user_info_bangding);
        yaoqingma = (LinearLayout) view.findViewById(R.id.f_user_info_yaoqingma);

    }

    @Override
    public void initData() {
        // URL cached by getInfo, upLoadAvatar or the login screen; drawing it now fills the screen
        // before the network fetch returns, and an empty or absent value skips the load.
        String avatar = Hawk.get("avatar");
        if(!TextUtils.isEmpty(avatar)){
            // Circle-cropped, with a 200 ms cross-fade and the transformed resource kept in
            // Glide's disk cache.
            Glide.with(getContext()).load(avatar).dontAnimate().skipMemoryCache(false).transform(new CircleCrop()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transition(DrawableTransitionOptions.withCrossFade(200)).into(avarat);
        }
        if(!TextUtils.isEmpty(Hawk.get("nickName"))){
            name.setText(Hawk.get("nickName"));
        }

    }

    @Override
    public void initListener() {
        zfb.setOnClickListener(this);
        avarat.setOnClickListener(this);
        setPwd.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        zhanghao.setOnClickListener(this);
        yaoqingma.setOnClickListener(this);
        // Observing with this fragment as lifecycle owner ties the observer to the fragment's
        // lifecycle, so the label is only touched while the fragment is active and the observer is
        // dropped when it is destroyed.
        LiveEventBus.get().with("NickName", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                name.setText(s);
            }
        });
        LiveEventBus.get().with("Phone", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tel.setText(s);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by identity against the fields bound in initView.
        if(v == avarat){
            // The chosen image is handled in onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelectorUtils.getInstance().crop(getActivity(),this);
        }else if(v == setPwd){
            // Each editing screen is added into the host activity's a_setting_fl container, on top
            // of this one.
            add(R.id.a_setting_fl,new CheckPhoneFrg());
        }else if(v == nameLayout){
            add(R.id.a_setting_fl, new ChangeNickNameFrg());
        }else if(v == phoneLayout){
            add(R.id.a_setting_fl,new ChangePhoneFrg());
        }else if(v == zfb){
            add(R.id.a_setting_fl,new SetZhuanzhangFrg());
        }else if(v == zhanghao){
            jump(AccounentAct.class,null);
        }else if(v == yaoqingma && "0".equals(hasparent)){
            add(R.id.a_setting_fl,new BindAccountFrg());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == PictureConfig.CHOOSE_REQUEST){
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // Each returned item is uploaded on its own using its compressed file, so with several
            // items the avatar shown is the one from whichever upload response is handled last.
            for (LocalMedia media : selectList) {
                upLoadAvatar(new File(media.getCompressPath()));
            }
        }else {
            // Request codes other than the picker's are left to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The profile fetch runs each time onActivityCreated runs.
        getInfo();

    }

    private void getInfo() {
        String accountid =  Hawk.get("accountid");
        // A GET with the account id as the "id" parameter and "Bearer " plus the stored token as
        // the authorization header.
        OkHttpUtils.get().addHeader("authorization", "Bearer " + Hawk.get("token")).url("https://shop.example/api/v1/account/getaccountinfo").addParams("id",accountid).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try{
                    JSONObject jsonObject = JSON.parseObject(response);
                    UserInfoData userInfoData = JSON.toJavaObject(jsonObject,UserInfoData.class);
                    // Only code 0 changes the screen; any other code leaves the cached nickname
                    // and avatar in place.
                    if(userInfoData.getCode() == 0){
                        //用户信息
                        name.setText(userInfoData.getData().getNickname());
                        tel.setText(userInfoData.getData().getPhonenum());
                        address.setText(userInfoData.getData().getAddress());
                        // Province, city and area are joined with no separator, e.g. "A" + "B" +
                        // "C" gives "ABC".
                        wangdian.setText(userInfoData.getData().getProvincename() + userInfoData.getData().getCityname() + userInfoData.getData().getAreaname());

                        hasparent = userInfoData.getData().getHasparent();
                        // Only "0" sets the label; other values keep the layout's default text.
                        if("0".equals(hasparent)){
                            bangding.setText("未绑定");
                        }
                        // Cached so that initData can draw the avatar the next time this screen
                        // opens.
                        Hawk.put("avatar",userInfoData.getData().getAvatar());
                        Glide.with(getContext()).load(userInfoData.getData().getAvatar()).dontAnimate().skipMemoryCache(false).transform(new CircleCrop()).apply(new RequestOptions().placeholder(R.mipmap.icon_avarat)).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .transition(DrawableTransitionOptions.withCrossFade(200)).into(avarat);

                    }

                }catch (Exception exception){
                    Log.e("","");
                }
            }
        });
    }


    /**
     * Sends the file through RestClient to the avatar upload endpoint. On code 0 it shows the
     * returned image path and caches it under "avatar". A parse failure is caught and leaves the
     * old avatar showing.
     */
    public void upLoadAvatar(File file){
        RestClientBuilder builder = RestClient.builder();
        builder.file(file);
        builder.url("https://shop.example/api/v1/account/uploadaccountavatar").success(new ISuccess() {
            @Override
            public void onSuccess(String response) {

                try{
                    JSONObject jsonObject = JSON.parseObject(response);
                    UpLoadAvatarData upLoadAvatarData = JSON.toJavaObject(jsonObject,UpLoadAvatarData.class);
                    if(upLoadAvatarData.getCode() == 0){
                        //更新头像
                        Glide.with(getActivity()).load(upLoadAvatarData.getData().getImgpath()).transform(new CircleCrop()).transition(DrawableTransitionOptions.withCrossFade(200)).into(avarat);
                        Hawk.put("avatar",upLoadAvatarData.getData().getImgpath());

                    }

                }catch (Exception exception){

                }

            }
        }).build().upload();
    }

    @Override
    public int getContentViewID() {
        return R.layout.f_user_ifo;
    }



}
