/*
 * Contract for loading goods: M takes a GoodsDto or JDUrlBean request, and VP repeats those
 * requests and gets results back through returnUrl and returnPddData.
 */
package hz.wk.hntbk.mvp.i;

import android.app.Activity;

import hz.wk.hntbk.data.bean.GoodsDto;
import hz.wk.hntbk.data.bean.JDUrlBean;
import hz.wk.hntbk.data.bean.JDUrlData;
import hz.wk.hntbk.data.bean.PddGoodsBean;

public interface IGoods {

    interface M{
        /**
         * Only getTbData takes an Activity; the other requests need just the request object.
         */
        void getTbData(Activity activity,GoodsDto dto);
        void getJD(GoodsDto dto);
        void getJDUrl(JDUrlBean bean);
        void getPdd(GoodsDto  bean);
    }

    interface VP{

        void getTbData(Activity activity,GoodsDto dto);
        void getJD(GoodsDto dto);
        void getJDUrl(JDUrlBean bean);
        void getPdd(GoodsDto  bean);

        /**
         * 获取京东店铺链接回调
         */
        void returnUrl(JDUrlData jdUrlData);

        void returnPddData(PddGoodsBean bean);
    }
}
