/*
 * Builds the featured home page: a header holding a banner, a five-column category grid, a
 * vertical list and a two-column grid, shown above a two-column paged goods grid with
 * pull-to-refresh. Data requests go through the presenter (banners, navigation lists of types 1 to
 * 3, and hot goods by page). Replies come back through the matching return methods, which fill the
 * adapters and stop the refresh spinner. Clicks route to other screens by item tag or title, and
 * activity links are resolved through getUrl and returnUrl. Two direct HTTP calls check for an app
 * update and for a new-user red packet offer. initView has to run before initData, and initData
 * before initListener, because each step uses what the previous one set up.
 */
package hz.wk.hntbk.f.index.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.listener.OnBannerClickListener;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.AuthWebAct;
import hz.wk.hntbk.MyWeb;
import hz.wk.hntbk.R;
import hz.wk.hntbk.a.GoodsAct;
import hz.wk.hntbk.a.HomeCateAct;
import hz.wk.hntbk.a.ShopCateAct;
import hz.wk.hntbk.a.TbDesAct;
import hz.wk.hntbk.a.WHShopAct;
import hz.wk.hntbk.adapter.BannerViewHolder;
import hz.wk.hntbk.adapter.FeaturedCateAdapter;
import hz.wk.hntbk.adapter.FeaturedThirdCateAdapter;
import hz.wk.hntbk.adapter.FeaturedTwoAdapter;
import hz.wk.hntbk.adapter.HotGoodsListAdapter;
import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.CheckneedupdateData;
import hz.wk.hntbk.data.CouponDialogData;
import hz.wk.hntbk.data.CustomData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.bean.BannerBean;
import hz.wk.hntbk.data.bean.GoodsBean;
import hz.wk.hntbk.f.BaseFragment;
import hz.wk.hntbk.mvp.i.IFeatured;
import hz.wk.hntbk.mvp.p.FeaturedFrgPresenter;
import hz.wk.hntbk.utils.UpdateAppUtils;
import hz.wk.hntbk.widget.dialog.GetRedPackageDialog;
import hz.wk.hntbk.widget.dialog.RedPackage2Dialog;
import hz.wk.hntbk.widget.dialog.RedPackageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeaturedFrg extends BaseFragment<FeaturedFrgPresenter> implements IFeatured.VP {
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Inflated on its own and added as the goods adapter's header, so the banner and the three
     * category lists scroll together with the goods.
     */
    private View head;
    private RecyclerView rv_cate , rv_two_cate , rv_third_cate , rv_goods;
    private FeaturedCateAdapter cateAdapter;
    private FeaturedThirdCateAdapter thirdAdapter;
    private HotGoodsListAdapter goodsAdapter;
    /**
     * Reused across banner replies and cleared before each fill, so a refresh does not stack old
     * pages.
     */
    private List<CustomData> bannerUrlList = new ArrayList<>();
    /**
     * Set from the type 1 navigation reply. Category clicks index it by position, so it must be
     * the same list the adapter shows.
     */
    private List<BannerBean> cateList;
    /**
     * Paging is kept as strings because the presenter takes strings. loadMore parses pagenum,
     * increments it and writes it back, and refresh resets it to "1".
     */
    private String pagesize = "20";
    private String pagenum = "1";
    /**
     * Mirrors the goods in the adapter, in the same order, so goods clicks can look up an item by
     * position.
     */
    private List<GoodsBean> goodsDataList=new ArrayList<>();


    @Override
    public FeaturedFrgPresenter getmPresenterInstance() {
        return new FeaturedFrgPresenter();
    }

    /**
     * Returning null supplies no custom animation, so the fragment uses whatever transition its
     * transaction sets.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void initView() {
        // The header has no parent at inflation. Its three lists are found on it, while the goods
        // list and the refresh layout come from the fragment's root view.
        head = View.inflate(getContext(), R.layout.head_featured, null);
        rv_cate = head.findViewById(R.id.f_featyred_cate);
        rv_two_cate = head.findViewById(R.id.f_featyred_two_cate);
        rv_third_cate = head.findViewById(R.id.f_featyred_third_cate);
        rv_goods = view.findViewById(R.id.f_featyred_hot_goods);
        swipeRefreshLayout = view.findViewById(R.id.f_featyred_hot_sw);
    }

    List<BannerBean> thirdCateList;
    @Override
    public void initData() {
        // Each adapter starts with null data and is filled later by returnNavigationList or
        // returnHotGoods.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        rv_cate.setLayoutManager(gridLayoutManager);
        cateAdapter = new FeaturedCateAdapter(R.layout.item_fatured_cate,null);
        rv_cate.setAdapter(cateAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This list gets no adapter here. returnNavigationList with type 2 creates a new one on
        // every reply.
        rv_two_cate.setLayoutManager(layoutManager);

        GridLayoutManager thirdLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_third_cate.setLayoutManager(thirdLayoutManager);
        thirdAdapter = new FeaturedThirdCateAdapter(R.layout.item_fatured_third_cate,null);
        rv_third_cate.setAdapter(thirdAdapter);


        GridLayoutManager goodsLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv_goods.setLayoutManager(goodsLayoutManager);
        goodsAdapter = new HotGoodsListAdapter(R.layout.item_hot_goods_list,null);
        // Adding the header makes the whole head layout the first row of the goods grid.
        goodsAdapter.addHeaderView(head);
        rv_goods.setAdapter(goodsAdapter);
    }

    @Override
    public void initListener() {
        // initLoadMore uses goodsAdapter, so initData must already have created it.
        initLoadMore();
        cateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Routing by tag: 1 to 3 open ShopCateAct with the whole bean, and 8 does the same
                // with an extra string. Tags 4 and 5 fetch an activity link with types "0" and
                // "1", which returnUrl routes. Tags 7, 9, 10 and 11 open HomeCateAct with the tag.
                // Any other tag does nothing.
                BannerBean cateBean = cateList.get(position);
                if (cateBean.getTag().equals("1")||cateBean.getTag().equals("2")||cateBean.getTag().equals("3")){
                    Intent intent = new Intent(getContext(), ShopCateAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",cateBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (cateBean.getTag().equals("4")){
                    getUrl("https://api.example/api/v1/taobao/getmtactivity","0");
                }else if (cateBean.getTag().equals("5")){
                    //饿了么
                    getUrl("https://api.example/api/v1/taobao/getelmactivity","1");
                }else if (cateBean.getTag().equals("8")){
                    //飞猪
                    Intent intent = new Intent(getContext(), ShopCateAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",cateBean);
                    // Same as tags 1 to 3, plus a string under the key YYUU.
                    bundle.putString("YYUU","飞猪");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if (cateBean.getTag().equals("9")){
                    Intent intent = new Intent(getContext(), HomeCateAct.class);
                    intent.putExtra("tag",cateBean.getTag());
                    startActivity(intent);

                }else if (cateBean.getTag().equals("7")){
                    Intent intent = new Intent(getContext(), HomeCateAct.class);
                    intent.putExtra("tag",cateBean.getTag());
                    startActivity(intent);

                }else if (cateBean.getTag().equals("10")){
                    Intent intent = new Intent(getContext(), HomeCateAct.class);
                    intent.putExtra("tag",cateBean.getTag());
                    startActivity(intent);

                }else if (cateBean.getTag().equals("11")){
                    Intent intent = new Intent(getContext(), HomeCateAct.class);
                    intent.putExtra("tag",cateBean.getTag());
                    startActivity(intent);
                }

            }
        });
        thirdAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Matched by title text, not by tag. One title posts 0 on the jumpLife bus
                // channel, another opens WHShopAct, and any other title is ignored. thirdCateList
                // stays null until the type 3 reply arrives.
                if (thirdCateList.get(position).getTitle().equals("本地生活")){

                    LiveEventBus.get().with("jumpLife").post(0);
                }else if (thirdCateList.get(position).getTitle().equals("万城惠选")){
                    jump(WHShopAct.class,null);
                }
            }
        });

        goodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes goodsDataList, which returnHotGoods keeps in step with the
                // adapter's own list.
                GoodsBean goodsItem = goodsDataList.get(position);
                Intent intent = new Intent(getActivity(), GoodsAct.class);
                // The goods id, coupon window and amount, commission, link, tag and sign are
                // passed as extras. The type is fixed at "1" for items from this list.
                intent.putExtra("type", "1");
                intent.putExtra("goodid", goodsItem.getNum_iid());
                intent.putExtra("couponstarttime", goodsItem.getCoupon_start_time());
                intent.putExtra("couponendtime", goodsItem.getCoupon_end_time());
                intent.putExtra("hascoupon", goodsItem.getHascoupon());
                intent.putExtra("couponamount", goodsItem.getCoupon_amount());
                intent.putExtra("returnamount", goodsItem.getCommission() );
                intent.putExtra("item_url", goodsItem.getItem_url());
                intent.putExtra("goodflag",goodsItem.getGoodtag () );
                intent.putExtra("sign", goodsItem.getGoods_sign() );


                startActivity(intent);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Refresh goes back to the first page and re-requests all five sections. Every
                // reply stops the spinner, so it hides as soon as the first one arrives.
                pagesize="20";
                pagenum="1";
                getbannerlist(getContext(),1);
                getNavigationList(getContext(),1);
                getNavigationList(getContext(),2);
                getNavigationList(getContext(),3);
                // true tells returnHotGoods to replace the goods list instead of appending to it.
                getHotGoods(getContext(), pagesize, pagenum,true);
            }
        });
    }

    /**
     * Load-more fires when the user reaches the end of the goods grid. It does not fire while the
     * first page is shorter than the screen.
     */
    private void initLoadMore() {
        //上拉加载更多
        goodsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        //是否自动加载
        goodsAdapter.getLoadMoreModule().setAutoLoadMore(true);
        //数据不足一页时不触发加载更多
        goodsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);


    }

    private void loadMore() {
        try {
            // Example: pagenum "3" becomes 4 and is stored as "4" before the request is sent. A
            // non-numeric pagenum throws NumberFormatException, which the empty catch swallows, so
            // no request is made.
            int nextPage = Integer.valueOf(pagenum);
            nextPage++;
            pagenum = "" + nextPage;
            getHotGoods(getContext(), pagesize, pagenum,false);
        } catch (Exception e) {

        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load passes refresh as false. goodsDataList starts empty, so appending the
        // first page gives the same result as replacing it.
        getbannerlist(getContext(),1);
        getNavigationList(getContext(),1);
        getNavigationList(getContext(),2);
        getNavigationList(getContext(),3);
        getHotGoods(getContext(), pagesize, pagenum,false);
        // The update check runs on each activity creation, not on pull-to-refresh.
        upData();
    }

    private void upData(){
        // Sends the installed version name. Errors are ignored, and only a reply with code 0 and
        // isupdate "1" is handed to UpdateAppUtils.
        OkHttpUtils.get().url("https://api.example/api/v1/home/checkneedupdate").addParams("version",getAppVersionName(getContext())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                CheckneedupdateData updateData = JSON.toJavaObject(jsonObject, CheckneedupdateData.class);
                if (updateData.getCode()==0){
                    if ("1".equals(updateData.getData().getIsupdate())){
                        UpdateAppUtils.getInstance().checkApp(getActivity(),updateData);

                    }
                }
            }
        });
    }
    /**
     * Reads versionName from the package manager and returns an empty string if the lookup throws.
     * Appending "" turns a null versionName into the text "null".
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
        return versionName+"";

    }
    /**
     * Banner数据
     */
    @Override
    public void getbannerlist(Context context, int type) {
        mPresenter.getbannerlist(context,type);
    }

    @Override
    public void returnBannerData(BannerData bannerData) {
        // Each section's reply hides the spinner, whichever comes first.
        swipeRefreshLayout.setRefreshing(false);
        bannerUrlList.clear();
        // Only the image URLs go into the banner pages. The link and title are read back from
        // bannerData by the same position on click, so both lists must keep the same order.
        for (int i = 0; i <bannerData.getData().size() ; i++) {
            CustomData customData = new CustomData(bannerData.getData().get(i).getImageurl(), "", false);
            bannerUrlList.add(customData);
        }
        // The Banner gets new pages and a new click listener on every reply, including after a
        // refresh.
        Banner banner = head.findViewById(R.id.banner1);
        banner.setAutoPlay(true)
                .setPages(bannerUrlList, new BannerViewHolder())
                .setBannerAnimation(Transformer.Scale)
                .start().setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List list, int position) {
                // A banner with an empty or null link ignores clicks.
                if (!TextUtils.isEmpty(bannerData.getData().get(position).getLinkurl())) {
                    Intent intent=new Intent(getContext(), MyWeb.class);
                    intent.putExtra("url",bannerData.getData().get(position).getLinkurl());
                    intent.putExtra("title",bannerData.getData().get(position).getTitle());
                    startActivity(intent);

                }
            }
        });
    }



    /**
     * 导航数据
     */
    @Override
    public void getNavigationList(Context context, int type) {
        mPresenter.getNavigationList(context,type);

    }

    @Override
    public void returnNavigationList(BannerData bannerData , int type) {
        swipeRefreshLayout.setRefreshing(false);
        // type picks the section: 1 is the category grid, 2 the vertical list and 3 the two-column
        // grid. Other values are ignored.
        if (type==1) {
            cateList = bannerData.getData();
            cateAdapter.setNewData(bannerData.getData());
        } else if (type==2){
            // A new adapter and click listener are made for each reply. A click on any item asks
            // the server about the red packet, but only when isLogin() returns true.
            FeaturedTwoAdapter twoAdapter = new FeaturedTwoAdapter(R.layout.item_two_cate,bannerData.getData());
            rv_two_cate.setAdapter(twoAdapter);

            twoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (isLogin()) {
                        getRedPackage();
                    }
                }
            });
        }else if (type==3){

            // thirdCateList is the same list given to thirdAdapter, so click positions index it directly.
            thirdCateList=bannerData.getData();
            thirdAdapter.setNewData(bannerData.getData());
        }
    }

    /**
     * 品牌列表
     */
    @Override
    public void getsuperbrandlist() {
        mPresenter.getsuperbrandlist();
    }

    @Override
    public void returnsuperbrandlist() {
        // This reply carries no data here and only stops the spinner.
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * 热销单品
     */
    @Override
    public void getHotGoods(Context context, String pageSize, String pageNum,boolean refresh) {
        mPresenter.getHotGoods(context,pageSize,pageNum,refresh);
    }

    @Override
    public void returnHotGoods(GoodsData goodsData,boolean refresh) {
        swipeRefreshLayout.setRefreshing(false);


        // An empty page marks the end, so the load-more footer stops asking for more pages.
        if (goodsData.getData().size()==0){
            goodsAdapter.getLoadMoreModule().loadMoreEnd();
        }else {
            if (refresh){
                // Refresh takes the reply list itself as goodsDataList and gives the adapter a copy:
                // setNewData keeps the list it is given, and load-more appends to both.
                goodsDataList = goodsData.getData();
                goodsAdapter.setNewData(new ArrayList<>(goodsDataList));
                if (goodsData.getData().size()==0){
                    //设置空布局
                    View view=getLayoutInflater().inflate(R.layout.empty_view, rv_goods, false);
                    goodsAdapter.setEmptyView(view);
                }

            }else{
                // Appends to both lists in the same order so click positions keep matching.
                goodsDataList.addAll(goodsData.getData());
                goodsAdapter.addData(goodsData.getData());
            }
            // Clears the loading state so the next scroll to the end can request another page.
            goodsAdapter.getLoadMoreModule().loadMoreComplete();

        }


    }

    /**
     * 获取活动url
     * @param authClick  url
     * @param type  1 跳转淘宝详情页
     */
    @Override
    public void getUrl(String authClick, String type) {
        mPresenter.getUrl(authClick,type);
    }
    @Override
    public void returnUrl(String url, String type) {
        // Type "1" opens TbDesAct only when Hawk holds a non-empty "isbindrelation" value;
        // otherwise the user goes through login first. Any other type, such as "0" from tag 4,
        // opens the link in MyWeb.
        if (type.equals("1")){
            String isbindrelation = Hawk.get("isbindrelation");
            if (!TextUtils.isEmpty(isbindrelation)){
                Intent intent=new Intent(getContext(), TbDesAct.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }else {
                login();
            }
        }else {
            Intent intent = new Intent(getActivity(), MyWeb.class);
            intent.putExtra("url",url);
            startActivity(intent);
        }
    }
    /**
     * 淘宝授权登陆
     */
    public void login(){
        // If authorization succeeds, the OAuth authorization page opens in AuthWebAct. If it
        // fails, a toast is shown.
        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        alibcLogin.showLogin(new AlibcLoginCallback() {
            //点击立即授权会有回调事件
            @Override
            public void onSuccess(int i, String s, String s1) {
                jumpWeb("https://oauth.taobao.com/authorize?response_type=token&client_id=YOUR_APP_KEY&view=wap");
            }

            //授权失败会回调
            @Override
            public void onFailure(int i, String s) {
                Toast.makeText(getContext(),"淘宝授权失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void jumpWeb(String url){
        Intent intent = new Intent(getActivity(), AuthWebAct.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    private void getRedPackage(){

        // Sends the stored token as a Bearer authorization header. Request errors are ignored.
        OkHttpUtils.get().addHeader("authorization", "Bearer " + Hawk.get("token") )
                .url("https://api.example/api/v1/account/isopenpacketcon").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject jsonObject = JSON.parseObject(response);
                CouponDialogData couponData = JSON.toJavaObject(jsonObject, CouponDialogData.class);
                if (couponData.getCode() == 0) {
                    // A firstordertag of "1" or "2" opens the first red packet dialog, "3" shows
                    // an already-claimed toast, and any other value, or a code other than 0, does
                    // nothing.
                    if ("1".equals(couponData.getData ().getFirstordertag() )||"2".equals(couponData.getData ().getFirstordertag() )) {

                        RedPackageDialog redPackageDialog = new RedPackageDialog(getContext() ,couponData);
                        redPackageDialog.setOpenDListener(new RedPackageDialog.OpenDListener () {
                            @Override
                            public void open(String type) {
                                // The dialog reports which action was taken. "1" replaces it with
                                // the second red packet dialog using the same reply, and "2"
                                // replaces it with the claim dialog. The first dialog is dismissed
                                // before the next one is shown.
                                if("1".equals(type)){
                                    redPackageDialog.dismiss();
                                    RedPackage2Dialog redPackage2Dialog =new RedPackage2Dialog (getContext(),couponData);
                                    new XPopup.Builder (getContext ()).autoOpenSoftInput (true).asCustom (redPackage2Dialog).show();

                                }else if ("2".equals(type)){
                                    redPackageDialog.dismiss();
                                    GetRedPackageDialog getRedPackageDialog = new GetRedPackageDialog ( getContext ());
                                    new XPopup.Builder (getContext ()).autoOpenSoftInput (true).asCustom (getRedPackageDialog).show();


                                }
                            }
                        });
                        new XPopup.Builder(getContext()).autoOpenSoftInput (true).asCustom (redPackageDialog).show();


                    } else if ("3".equals(couponData.getData().getFirstordertag())){
                        Toast.makeText(getContext(),"您已领取过新人红包",Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }
    @Override
    public int getContentViewID() {
        // Root layout that initView searches for the goods list and the refresh layout.
        return R.layout.f_featured;
    }


}
