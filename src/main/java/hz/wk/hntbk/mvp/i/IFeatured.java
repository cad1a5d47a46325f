/*
 * Declares the featured feed contract: M sends the banner, navigation, hot goods and link
 * requests, and VP repeats those requests and gets each result through a matching return method.
 */
package hz.wk.hntbk.mvp.i;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.GoodsData;

public interface IFeatured {
    interface M {
        void getsuperbrandlist();
        void getbannerlist(Context context,int type);//获取头部banner
        void getNavigationList(Context context,int type);//获取导航
        /**
         * pageSize and pageNum are strings, not numbers, and reach the model unchanged.
         */
        void getHotGoods(Context context, String pageSize, String pageNum, boolean isRefresh);//获得首页热卖商品
        void getUrl(String url, String type);//获得唤起链接
    }

    interface VP {
        void getsuperbrandlist();
        void getbannerlist(Context context,int type);//获取头部banner
        void getNavigationList(Context context,int type);//获取导航
        /**
         * The same isRefresh flag reaches returnHotGoods, so each result carries its request's
         * flag.
         */
        void getHotGoods(Context context, String pageSize, String pageNum,boolean isRefresh);//获得首页热卖商品
        void getUrl(String url, String type);//获得唤起链接

        void returnBannerData(BannerData data);
        /**
         * Unlike returnBannerData, this callback gets the request's type back along with the data.
         */
        void returnNavigationList(BannerData data,int type);
        void returnHotGoods(GoodsData data,boolean isRefresh);
        /**
         * The type string given to getUrl comes back here beside the url.
         */
        void returnUrl(String url, String type);
        void returnsuperbrandlist();
    }

}
