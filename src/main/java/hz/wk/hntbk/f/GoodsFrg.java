/*
 * Shows one goods item's detail screen for three sources chosen by the "type" argument ("1", "2"
 * or "3"), and lets the user collect it, share it, open its coupon or purchase link, and tap
 * through to recommended items. initData reads the arguments into fields and a GoodsDto,
 * onActivityCreated hands that to GoodsFrgPresenter per type, and returnPddData and returnUrl are
 * the view callbacks that take the results into the header, banner and description. Collect state
 * lives in isLike; getLikeStatus reads it, and likeGoods and removecollectgood change it through
 * the backend with the token stored in Hawk. What a coupon tap opens depends on fields filled by
 * earlier responses (item_url, openPddBean, jdUrl) and on the Hawk keys isbindrelation and
 * relationid, so a tap made before the matching response does nothing or starts a request.
 * initView must run before initData and initListener, which use the views it finds.
 */
package hz.wk.hntbk.f;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.tc.dialog.LoginLoadingDialog;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.lxj.xpopup.XPopup;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.AuthWebAct;
import hz.wk.hntbk.R;
import hz.wk.hntbk.a.MainActivity;
import hz.wk.hntbk.a.TbDesAct;
import hz.wk.hntbk.adapter.HotGoodsListAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.LikeStatusData;
import hz.wk.hntbk.data.OpenPddData;
import hz.wk.hntbk.data.RelationidData;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.data.bean.GoodsDto;
import hz.wk.hntbk.data.bean.JDUrlBean;
import hz.wk.hntbk.data.bean.JDUrlData;
import hz.wk.hntbk.data.bean.OpenPddDataBean;
import hz.wk.hntbk.data.bean.PddGoodsBean;
import hz.wk.hntbk.data.dto.CollectgoodData;
import hz.wk.hntbk.data.dto.CreatetkrelationDto;
import hz.wk.hntbk.f.share.GoodsShareFrg;
import hz.wk.hntbk.mvp.i.IGoods;
import hz.wk.hntbk.mvp.p.GoodsFrgPresenter;
import hz.wk.hntbk.pop.SharePop;
import hz.wk.hntbk.utils.OpenAppUtils;
import hz.wk.hntbk.widget.CWV;
import hz.wk.hntbk.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Fragment view for GoodsFrgPresenter; the IGoods.VP methods either forward a request to
 * mPresenter or take its result into the views.
 */
public class GoodsFrg extends BaseFragment<GoodsFrgPresenter> implements IGoods.VP{

    /**
     * Static, so one loading dialog is shared by every instance; showLoading replaces it, and
     * getPddOpen and taobaoCreatetkrelation dismiss whichever one it holds at that moment.
     */
    private static LoginLoadingDialog dialog;
    /**
     * Header view inflated in initView and added to goodsAdapter as its header; most detail
     * widgets are looked up in it rather than in the fragment root.
     */
    private View head;
    /**
     * Link for the type "1" shop page, also sent when collecting; set from the arguments in
     * initData, replaced in returnPddData for type "1" and in onItemClick.
     */
    private String item_url;
    private String couponstarttime;
    private String couponendtime;
    private String hascoupon;
    private String couponamount;
    private String returnamount;
    private String goodflag;
    /**
     * Id of the goods currently shown; it changes when a recommended item is tapped, and the
     * collect, uncollect and recommend requests all send it.
     */
    private String goodid;
    /**
     * Source code from the arguments, "1", "2" or "3"; nearly every branch in this class switches
     * on it.
     */
    private String type;
    private GoodsBean bean;
    /**
     * Request parameters for the presenter's detail calls; rebuilt in onItemClick for the tapped
     * item.
     */
    private GoodsDto goodsDto;
    private TextView couponPrice,couponTime,couponDraw,selSheng,shareZheng;
    private TextView serviceCallTv,collectTv;
    private ImageView serviceCallImg,collectImg;

    /**
     * Collect flag kept as a string: "1" means collected and any other value not; onClick reads it
     * to choose between removing and adding.
     */
    private String isLike = "0";
    /**
     * Created with the fragment, so posted runnables run on that thread's looper, which lets the
     * Kepler status callback below show and hide dialogs.
     */
    private Handler mHandler = new Handler();
    //api助理对象
    private KelperTask mKelperTask;
    //设置助理参数
    KeplerAttachParameter mKeplerAttachParameter = new KeplerAttachParameter();
    /**
     * Status 1 shows the loading dialog while the Kepler page opens; any other status drops the
     * stored task and hides the dialog, so a later cancel has nothing to stop.
     */
    OpenAppAction mOpenAppAction = new OpenAppAction() {
        @Override
        public void onStatus(final int status, final String msg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (status == 1) {
                        dialogShow();
                    } else {
                        mKelperTask = null;
                        dialogDismiss();
                    }
                }
            });
        }
    };

    /**
     * Finds header widgets in head and bottom-bar widgets in view, the root built from
     * getContentViewID; initData and initListener dereference these fields, so this has to run
     * first.
     */
    @Override
    public void initView() {
        head = View.inflate(getContext(), R.layout.goods_info_item, null);
        banner = head.findViewById(R.id.banner);
        realPrice = head.findViewById(R.id.price_real);
        agoPrice = head.findViewById(R.id.price_ago);
        saleNum = head.findViewById(R.id.sale_num);
        goodTitle = head.findViewById(R.id.goods_describe);
        cashBack = head.findViewById(R.id.key_cash_back);
        income = head.findViewById(R.id.key_income);
        couponPrice = head.findViewById(R.id.price_coupon) ;
        couponTime = head.findViewById(R.id.coupon_time);
        couponDraw = head.findViewById(R.id.draw_coupon) ;
        serviceCallImg = view.findViewById(R.id.goods_detail_cust_ser_icon);
        serviceCallTv = view.findViewById(R.id.goods_detail_cust_ser_txt);
        collectImg = view.findViewById(R.id.goods_detail_collect_icon);
        collectTv = view.findViewById(R.id.goods_detail_collect_txt);
        selSheng = view.findViewById(R.id.sel_sheng);
        shareZheng = view.findViewById(R.id.share_zheng);
        commission = head.findViewById(R.id.f_goods_commission);
        couponLayout = head.findViewById(R.id.lay_coupon);
        cwv = head.findViewById(R.id.f_goods_cwv);
        recyclerView = view.findViewById(R.id.f_goods_rv);
    }

    /**
     * Reads the launch arguments into fields, builds goodsDto and sets up the recommendation grid
     * with head as its header; getArguments() must be non-null here.
     */
    @Override
    public void initData() {
        // showtype "2" swaps the banner for the video player using the video_url and v_bg
        // arguments, "1" just shows the banner, and any other value leaves both as laid out.
        if("2".equals(getArguments().getString("showtype",""))){
            jzvd = head.findViewById(R.id.f_goods_video);
            jzvd.setVisibility(View.VISIBLE);
            jzvd.setUp(getArguments().getString("video_url", "") , "" );
            String bg = getArguments().getString("v_bg","");
            Glide.with(this).load(bg).into(jzvd.posterImageView);
            banner.setVisibility(View.GONE);
        }else if("1".equals(getArguments().getString("showtype",""))){
            banner.setVisibility(View.VISIBLE);
        }
        goodid = getArguments().getString("goodid");
        couponstarttime = getArguments().getString("couponstarttime");
        couponendtime = getArguments().getString("couponendtime");
        hascoupon = getArguments().getString("hascoupon");
        couponamount = getArguments().getString("couponamount");
        returnamount = getArguments().getString("returnamount");
        goodflag = getArguments().getString("goodflag");
        type = getArguments().getString("type");
        // Type "3" keeps item_url as given; the others append the stored relation id, e.g.
        // "u?id=5" with relationid 77 becomes "u?id=5&relationId=77", and with none stored the
        // text "null" is appended.
        if("3".equals(type)){
            item_url = getArguments().getString("item_url");
        }else{
            item_url = getArguments().getString("item_url") + "&relationId=" + Hawk.get("relationid");
        }
        goodsDto = new GoodsDto(goodid,couponstarttime,couponendtime,hascoupon,couponamount,returnamount,item_url,goodflag,getArguments().getString("sign"));
        // Two-column grid for recommendations; the adapter starts without data and carries head as
        // header, so the detail scrolls together with the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        goodsAdapter = new HotGoodsListAdapter(R.layout.item_hot_goods_list, null);
        recyclerView.setAdapter(goodsAdapter);

        goodsAdapter.addHeaderView(head);

        // Type "2" closes the host activity when isLogin() is false; the views above are already
        // set up by then.
        if("2".equals(type) && !isLogin()){
            getActivity().finish();
        }
    }

    @Override
    public void initListener() {
        head.findViewById(R.id.ic_back2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentBack();
            }
        });
        // All of these route to this fragment's onClick, which tells them apart by identity.
        serviceCallTv.setOnClickListener(this);
        serviceCallImg.setOnClickListener(this);
        collectImg.setOnClickListener(this);
        collectTv.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        selSheng.setOnClickListener(this);
        shareZheng.setOnClickListener(this);

        // tuijianList is indexed by the click position, so it has to be the same list that
        // taobaoGetitemrecommend hands to goodsAdapter.
        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean tuijianData = tuijianList.get(position);
                // Built before item_url is reassigned below, so this dto carries the previous
                // item_url.
                goodsDto = new GoodsDto(tuijianData.getNum_iid(),tuijianData.getCoupon_start_time(),tuijianData.getCoupon_end_time(),tuijianData.getHascoupon(),tuijianData.getCoupon_amount(),tuijianData.getCommission(),item_url,goodflag,tuijianData.getGoods_sign());
                // The tapped goods becomes the screen's goods; its collect state is read as on opening.
                goodid = tuijianData.getNum_iid();
                isLike = "0";
                collectImg.setImageResource(R.mipmap.taobao_collection);
                getLikeStatus();

                item_url = tuijianData.getItem_url() + "&relationId=" + Hawk.get("relationid");
                // Only types "2" and "1" request the tapped item's detail; for type "3" the tap
                // changes goodid and the collect state alone.
                if("2".equals(type)){
                    getPdd(goodsDto);
                }else if("1".equals(type)){
                    getTbData(getActivity(),goodsDto);
                }
            }
        });

        // Tokens posted on "baichuanToken" are observed with this fragment's lifecycle; each one
        // calls taobaoCreatetkrelation with the accountid stored in Hawk, which saves the relation
        // that the type "1" coupon tap checks.
        LiveEventBus
                .get()
                .with("baichuanToken", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String token) {
                        taobaoCreatetkrelation(token,Hawk.get("accountid"));
                    }
                });

    }

    /**
     * Dispatches taps by comparing the clicked view with the stored widgets, after the base class
     * has handled it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Collect toggles on isLike: "1" removes the item and any other value adds it.
        if(view == collectImg || view == collectTv){
            if(isLike.equals("1")) {
                removecollectgood();
            }else{
                likeGoods();
            }
        }else if(view == couponLayout || view == selSheng || view == couponDraw){
            // Coupon and self-buy taps do nothing at all when isLogin() is false.
            if(!isLogin()) return;
            // openPddBean comes from getPddOpen; until that response arrives a type "2" tap does
            // nothing.
            if("2".equals(type) && openPddBean != null){
                OpenAppUtils.getInstance().openPdd(getActivity(),openPddBean.getSchema_url());
            } else if ("1".equals(type)) {
                // isbindrelation is set to "1" by a successful taobaoCreatetkrelation; any other
                // value, or none, starts login() instead of opening the shop page.
                String isbindrelation = Hawk.get("isbindrelation");
                if (!TextUtils.isEmpty(isbindrelation)) {
                    if ("1".equals(isbindrelation)) {
                        //跳转网店
                        Intent intent = new Intent(getContext(), TbDesAct.class);
                        intent.putExtra("url",item_url);
                        startActivity(intent);
                    } else {
                        login();
                    }
                } else {
                    login();
                }
            } else if ("3".equals(type)) {
                //京东
                if (!TextUtils.isEmpty(jdUrl)) {
                    jumpJD(jdUrl);
                } else {
                    // Without a stored link the tap only requests one through getJDUrl, and
                    // returnUrl saves it for a later tap; jdUrlBean exists only once returnPddData
                    // has run for type "3".
                    if (jdUrlBean == null) return;
                    getJDUrl(jdUrlBean);
                }
            }
        } else if (view == shareZheng) {
            // Every type except "1" shares through SharePop with the first gallery URL; an empty
            // gallery sends "" as the image.
            if (!type.equals("1")){
                if (pddGoodsBean != null) {
                    SharePop sharePop = new SharePop(getContext(),pddGoodsBean.getTitle(),pddGoodsBean.getShareurl(),pddGoodsBean.getSharetext(),pddGoodsBean.getGoods_gallery_urls().length > 0 ? pddGoodsBean.getGoods_gallery_urls()[0] : "");
                    new XPopup.Builder(getContext())
                            .moveUpToKeyboard(false)
                            .asCustom(sharePop)
                            .show();
                }
            } else {
                // The Taobao share page takes its prices and images from returnPddData, so a tap
                // before the detail has arrived does nothing.
                if (pddGoodsBean == null) return;
                GoodsShareFrg fragment = new GoodsShareFrg();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("banner", bannerList);
                bundle.putString("p1",pddGoodsBean.getCommission());
                bundle.putString("p2",pddGoodsBean.getDisprice());
                bundle.putString("p3",pddGoodsBean.getOriginalprice());
                bundle.putString("p4",pddGoodsBean.getCoupon_amount());
                bundle.putString("goodid",goodid);
                bundle.putString("itemUrl",pddGoodsBean.getItemurl());
                fragment.setArguments(bundle);
                add(R.id.a_goods_fl, fragment);
            }
        } else if (view == serviceCallTv || view == serviceCallImg) {
            // Signals "jumpMain" with 0 before bringing MainActivity forward; CLEAR_TOP removes
            // the activities above an existing MainActivity in the task.
            LiveEventBus.get().with("jumpMain").post(0);
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Starts the loads here, using the goodsDto built in initData; type "2" fetches the detail and
     * the open link while the shared dialog shows, and getPddOpen dismisses it. getLikeStatus runs
     * for every type.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if("2".equals(type)){
            showLoading(getContext());
            getPdd(goodsDto);

            getPddOpen();

        }else if("1".equals(type)){
            getTbData(getActivity(),goodsDto);
        }else if("3".equals(type)){
            getJD(goodsDto);
        }

        getLikeStatus();

    }


    /**
     * Thin forwards to mPresenter; onActivityCreated and onItemClick call them with the current
     * goodsDto.
     */
    @Override
    public void getTbData(Activity activity, GoodsDto goodsDto) {
        mPresenter.getTbData(activity,goodsDto);
    }

    @Override
    public void getPdd(GoodsDto goodsDto) {
        mPresenter.getPdd(goodsDto);
    }

    @Override
    public void getJD(GoodsDto goodsDto) {
        mPresenter.getJD(goodsDto);
    }

    /**
     * Takes the detail for every type and redraws the header from it; it can run again after each
     * recommended-item tap, so every view it fills is overwritten rather than added to.
     */
    @Override
    public void returnPddData(PddGoodsBean pddGoodsBean) {
        this.pddGoodsBean = pddGoodsBean;
        realPrice.setText("￥" + pddGoodsBean.getDisprice());
        agoPrice.setText("￥" + pddGoodsBean.getOriginalprice());
        // Strikes through the original price; setFlags replaces any other paint flags already on
        // that view.
        agoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        goodTitle.setText(pddGoodsBean.getTitle());
        saleNum.setText("热销：" + pddGoodsBean.getVolume());

        commission.setText(pddGoodsBean.getCommission());

        cashBack.setText("收货后返现" + pddGoodsBean.getCommission() + "元");
        couponTime.setText(pddGoodsBean.getCoupon_start_time() + "-" + pddGoodsBean.getCoupon_end_time());

        // For type "3" the purchase link needs a second request, built from the detail's itemurl
        // and coupon flag; returnUrl stores the answer in jdUrl.
        if("3".equals(type)){
            jdUrlBean = new JDUrlBean(goodid,pddGoodsBean.getItemurl(),pddGoodsBean.getHas_coupon());
            getJDUrl(jdUrlBean);
        }

        // Type "1" takes the server's item link, which the shop page and likeGoods then use.
        if("1".equals(type)){
            item_url = pddGoodsBean.getItemurl();
        }

        // The coupon row shows only when has_coupon is "1"; the share label is the same in both
        // branches.
        if("1".equals(pddGoodsBean.getHas_coupon())){
            couponLayout.setVisibility(View.VISIBLE);
            couponPrice.setText("￥" + pddGoodsBean.getCoupon_amount());
                shareZheng.setText("分享赚\n收益" + pddGoodsBean.getCommission() + "元");
        }else{
            couponLayout.setVisibility(View.GONE);
            shareZheng.setText("分享赚\n收益" + pddGoodsBean.getCommission() + "元");
            selSheng.setText("自购省\n省" + pddGoodsBean.getCommission() + "元");
        }

        // Whichever branch ran, selSheng ends up showing commission plus coupon amount: commission
        // "3.5" and coupon "10" give 13.5 in the label.
        float cny = Float.valueOf(pddGoodsBean.getCommission()) + Float.valueOf(pddGoodsBean.getCoupon_amount());
        selSheng.setText("自购省\n省" + cny + "元");

        // The shop block with its name, scores and logo appears only when hasshopinfo is "1";
        // otherwise it keeps its layout visibility.
        if("1".equals(pddGoodsBean.getHasshopinfo())){
            head.findViewById(R.id.goods_info_item_shopLayout).setVisibility(View.VISIBLE);
            ImageView img = head.findViewById(R.id.goods_info_item_shop_logo);
            ((TextView)head.findViewById(R.id.goods_info_item_shop_name)).setText(pddGoodsBean.getShopname());
            TextView descScore = head.findViewById(R.id.goods_info_item_shop_miaoshu);
            TextView shipScore = head.findViewById(R.id.goods_info_item_shop_wuliu);
            TextView serviceScore = head.findViewById(R.id.goods_info_item_shop_taidu);
            descScore.setText("宝贝描述" + pddGoodsBean.getDescscore());
            shipScore.setText("物流服务" + pddGoodsBean.getShipscore());
            serviceScore.setText("服务态度" + pddGoodsBean.getServicescore());
            try {
                // GIF logos load through asGif so they animate; others cross-fade, skip the memory
                // cache and keep only the decoded resource on disk. Exceptions thrown here are
                // ignored.
                if(!pddGoodsBean.getShoplogo().endsWith("gif")){
                    Glide.with(getContext()).load(pddGoodsBean.getShoplogo()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transition(DrawableTransitionOptions.withCrossFade(200)).into(img);
                }else{
                    Glide.with(getContext()).asGif().format(DecodeFormat.PREFER_ARGB_8888).load(pddGoodsBean.getShoplogo()).into(img);
                }
            }catch (Exception e){

            }

        }

        // bannerList is rebuilt from the gallery on each call; the share fragment later receives
        // this same list.
        bannerList = new ArrayList<>();
        for (int i = 0; i < pddGoodsBean.getGoods_gallery_urls().length; i++) {
            bannerList.add(pddGoodsBean.getGoods_gallery_urls()[i]);
        }

        // The banner autoplays the gallery images with the default transition; its click listener
        // does nothing.
        banner.setAutoPlay(true)
                .setPages(bannerList, new BannerViewHolder() {
                    @Override
                    public View createView(final Context context, final int position, final Object data) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_common,null);
                        ImageView imageView = view.findViewById(R.id.asdasd);
                        Glide.with(context)
                                .load((String)data)
                                .transition(DrawableTransitionOptions.withCrossFade(200))
                                .into(imageView);
                        return view;
                    }
                })
                .setBannerAnimation(Transformer.Default)
                .start()
                .setOnBannerClickListener(new OnBannerClickListener() {
                    @Override
                    public void onBannerClick(List datas, int position) {
                    }
                });
        // Types "2" and "3" show the gallery as stacked full-width images instead of a web
        // description, and removeAllViews keeps a repeat call from doubling them; type "1" loads
        // goods_desc into cwv.
        if("2".equals(type) || "3".equals(type)){
            cwv.setVisibility(View.GONE);
            LinearLayout layout = head.findViewById(R.id.ooosss);
            layout.removeAllViews();
            for (int i = 0; i < bannerList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(getContext()).load(bannerList.get(i)).transition(DrawableTransitionOptions.withCrossFade(200)).into(imageView);
                layout.addView(imageView);
            }
        }else if("1".equals(type)){
            cwv.loadUrl(pddGoodsBean.getGoods_desc());
            cwv.setVisibility(View.VISIBLE);
        }
        //推荐什么的
        taobaoGetitemrecommend();
    }

    @Override
    public void getJDUrl(JDUrlBean jdUrlBean){
        mPresenter.getJDUrl(jdUrlBean);
    }

    /**
     * Overwrites jdUrl with the latest link; the next coupon tap for type "3" opens it.
     */
    @Override
    public void returnUrl(JDUrlData jdUrlData){
        //保存京东返回的链接
        jdUrl = jdUrlData.getData().getLinkurl();
    }

    /**
     * Maps type to the backend source: "1" to "1", "2" to "3", "3" to "2", any other to "1". Only
     * a tag of "1" changes state; a not-collected answer leaves isLike and the icon as they are,
     * so onItemClick resets them first. Errors, failures and parse exceptions are ignored.
     */
    private void getLikeStatus(){
        String src = "1";
        if("1".equals(type)){
            src = "1";
        }else if("2".equals(type)){
            src = "3";
        }else if("3".equals(type)){
            src = "2";
        }
        RestClient.builder().url("https://backend.example/api/v1/taobao/getgoodcollectstatus")
                .params("goodid",goodid)
                .params("source",src)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            LikeStatusData likeStatusData = JSON.toJavaObject(jsonObject, LikeStatusData.class);
                            if (likeStatusData.getCode() == 0) {
                                //收藏
                                if (likeStatusData.getData().getTag().equals("1")) {
                                    GoodsFrg.this.isLike = likeStatusData.getData().getTag();
                                    //红色
                                    collectImg.setImageResource(R.mipmap.taobao_collection2);
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {

                    }
                })
                .build()
                .get();
    }

    /**
     * Needs pddGoodsBean from returnPddData; before it has arrived nothing is sent. An empty
     * gallery sends "" as the image. The Authorization header reads "Bearer null" when no token
     * is stored.
     */
    private void likeGoods(){
        if (pddGoodsBean == null) return;
        CollectgoodData collectgoodData;
        String src = "";
        if("1".equals(type)){
            src = "1";
        }else if("2".equals(type)){
            src = "3";
        }else if("3".equals(type)){
            src = "2";
        }else{
            src = "1";
        }
        // Uses the same source mapping as getLikeStatus; the body carries id, title, original
        // price, first image, coupon amount, discounted price, source and item_url.
        collectgoodData = new CollectgoodData(pddGoodsBean.getNum_iid(),pddGoodsBean.getTitle(),pddGoodsBean.getOriginalprice(),pddGoodsBean.getGoods_gallery_urls().length > 0 ? pddGoodsBean.getGoods_gallery_urls()[0] : "",pddGoodsBean.getCoupon_amount(),pddGoodsBean.getDisprice(),src,item_url);

        OkHttpUtils
                .postString()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/taobao/collectgood")
                .content(new Gson().toJson(collectgoodData))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            // Only code 0 sets isLike to "1" and the filled icon; any other answer
                            // leaves both unchanged.
                            if(baseData.getCode() == 0){
                                Toast.makeText(getContext(),"收藏成功",Toast.LENGTH_SHORT).show();
                                isLike = "1";
                                //红色
                                collectImg.setImageResource(R.mipmap.taobao_collection2);
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * Removal is keyed by goodid and the same source mapping, except that a type outside "1" to
     * "3" sends an empty source; code 0 resets isLike to "0" and the plain icon.
     */
    private void removecollectgood(){
        String src = "";
        if(type.equals("1")){
            src = "1";
        }else if(type.equals("2")){
            src = "3";
        }else if(type.equals("3")){
            src = "2";
        }
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/taobao/removecollectgood")
                .addParams("goodid",goodid)
                .addParams("source",src)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            if(baseData.getCode() == 0){
                                Toast.makeText(getContext(),"已取消",Toast.LENGTH_SHORT).show();
                                isLike = "0";
                                collectImg.setImageResource(R.mipmap.taobao_collection);
                            }
                        }catch (Exception e){

                        }
                    }
                });
    }

    /**
     * Recommendation list backing goodsAdapter; onItemClick reads the tapped item from it by
     * position.
     */
    private List<GoodsBean> tuijianList = new ArrayList<>();
    private OpenPddDataBean openPddBean;//拼多多开启小程序的
    /**
     * Latest detail from returnPddData; null until it arrives, which likeGoods and the share tap
     * check before using it.
     */
    private PddGoodsBean pddGoodsBean;
    //淘宝商品的推荐列表
    private void taobaoGetitemrecommend() {
        // Acts for type "1" only. Any response reveals the recommendation section, even a non-zero
        // code; code 0 replaces tuijianList and the adapter data together and scrolls back to the
        // top.
        if("1".equals(type)){
            OkHttpUtils
                    .get()
                    .addHeader("authorization", "Bearer " + Hawk.get("token"))
                    .url("https://backend.example/api/v1/taobao/getitemrecommend")
                    .addParams("goodid", goodid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            head.findViewById(R.id.haowutuijian).setVisibility(View.VISIBLE);
                            JSONObject jsonObject = JSON.parseObject(response);
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            if (goodsData.getCode() == 0) {
                                tuijianList = goodsData.getData();
                                goodsAdapter.setNewData(goodsData.getData());
                                recyclerView.scrollToPosition(0);

                            }
                        }
                    });

        }

    }

    /**
     * Asks for the open link using goodid and the sign argument; only the first entry of data is
     * kept in openPddBean, and the shared dialog is dismissed after either an error or a response.
     */
    private void getPddOpen() {
        OkHttpUtils
                .get()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/pdd/getgenerateurl")
                .addParams("goodid", goodid)
                .addParams("goods_sign", getArguments().getString("sign"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            head.findViewById(R.id.haowutuijian).setVisibility(View.VISIBLE);
                            JSONObject jsonObject = JSON.parseObject(response);
                            OpenPddData openPddData = JSON.toJavaObject(jsonObject, OpenPddData.class);
                            if (openPddData.getCode() == 0) {
                                if (openPddData.getData().size() > 0) {
                                    openPddBean = openPddData.getData().get(0);
                                }
                            }
                        }catch (Exception e){

                        }

                        dialog.dismiss();
                    }
                });
    }

    /**
     * 授权的方法
     */
    public void login() {
        // After a successful Alibc login the OAuth authorize page opens in AuthWebAct; a failure
        // only shows a toast.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult, String openId, String nickName) {
                jumpWeb("https://oauth.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&view=wap");
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(getContext(), "淘宝授权失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens url in AuthWebAct through its "url" extra.
     */
    private void jumpWeb(String url) {
        Intent intent = new Intent(getActivity(), AuthWebAct.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Shows the shared dialog, posts token and account id, and on code 0 stores isbindrelation "1"
     * and the returned relationid in Hawk, the keys initData and onClick read later. The dialog is
     * dismissed on every outcome.
     */
    private void taobaoCreatetkrelation(String token,String accountId) {
        showLoading(getContext());
        CreatetkrelationDto createtkrelationDto = new CreatetkrelationDto(token,accountId);
        OkHttpUtils
                .postString()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://backend.example/api/v1/taobao/createtkrelation")
                .content(new Gson().toJson(createtkrelationDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(response);
                            RelationidData relationidData = JSON.toJavaObject(jsonObject, RelationidData.class);
                            //处理返回的data
                            if(relationidData.getCode() == 0){
                                Hawk.put("isbindrelation","1");
                                Hawk.put("relationid",relationidData.getData().getRelationid());

                            }
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * dialog is replaced before the context checks, so a non-Activity context, or a finishing or
     * destroyed Activity, leaves a new unshown dialog in the static field. When shown it has a
     * transparent window and cannot be cancelled.
     */
    public static void showLoading(Context context) {
        if (context == null) {
            return;
        }
        try {
            dialog = new LoginLoadingDialog(context, R.style.jpw_dialog);
            if (dialog == null) {
                return;
            }
            if (!(context instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) context;
            boolean destroyed = activity.isDestroyed();
            boolean finished = activity.isFinishing();
            if (!finished && !destroyed) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops every video player when the fragment pauses; onDestroy does the same again.
     */
    @Override
    public void onPause() {
        super.onPause();
        JzvdStd.releaseAllVideos();
    }

    /**
     * Opens url through the Kepler web view service and keeps the returned task so the loading
     * dialog's cancel can stop it; mOpenAppAction reports progress. Exceptions are swallowed, so
     * nothing opens.
     */
    private void jumpJD(String url){
        try{
            //创建并打开官方活动页面
            mKelperTask = KeplerApiManager.getWebViewService().openAppWebViewPage(
                    getContext(), //活动上下文
                    url, //原生支持URL格式H5地址，可以传入自己的自定义URL参数
                    mKeplerAttachParameter, //参数传递对象，属性参考类的描述
                    mOpenAppAction, // 回调接口，回调到页面效果监听，回调参数说明
                    new OpenSchemeCallback() {//回调到URL内容
                        @Override
                        public void callback(String schemeData) {
                            Log.e("","");
                        }
                    });
        } catch(Exception e) {
        }
    }

    /**
     * The dialog is created once and reused; cancelling it marks the stored Kepler task as
     * cancelled, if one is held.
     */
    private void dialogShow(){
        if (JDdialog == null) {
            JDdialog = new LoadingDialog(getContext());
            JDdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mKelperTask != null) {
                        mKelperTask.setCancel(true);
                    }
                }
            });
        }
        JDdialog.show();
    }

    private void dialogDismiss(){
        if (JDdialog != null) {
            JDdialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JzvdStd.releaseAllVideos();
    }

    /**
     * Gallery banner, shown for showtype "1" and filled in returnPddData.
     */
    private Banner banner;
    private RelativeLayout couponLayout;
    private TextView cashBack;
    private TextView income;
    private RecyclerView imgRv;
    private ScrollView scrollView;
    /**
     * Loading dialog for Kepler page opens, separate from the static dialog used by the backend
     * requests.
     */
    private LoadingDialog JDdialog;
    private JzvdStd jzvd;
    private TextView commission;//分享赚/自购省的金额
    /**
     * Web view for the type "1" description; hidden for the other types.
     */
    private CWV cwv;
    private RecyclerView recyclerView;
    private HotGoodsListAdapter goodsAdapter;
    private TextView goodTitle;
    /**
     * Gallery URLs from the latest detail; passed to GoodsShareFrg on the type "1" share tap.
     */
    private ArrayList<String> bannerList;
    private TextView realPrice;
    private TextView agoPrice;
    private TextView saleNum;
    /**
     * Purchase link saved by returnUrl; null until then, which makes a coupon tap request it
     * instead.
     */
    private String jdUrl;
    /**
     * Parameters for getJDUrl, kept so a later coupon tap can request the link again.
     */
    private JDUrlBean jdUrlBean;



    /**
     * Returns a new presenter on each call.
     */
    @Override
    public GoodsFrgPresenter getmPresenterInstance() {
        return new GoodsFrgPresenter();
    }


    /**
     * Root layout; the widgets initView looks up from view live here, the others in the
     * goods_info_item header.
     */
    @Override
    public int getContentViewID() {
        return R.layout.f_goods;
    }
}
