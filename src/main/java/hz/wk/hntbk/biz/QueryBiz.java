/*
 * Sends the app's HTTP requests to the shop API and hands decoded results to MVP presenters. Each
 * public method fires one asynchronous request, either through the RestClient builder (a POST with
 * separate success, error and failure callbacks) or through OkHttpUtils (a GET, a JSON POST or a
 * file POST). Requests that carry an authorization header build it from the token read from Hawk
 * at call time. Replies are parsed with fastjson, and only a reply whose code is 0 reaches a
 * presenter. Error callbacks, failures and nonzero codes deliver nothing to it. The class holds no
 * fields, so its calls can be made in any order and can overlap.
 */
package hz.wk.hntbk.biz;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.IError;
import com.example.tc.net.callback.IFailure;
import com.example.tc.net.callback.ISuccess;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.data.AccounthomeinfoData;
import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.GoodCatListData;
import hz.wk.hntbk.data.GoodsData;
import hz.wk.hntbk.data.PddGoodsData;
import hz.wk.hntbk.data.TbCateOneData;
import hz.wk.hntbk.data.UrlData;
import hz.wk.hntbk.data.WHOrderListData;
import hz.wk.hntbk.data.bean.GoodsDto;
import hz.wk.hntbk.data.bean.JDUrlBean;
import hz.wk.hntbk.data.bean.JDUrlData;
import hz.wk.hntbk.mvp.p.BaseFrgPresenter;
import hz.wk.hntbk.mvp.p.CateFrgPresenter;
import hz.wk.hntbk.mvp.p.FeaturedFrgPresenter;
import hz.wk.hntbk.mvp.p.GoodsFrgPresenter;
import hz.wk.hntbk.mvp.p.HomeFrgPresenter;
import hz.wk.hntbk.mvp.p.OrderListFrgPresenter;
import hz.wk.hntbk.mvp.p.UserCenterFrgPresenter;
import hz.wk.hntbk.mvp.p.WhHomeFrgPresenter;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

public class QueryBiz {
    /**
     * Posts with no parameters and no token, and passes the brand list to the presenter as
     * TbCateOneData.
     */
    public void getSuperBrandList(Context context, final HomeFrgPresenter presenter){
        RestClient.builder()
                .url("https://shop-api.example/api/v1/home/getsuperbrandlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            // The body is parsed once into a JSONObject, and that same object is
                            // mapped twice: first to BaseData to read the code, then to the full
                            // result type.
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            // Code 0 means success. With any other code, the presenter receives no
                            // call at all.
                            if (baseData.getCode() == 0){
                                TbCateOneData tbCateOneData = JSON.toJavaObject(jsonObject, TbCateOneData.class);
                                presenter.returnSuperbrandlist(tbCateOneData);
                            }
                        }catch (Exception e){

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // A server error only writes an empty log line, so the presenter is never
                        // told that the request ended.
                        Log.e("","");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // A transport failure is treated the same way as an error: it is logged
                        // and not passed on.
                        Log.e("","");
                    }
                })
                .build()
                .post();
    }

    /**
     * The type goes out as a query parameter. The result reaches only a WhHomeFrgPresenter or a
     * FeaturedFrgPresenter; any other BaseFrgPresenter gets nothing.
     */
    public void getBannerList(Context context, int type, final BaseFrgPresenter presenter){
        // The int type is sent as its decimal string, so a type of 2 goes out as type=2 in the
        // query.
        OkHttpUtils.get()
                .url("https://shop-api.example/api/v1/home/getbannerlist")
                .addParams("type",String.valueOf(type))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // This parse is not inside a try, so a body that is not a JSON object
                        // throws out of onResponse instead of being swallowed.
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0){
                            BannerData bannerData = JSON.toJavaObject(jsonObject, BannerData.class);
                            // A presenter of any other type is checked and skipped, so its data is
                            // parsed and then dropped.
                            if (presenter instanceof WhHomeFrgPresenter){
                                ((WhHomeFrgPresenter)presenter).returnBannerData(bannerData);
                            }else if (presenter instanceof FeaturedFrgPresenter){
                                ((FeaturedFrgPresenter)presenter).returnBannerData(bannerData);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the navigation entries for one type with a GET and no token. The same type is handed
     * back with the data, so one presenter can tell apart the replies to several requests.
     */
    public void getNavigationList(Context context, final int type , final FeaturedFrgPresenter presenter){
        OkHttpUtils.get()
                .url("https://shop-api.example/api/v1/home/getnavigationlist")
                .addParams("type",String.valueOf(type))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error is logged with its exception text, and the presenter
                        // gets no call.
                        Log.e("ASDF",e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0){
                            // Navigation entries have the same JSON shape as banners, so they are
                            // mapped into BannerData.
                            BannerData navigationListData = JSON.toJavaObject(jsonObject, BannerData.class);
                            presenter.returnNavigationList(navigationListData,type);
                        }

                    }
                });
    }


    /**
     * The token is read from Hawk on every call. When no token is stored, the header goes out as
     * "Bearer null". The page size and number are sent as the caller's strings, and isRefresh is
     * returned unchanged with the result.
     */
    public void getHotGoods(Context context, final FeaturedFrgPresenter presenter, String pagesize, String pagenum, final boolean isRefresh){
        // The header is added before the url, which the builder allows because it only collects
        // settings until build is called.
        OkHttpUtils.get()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/taobao/gethotgoods")
                .addParams("pagesize",pagesize)
                .addParams("pagenum",pagenum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        if (baseData.getCode() == 0){
                            // GoodsData is built from the same parsed object only after the code
                            // check passes.
                            GoodsData goodsData = JSON.toJavaObject(jsonObject, GoodsData.class);
                            presenter.returnHotGoods(goodsData,isRefresh);
                        }
                    }
                });
    }

    /**
     * Posts the page, category name and coupon flag as the parameters pagination, categoryname and
     * hascoupon, all as the caller's strings. No token is sent.
     */
    public void getCatgoryGoodList(Context context, String pagination, String categoryname, String hasCoupon, final CateFrgPresenter presenter){
        RestClient.builder()
                .url("https://shop-api.example/api/v1/taobao/getcatgorygoodlist")
                .params("pagination",pagination)
                .params("categoryname",categoryname)
                .params("hascoupon",hasCoupon)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            // A successful list is mapped into BannerData and delivered through
                            // returnGoodsList.
                            if (baseData.getCode() == 0){
                                BannerData bannerData = JSON.toJavaObject(jsonObject, BannerData.class);
                                presenter.returnGoodsList(bannerData);
                            }
                        }catch (Exception e){

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("","");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("","");
                    }
                })
                .build()
                .post();
    }

    /**
     * Posts with no parameters and no token, and returns the goods categories as GoodCatListData.
     */
    public void getgoodcatlist(Context context, final WhHomeFrgPresenter presenter){
        RestClient.builder()
                .url("https://shop-api.example/api/v1/good/getgoodcatlist")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                            if (baseData.getCode() == 0){
                                GoodCatListData goodCatListData = JSON.toJavaObject(jsonObject, GoodCatListData.class);
                                presenter.returnGoodCatList(goodCatListData);
                            }
                        }catch (Exception e){

                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.e("","");
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Log.e("","");
                    }
                })
                .build()
                .post();
    }

    /**
     * Uploads the file as the request body to the avatar endpoint, with the stored token in the
     * header.
     */
    public void upLoadAvatar(File avatarfile, final UserCenterFrgPresenter presenter){
        OkHttpUtils.postFile()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/account/uploadaccountavatar")
                .file(avatarfile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is parsed the same way as in the other calls, so a body that
                        // is not a JSON object throws here.
                        JSONObject jsonObject = JSON.parseObject(response);
                        BaseData baseData = JSON.toJavaObject(jsonObject, BaseData.class);
                        baseData.getCode();
                    }
                });
    }

    /**
     * The account is identified only by the token header. The request carries no other parameters.
     */
    public void getUserInfo(String accountId, final UserCenterFrgPresenter presenter){
        OkHttpUtils
                .get()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/account/accounthomeinfo")
                .build()
                .execute(new StringCallback(){

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            // The whole reply maps straight to AccounthomeinfoData, which carries
                            // its own code, so the separate BaseData step is not used here.
                            AccounthomeinfoData userInfoData = JSON.toJavaObject(jsonObject, AccounthomeinfoData.class);
                            if (userInfoData.getCode() == 0){
                                presenter.returnUserInfo(userInfoData);
                            }
                        }catch (Exception e){
                            // Any parse or mapping exception is logged with an empty message, and
                            // the presenter is not called.
                            Log.e("","");
                        }
                    }
                });
    }

    /**
     * The GoodsDto is serialised with Gson and posted as a UTF-8 JSON body, while the reply is
     * read back with fastjson. The result uses the PddGoodsData type, as do the other two
     * getgoodinfo calls.
     */
    public void getTbData(GoodsDto goodsDto, final GoodsFrgPresenter presenter){
        OkHttpUtils.postString()
                .url("https://shop-api.example/api/v1/taobao/getgoodinfo")
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .content(new Gson().toJson(goodsDto))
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
                            PddGoodsData pddGoodsData = JSON.toJavaObject(jsonObject, PddGoodsData.class);
                            // Only the data part of the reply is passed on, not the wrapper with
                            // its code.
                            if (pddGoodsData.getCode() == 0){
                                presenter.returnPddData(pddGoodsData.getData());
                            }
                        }catch (Exception e){
                            Log.e("","");
                        }

                    }
                });

    }

    /**
     * The caller supplies the full URL, and the type string is only echoed back to the presenter
     * with the result.
     */
    public void getUrl(String url, final FeaturedFrgPresenter presenter, final String type){
        OkHttpUtils.get()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            UrlData urlData = JSON.toJavaObject(jsonObject, UrlData.class);
                            // A reply with code 0 but no data throws a NullPointerException on
                            // getData().getUrl(). The catch below logs it, and the presenter gets
                            // nothing.
                            if (urlData.getCode() == 0){
                                presenter.returnUrl(urlData.getData().getUrl(),type);
                            }
                        }catch (Exception e){
                            Log.e("","");
                        }
                    }
                });
    }

    /**
     * Does the same as getTbData but posts to the pdd goods-info path. The reply shape and the
     * presenter callback are the same.
     */
    public void getPdd(GoodsDto goodsDto, final GoodsFrgPresenter presenter){
        OkHttpUtils.postString()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/pdd/getgoodinfo")
                .content(new Gson().toJson(goodsDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            // The reply is mapped in one step to PddGoodsData, with no separate
                            // BaseData check.
                            PddGoodsData pddGoodsData = JSON.toJavaObject(jsonObject, PddGoodsData.class);
                            if (pddGoodsData.getCode() == 0){
                                presenter.returnPddData(pddGoodsData.getData());
                            }
                        }catch (Exception e){
                            Log.e("","");
                        }
                    }
                });
    }

    /**
     * Does the same as getPdd but posts to the jd goods-info path, so the three goods-info calls
     * share the presenter method returnPddData.
     */
    public void getJD(GoodsDto goodsDto, final GoodsFrgPresenter presenter){
        OkHttpUtils.postString()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/jd/getgoodinfo")
                .content(new Gson().toJson(goodsDto))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            // The jd reply is read with the same PddGoodsData mapping, so it must
                            // share that JSON shape for the data to come through.
                            PddGoodsData pddGoodsData = JSON.toJavaObject(jsonObject, PddGoodsData.class);
                            if (pddGoodsData.getCode() == 0){
                                presenter.returnPddData(pddGoodsData.getData());
                            }
                        }catch (Exception e){
                            Log.e("","");
                        }

                    }
                });
    }

    /**
     * Sends the bean's goodid, itemurl and has_coupon fields as query parameters on a GET with the
     * stored token.
     */
    public void getUrl(JDUrlBean jdUrlBean, final GoodsFrgPresenter presenter){
        OkHttpUtils.get()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .addParams("goodid",jdUrlBean.getGoodid())
                .addParams("itemurl",jdUrlBean.getItemurl())
                .addParams("has_coupon",jdUrlBean.getHas_coupon())
                .url("https://shop-api.example/api/v1/jd/getgenerateurl")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try{
                            JSONObject jsonObject = JSON.parseObject(response);
                            JDUrlData jdUrlData = JSON.toJavaObject(jsonObject, JDUrlData.class);
                            // Unlike the other getUrl, this overload hands over the whole
                            // JDUrlData object rather than a single URL string.
                            if (jdUrlData.getCode() == 0){
                                presenter.returnUrl(jdUrlData);
                            }
                        }catch (Exception e){
                            Log.e("","");
                        }

                    }
                });
    }


    /**
     * The bodyJson is posted verbatim as application/json, so the caller must supply well-formed
     * JSON. isRefresh is passed back unchanged with the list.
     */
    public void orderGetorderlist(String bodyJson,final boolean isRefresh,final OrderListFrgPresenter presenter){
        OkHttpUtils.postString()
                .addHeader("authorization","Bearer " + Hawk.get("token"))
                .url("https://shop-api.example/api/v1/order/getorderlist")
                .content(bodyJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only the mapping step below is inside the try, so a body that is not
                        // valid JSON throws here and escapes the catch.
                        JSONObject jsonObject = JSON.parseObject(response);

                        try{
                            WHOrderListData whOrderListData = JSON.toJavaObject(jsonObject, WHOrderListData.class);
                            // The order list and the caller's isRefresh flag go back together, so
                            // the presenter can decide whether to replace or append.
                            if (whOrderListData.getCode()==0){
                                presenter.returnOrderList(whOrderListData,isRefresh);
                            }
                        }catch (Exception e){
                            // Mapping failures are logged with their exception text, and the
                            // presenter receives nothing.
                            Log.e("ASDF",e.toString());
                        }
                    }
                });
    }
}
