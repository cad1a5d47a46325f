/*
 * Shows the user center: many entries share one click handler that opens screens or copies the
 * invite code, and account data is refetched every time the fragment resumes. The refresh reads
 * accountid from Hawk and asks the presenter for home info, which comes back through
 * returnUserInfo. At the same time getInfo fetches the account type itself to fill the dianjia
 * label and show or hide vip. Hawk is both read and written here: returnUserInfo stores the
 * avatar, which the next onResume draws before fresh data arrives. initView makes hexiao visible
 * when the stored type is 3.
 */
package hz.wk.hntbk.f.index.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.MyWeb;
import hz.wk.hntbk.R;
import hz.wk.hntbk.ZxingActivity;
import hz.wk.hntbk.a.AccounentAct;
import hz.wk.hntbk.a.AllOrderAct;
import hz.wk.hntbk.a.BrandSettledAct;
import hz.wk.hntbk.a.ContactUsActivity;
import hz.wk.hntbk.a.FavoritesAct;
import hz.wk.hntbk.a.FootprintAct;
import hz.wk.hntbk.a.GoodsWarehouseAct;
import hz.wk.hntbk.a.MassageCenterAct;
import hz.wk.hntbk.a.OrderBack;
import hz.wk.hntbk.a.RenMaiAct;
import hz.wk.hntbk.a.SchoolAct;
import hz.wk.hntbk.a.SettingAct;
import hz.wk.hntbk.a.ShoperCenterAct;
import hz.wk.hntbk.a.StatisticalAct;
import hz.wk.hntbk.a.TixianAct;
import hz.wk.hntbk.a.VipAct;
import hz.wk.hntbk.a.WHShopAct;
import hz.wk.hntbk.a.yaoqingCode;
import hz.wk.hntbk.data.AccounthomeinfoData;
import hz.wk.hntbk.data.UserInfoData;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.IUserCenter;
import hz.wk.hntbk.mvp.p.UserCenterFrgPresenter;

import java.io.File;

import okhttp3.Call;

/**
 * The presenter comes from getmPresenterInstance and is used through mPresenter. Its results reach
 * this view through the IUserCenter.VP callbacks below.
 */
public class UserCenterFrg extends BaseFragment<UserCenterFrgPresenter> implements IUserCenter.VP{

    private ImageView iv_avarat,setting,message;
    private LinearLayout myFavorites,myPath,goodsWarehouse,myOrder,orderBack,vip,kefu,brand,statistical,shoperCenter,school,goCart,yaoqing,renmai,guanlian,hexiao,accountMoney;
    private TextView name,invitecode,copy,leiJi,tixian,num,leiji2,yue,shangyue;
    private TextView parentaccountname,dianjia;

    /**
     * Returning null supplies no custom Animation for this fragment's transitions, whatever
     * nextAnim asks for.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void initView() {
        iv_avarat=(ImageView) view.findViewById(R.id.iv_avarat);
        myFavorites=(LinearLayout) view.findViewById(R.id.f_user_my_favorites);
        myPath=(LinearLayout) view.findViewById(R.id.f_user_center_mypath);
        goodsWarehouse=(LinearLayout) view.findViewById(R.id.f_user_goods_warehouse);
        myOrder=(LinearLayout) view.findViewById(R.id.f_user_content_otder);
        orderBack=(LinearLayout) view.findViewById(R.id.f_user_center_order_back);
        kefu=(LinearLayout) view.findViewById(R.id.f_user_center_kefu);
        goCart=(LinearLayout) view.findViewById(R.id.f_user_center_shop_cart);
        hexiao=(LinearLayout) view.findViewById(R.id.f_user_center_hexiao);

        //权限管理
        String type= Hawk.get("type");
        // Only a stored type of "3" shows hexiao and hides lsllslsssd. A missing or different type
        // keeps the layout defaults. Reading it as a String above throws if a non-String value was
        // stored under "type".
        if(!TextUtils.isEmpty(type)){
            // The key is read a second time instead of reusing type. The non-empty check above is
            // what guards this equals call.
            if(Hawk.get("type").equals("3")){//核销权限
                hexiao.setVisibility(View.VISIBLE);
                view.findViewById(R.id.lsllslsssd).setVisibility(View.GONE);
            }
        }

        name=(TextView) view.findViewById(R.id.f_user_center_name);
        invitecode=(TextView) view.findViewById(R.id.f_user_center_invitecode);
        copy=(TextView) view.findViewById(R.id.f_user_content_copy);
        leiJi=(TextView) view.findViewById(R.id.f_user_content_leiji);
        brand=(LinearLayout) view.findViewById(R.id.f_user_content_brand);
        vip=(LinearLayout) view.findViewById(R.id.f_user_center_vip);
        statistical=(LinearLayout) view.findViewById(R.id.f_user_center_statistical);
        shoperCenter=(LinearLayout) view.findViewById(R.id.f_user_center_shop_center);
        setting=(ImageView) view.findViewById(R.id.f_user_setting);
        parentaccountname=(TextView) view.findViewById(R.id.parentaccountname);
        num=(TextView) view.findViewById(R.id.f_user_center_num);
        leiji2=(TextView) view.findViewById(R.id.f_user_center_leiji2);
        yue=(TextView) view.findViewById(R.id.f_user_center_yue);
        shangyue=(TextView) view.findViewById(R.id.f_user_center_shangyue);
        school=(LinearLayout) view.findViewById(R.id.f_user_center_school);
        tixian=(TextView) view.findViewById(R.id.f_user_center_tixian);
        message=(ImageView) view.findViewById(R.id.f_user_message);
        yaoqing=(LinearLayout) view.findViewById(R.id.f_user_yaoqing);
        renmai=(LinearLayout) view.findViewById(R.id.f_user_renmai);
        guanlian=(LinearLayout) view.findViewById(R.id.f_user_center_zhanghao);
        accountMoney=(LinearLayout) view.findViewById(R.id.f_user_account_money_layout);
        dianjia=(TextView) view.findViewById(R.id.dianjia);
    }

    /**
     * Every clickable entry routes to this fragment's onClick. The text views that only display
     * data get no listener.
     */
    @Override
    public void initListener() {
        iv_avarat.setOnClickListener(this);
        myFavorites.setOnClickListener(this);
        myPath.setOnClickListener(this);
        goodsWarehouse.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        orderBack.setOnClickListener(this);
        vip.setOnClickListener(this);
        brand.setOnClickListener(this);
        statistical.setOnClickListener(this);
        shoperCenter.setOnClickListener(this);
        setting.setOnClickListener(this);
        school.setOnClickListener(this);
        tixian.setOnClickListener(this);
        copy.setOnClickListener(this);
        kefu.setOnClickListener(this);
        goCart.setOnClickListener(this);
        message.setOnClickListener(this);
        yaoqing.setOnClickListener(this);
        renmai.setOnClickListener(this);
        guanlian.setOnClickListener(this);
        accountMoney.setOnClickListener(this);
        hexiao.setOnClickListener(this);
    }

    /**
     * Entries are matched by identity in a single if-else chain. Unlike the withdrawal fragments,
     * this handler does not call the base onClick first.
     */
    @Override
    public void onClick(View v) {

        // Both the avatar and setting open SettingAct. Only the type extra, 0 here and 1 for
        // setting, tells the two apart.
        if(v == iv_avarat){
            Intent intent=new Intent(getActivity(), SettingAct.class);
            intent.putExtra("type","0");
            startActivity(intent);
        }else if (v==hexiao){
            jump(ZxingActivity.class,null);
        }else if (v==myFavorites){
            jump(FavoritesAct.class,null);
        }else if (v==myPath){
            jump(FootprintAct.class,null);
        }else if (v==goodsWarehouse){
            jump(GoodsWarehouseAct.class,null);
        }else if (v==myOrder){
            jump(AllOrderAct.class,null);
        }else if (v==orderBack){
            jump(OrderBack.class,null);
        }else if (v==kefu){
            jump(ContactUsActivity.class, null);
        }else if (v==copy){
            copy();
        }else if (v==vip){
            jump(VipAct.class,null);
        }else if (v==brand){
            jump(BrandSettledAct.class,null);
        }else if (v==statistical){
            jump(StatisticalAct.class,null);
        }else if (v==shoperCenter){
            jump(ShoperCenterAct.class,null);
        }else if (v==setting){
            Intent intent=new Intent(getActivity(), SettingAct.class);
            intent.putExtra("type","1");
            startActivity(intent);
        }else if (v==school){
            jump(SchoolAct.class,null);
        }else if (v==tixian){
            jump(TixianAct.class,null);
        }else if (v==goCart){
            // WHShopAct is started with the type extra set to cart.
            Intent intent=new Intent(getContext(), WHShopAct.class);
            intent.putExtra("type","cart");
            startActivity(intent);
        }else if (v==message){
            jump(MassageCenterAct.class,null);
        }else if (v==yaoqing){
            jump(yaoqingCode.class,null);
        }else if (v==renmai){
            jump(RenMaiAct.class,null);
        }else if (v==guanlian){
            jump(AccounentAct.class,null);
        }else if (v==accountMoney){
            // The balance detail is a web page opened in MyWeb, with the accountid from Hawk
            // appended as a query parameter.
            String url="https://h5.shop.example/web/balancedetail.html?accountid="+Hawk.get("accountid");

            Intent intent = new Intent(getContext(), MyWeb.class);
            intent.putExtra("url",url);
            intent.putExtra("title","余额明细");
            startActivity(intent);
        }
    }



    @Override
    public UserCenterFrgPresenter getmPresenterInstance() {

        return new UserCenterFrgPresenter();
    }

    @Override
    public int getContentViewID() {

        return R.layout.f_user_center;
    }

    @Override
    public void initData() {


    }

    /**
     * Runs on every return to this fragment, so the data is fetched again each time. With no
     * stored accountid no request is made and the fields keep what they had, but the cached avatar
     * is still drawn.
     */
    @Override
    public void onResume() {
        super.onResume();

        String accountId = Hawk.get("accountid");
        if(!TextUtils.isEmpty(accountId))
            getUserInfo(accountId);

        String avatar = Hawk.get("avatar");
        if (!TextUtils.isEmpty(avatar)){
            // The stored avatar is drawn at once, so an image shows before any network reply.
            // returnUserInfo later loads the fresh avatar into the same view.
            Glide.with(getContext())
                    .load(avatar)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .transform(new CircleCrop())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into(iv_avarat);
        }
    }

    @Override
    public void getUserInfo(String accountId) {
        // Two requests start together. The presenter call is answered through returnUserInfo.
        // getInfo reads accountid from Hawk itself and does not use this parameter.
        mPresenter.getUserInfo(accountId);

        getInfo();
    }

    @Override
    public void returnUserInfo(AccounthomeinfoData homeInfo) {
        // Income fills two views: leiJi shows it raw and leiji2 adds a ￥ prefix, so 12.30 shows as
        // 12.30 and ￥12.30.
        name.setText(homeInfo.getData().getNickname());
        invitecode.setText("邀请码  "+homeInfo.getData().getInvitecode());
        leiJi.setText(homeInfo.getData().getIncome());
        parentaccountname.setText(homeInfo.getData().getParentaccountname());
        num.setText(homeInfo.getData().getNum());
        leiji2.setText("￥"+homeInfo.getData().getIncome());
        yue.setText("￥"+homeInfo.getData().getBalance());
        shangyue.setText("￥"+homeInfo.getData().getLastmonthrevenue());
        // The avatar written here is what onResume draws next time. parentinvitecode and nickName
        // are stored but never read in this class.
        Hawk.put("avatar",homeInfo.getData().getAvatar());
        Hawk.put("parentinvitecode",homeInfo.getData().getParentinvitecode());
        Hawk.put("nickName",homeInfo.getData().getNickname());

        // DiskCacheStrategy.RESOURCE keeps the transformed, round-cropped image on disk, and the
        // cross-fade lasts 200 ms.
        Glide.with(getContext())
                .load(homeInfo.getData().getAvatar())
                .dontAnimate()
                .skipMemoryCache(false)
                .transform(new CircleCrop())
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(iv_avarat);
    }

    @Override
    public void upLoadAvatar(File file) {
        // The file goes straight to the presenter; nothing here handles the result.
        mPresenter.upLoadAvatar(file);
    }

    /**
     *  复制邀请码
     */
    private void copy(){

        // The clipboard gets invitecode's whole text. After returnUserInfo that is the 邀请码 label
        // and two spaces followed by the code, not the bare code; before any reply it is the
        // layout's text.
        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(invitecode.getText()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可

        // The success toast shows whatever text was copied.
        Toast.makeText(getContext(),"复制成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取个人信息
     */
    private void getInfo(){
        // The id is read from Hawk at call time, and it is passed as the id query parameter.
        String accountId = Hawk.get("accountid");
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer "+Hawk.get("token"))
                .url("https://shop.example/api/v1/account/getaccountinfo")
                .addParams("id", accountId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObjectDetail = JSON.parseObject(response);
                            UserInfoData userInfoData=JSON.toJavaObject(jsonObjectDetail,UserInfoData.class);


                            // Only a code-0 reply updates the screen. vip becomes VISIBLE for type
                            // 1 and INVISIBLE otherwise, which keeps its space in the layout, and
                            // "1".equals tolerates a null type.
                            if(userInfoData.getCode()==0){
                                dianjia.setText(userInfoData.getData().getTypename());
                                if("1".equals(userInfoData.getData().getType())){
                                    vip.setVisibility(View.VISIBLE);
                                }else {
                                    vip.setVisibility(View.INVISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            // Parse errors are logged with an empty tag and message, so dianjia
                            // and vip keep their previous state.
                            Log.e("","");
                        }
                    }
                });
    }
}
