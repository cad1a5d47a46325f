package hz.wk.hntbk.mvp.i;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;

/**
 * Paging, category name and coupon flag are all passed as strings.
 */
public interface ICate {

    interface M{
        void getcatgorygoodlist(Context context, String pagination,String categoryName,String  hasCoupon);//获取分类列表

    }

    interface VP{
        void getcatgorygoodlist(Context context, String pagination,String categoryName,String  hasCoupon);//获取分类列表
        void returnGoodsList(BannerData data);

    }


}
