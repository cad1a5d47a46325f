/*
 * Shows one merchant's details: name, type, address, door photo, discounts, packages and comments.
 * It also links to buying, the full comment list, a map chooser, the phone dialer and WeChat
 * sharing. The shop id and distance come from the arguments. onActivityCreated starts two HTTP
 * requests, and their callbacks fill the text views and the three adapters. Several handlers share
 * merchantData: it stays null until the shop info response arrives, and the map and share buttons
 * do nothing before then. Detail pages are opened with add into container a_life_fl, each
 * receiving its input through a Bundle.
 */
package hz.wk.hntbk.f.index;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.CommentAdapter;
import hz.wk.hntbk.adapter.DiscountAdapter;
import hz.wk.hntbk.adapter.TaocanAdapter;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.MerchantData;
import hz.wk.hntbk.data.ShopCommitListData;
import hz.wk.hntbk.data.bean.MerchantGoodsBean;
import hz.wk.hntbk.data.bean.SoreBean;
import hz.wk.hntbk.data.dto.ShopCommitDto;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.pop.SelectMapPop;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/*
 * 商户信息页面
 */
public class MerchantFrg extends Baf {
    public MerchantFrg() {
    }

    /**
     * All three adapters start with no items and get their lists only from the network callbacks.
     */
    private DiscountAdapter discountAdapter;
    private TaocanAdapter taocanAdapter;
    private CommentAdapter commentAdapter;

    private RecyclerView recyclerView, youhuiRv, taocanRv;
    private TextView pinLun, title, shopName, shopType, local, distance, taocanTv;
    private LinearLayout pingjiaLayout;

    private RelativeLayout openMap, openTel, shareWx, sharePYQ;
    private ScrollView scrollView;
    private ImageView shopImg;//商户头像

    /**
     * Assigned from every shop info response, even one whose code is not 0. goodsList is assigned
     * only when the code is 0.
     */
    private MerchantData merchantData;
    private List<MerchantGoodsBean> goodsList;

    private IWXAPI api;
    private String shopId;
    private String phonenum = "0";
    /**
     * Paging and sorting sent with the comment request: page 1, 20 rows, newest first by
     * createtime. They are kept as strings because SoreBean takes them that way.
     */
    private String page = "1", rows = "20", sort = "createtime", order = "desc";

    @Override
    public int getContentViewID() {
        return R.layout.f_merchant;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_merchant_rv);
        scrollView = view.findViewById(R.id.f_me_s);
        youhuiRv = view.findViewById(R.id.f_youhui_rv);
        taocanRv = view.findViewById(R.id.f_taocan_rv);
        pinLun = view.findViewById(R.id.f_merch_more);

        title = view.findViewById(R.id.f_merchant_title);
        shopName = view.findViewById(R.id.f_merchant_shopname);
        shopType = view.findViewById(R.id.f_merchant_shoptype);
        local = view.findViewById(R.id.f_merchant_local);
        distance = view.findViewById(R.id.f_merchant_juli);
        shopImg = view.findViewById(R.id.f_merchant_img);

        openMap = view.findViewById(R.id.f_mem_open_map);
        openTel = view.findViewById(R.id.f_mem_opentel);

        pingjiaLayout = view.findViewById(R.id.pingjia_layout);
        taocanTv = view.findViewById(R.id.taocan_id);

        shareWx = view.findViewById(R.id.s_wx);
        sharePYQ = view.findViewById(R.id.s_pyq);
    }

    @Override
    public void initData() {
        // The arguments must carry "id" and "distince". For example, "1.5" is shown as "距您:
        // 1.5km".
        shopId = getArguments().getString("id");
        distance.setText("距您: " + getArguments().getString("distince") + "km");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager youhuiLayoutManager = new LinearLayoutManager(getContext());   //优惠信息
        youhuiLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        youhuiRv.setLayoutManager(youhuiLayoutManager);

        LinearLayoutManager taocanLayoutManager = new LinearLayoutManager(getContext());   //套餐信息
        taocanLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taocanRv.setLayoutManager(taocanLayoutManager);


        commentAdapter = new CommentAdapter(R.layout.item_comment_list, null);          //评论
        recyclerView.setAdapter(commentAdapter);


        discountAdapter = new DiscountAdapter(R.layout.item_discount, null);           //优惠
        youhuiRv.setAdapter(discountAdapter);

        taocanAdapter = new TaocanAdapter(R.layout.item_taocan, null);                 //套餐
        taocanRv.setAdapter(taocanAdapter);

        // Scrolls to the top so the page opens at the shop header rather than at a list.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void initListener() {
        openMap.setOnClickListener(this);
        openTel.setOnClickListener(this);
        shareWx.setOnClickListener(this);
        sharePYQ.setOnClickListener(this);

        discountAdapter.setOnItemClickListener(new OnItemClickListener() {   //优惠
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position is not used. The buy page gets only the shop id and the shop name
                // currently on screen, which is the layout's text until shop info has arrived.
                LifeBuyFrg buyFrg = new LifeBuyFrg();
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopId);
                bundle.putString("shopName", shopName.getText().toString());
                buyFrg.setArguments(bundle);
                add(R.id.a_life_fl, buyFrg);
            }
        });
        taocanAdapter.setOnItemClickListener(new OnItemClickListener() {      //套餐 购买
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows exist only after setNewData with the goods list, and goodsList is assigned
                // from that same list just before. So goodsList.get(position) is backed by data
                // here.
                LifeBuyYouhui taocanFrg = new LifeBuyYouhui();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", merchantData);
                // The position is sent as a string. The page also gets the whole MerchantData and
                // the distance argument passed on unchanged.
                bundle.putString("position", String.valueOf(position));
                bundle.putString("distince", getArguments().getString("distince"));
                bundle.putSerializable("goodsName", goodsList.get(position).getGoodname());
                taocanFrg.setArguments(bundle);
                add(R.id.a_life_fl, taocanFrg);
            }
        });

        pinLun.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == pinLun) {
            // Only the shop id is passed; the comment page loads its own list.
            CommentListFrg commentListFrg = new CommentListFrg();            //全部评论
            Bundle bundle = new Bundle();
            bundle.putString("id", shopId);
            commentListFrg.setArguments(bundle);
            add(R.id.a_life_fl, commentListFrg);
        } else if (v == openMap) {  //打开地图
            if (merchantData == null || merchantData.getData() == null) {
                return;
            }
            // The popup gets the shop's longitude, latitude and name.
            SelectMapPop selectMapPop = new SelectMapPop(getContext(), getActivity(), merchantData.getData().getLongitude(), merchantData.getData().getLatitude(), merchantData.getData().getShopname());
            new XPopup.Builder(getContext())
                    .moveUpToKeyboard(false)
                    .asCustom(selectMapPop)
                    .show();
        } else if (v == openTel) {   //tel
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call. Any exception is swallowed, such as a null merchantData or no app able to
            // dial, so the tap just does nothing.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + merchantData.getData().getPhonenum()));
                startActivity(intent);
            } catch (Exception e) {

            }
        } else if (v == shareWx) { //分享微信
            // Both share buttons build the same webpage message: title from sharetext, description
            // from the shop title, app logo as thumbnail. Only req.scene differs: chat for WeChat,
            // timeline for Moments. Neither shares before the shop info has arrived.
            if (merchantData == null || merchantData.getData() == null) {
                return;
            }
            // A new IWXAPI is created and registered on every tap and stored in api, replacing the
            // previous one.
            api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");
            //网页分享对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = merchantData.getData().getShareurl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = merchantData.getData().getSharetext();
            msg.description = title.getText().toString();
            // The app logo is decoded from resources each time to serve as the share thumbnail.
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo, null));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else if (v == sharePYQ) {  //分享朋友圈
            if (merchantData == null || merchantData.getData() == null) {
                return;
            }
            api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
            api.registerApp("YOUR_WX_APP_ID");

            //网页分享对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = merchantData.getData().getShareurl();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = merchantData.getData().getSharetext();
            msg.description = title.getText().toString();
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo, null));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "webpage";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Both requests start here. Their callbacks write to views and adapters, so those must
        // already be set up when a response arrives.
        super.onActivityCreated(savedInstanceState);
        getShopInfo();//获取数据
        shopGetcommentlist();//获取评论列表
    }

    /**
     * A GET with the token from getToken() and the shop id. A failed request is ignored, so the
     * page keeps its layout defaults.
     */
    private void getShopInfo() { //获取商户信息
        OkHttpUtils
                .get()
                .addHeader("authorization", getToken())
                .url("https://shop-api.example/api/v1/shop/getshopinfo")
                .addParams("id", shopId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        merchantData = JSON.toJavaObject(jsonObject, MerchantData.class);
                        // A code of 0 means success. Any other code leaves every view unchanged,
                        // though merchantData already holds the parsed response.
                        if (merchantData.getCode() == 0) {
                            title.setText(merchantData.getData().getShopname());
                            shopName.setText(merchantData.getData().getShopname());
                            shopType.setText(merchantData.getData().getShoptypename());
                            local.setText(merchantData.getData().getAddress());
                            //优惠
                            discountAdapter.setNewData(merchantData.getData().getActivitys());

                            //套餐信息
                            goodsList = merchantData.getData().getGoods();
                            // A shop with no packages hides both the heading and the list, and the
                            // adapter then gets the empty list.
                            if (merchantData.getData().getGoods().size() == 0) {
                                taocanTv.setVisibility(View.GONE);
                                taocanRv.setVisibility(View.GONE);
                            }
                            taocanAdapter.setNewData(merchantData.getData().getGoods());

                            try {
                                // A URL ending in "gif" is decoded as an animated GIF. Any other
                                // URL is loaded as a still image with centerCrop and a 200 ms
                                // cross-fade, skipping the memory cache and caching only the
                                // decoded resource on disk. An exception here, such as from a null
                                // URL, is swallowed after the text fields and lists are already
                                // filled.
                                if (!merchantData.getData().getDoorphotourl().endsWith("gif")) {     //普通
                                    Glide.with(getContext())
                                            .load(merchantData.getData().getDoorphotourl())
                                            .centerCrop()
                                            .dontAnimate()
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .transition(DrawableTransitionOptions.withCrossFade(200))
                                            .into(shopImg);
                                } else {                                                       //gif
                                    Glide.with(getContext())
                                            .asGif()
                                            .format(DecodeFormat.PREFER_ARGB_8888)
                                            .load(merchantData.getData().getDoorphotourl())
                                            .into(shopImg);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
    }

    private void shopGetcommentlist() { //获取评论列表
        // The paging fields and the shop id are wrapped in a DTO and sent as a JSON body made by
        // Gson. The token is read from Hawk and prefixed with "Bearer " here, instead of using
        // getToken().
        SoreBean soreBean = new SoreBean(page, rows, sort, order);
        ShopCommitDto shopCommitDto = new ShopCommitDto(soreBean, shopId);
        OkHttpUtils.postString()
                .addHeader("authorization", "Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/shop/getcommentlist")
                .content(new Gson().toJson(shopCommitDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // The same JSONObject is converted twice: first to BaseData to check the
                        // code, then to ShopCommitListData for the list.
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0) {
                            ShopCommitListData data = JSON.toJavaObject(jsonObject, ShopCommitListData.class);
                            // With no comments the whole comment section is hidden, and the
                            // adapter still receives the empty list.
                            if (data.getData().size() == 0) {
                                pingjiaLayout.setVisibility(View.GONE);
                            }
                            commentAdapter.setNewData(data.getData());
                        }
                    }
                });
    }

}
