package hz.wk.hntbk.mvp.i;

import android.content.Context;

import hz.wk.hntbk.data.BannerData;
import hz.wk.hntbk.data.GoodCatListData;

/**
 * getGoodCatList answers through returnGoodCatList and getbannerlist through returnBannerData;
 * type is not passed back.
 */
public interface IWhHome {

    interface M{
        void getGoodCatList(Context context);
        void getbannerlist(Context context,int type);//获取头部banner
    }

    interface VP{
        void getGoodCatList(Context context);
        void getbannerlist(Context context,int type);//获取头部banner
        void returnGoodCatList(GoodCatListData data);
        void returnBannerData(BannerData data);
    }

}
