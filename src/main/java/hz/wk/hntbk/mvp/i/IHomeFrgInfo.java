/*
 * Pairs a getsuperbrandlist request on M and VP with VP's returnSuperbrandlist callback, which
 * receives a TbCateOneData.
 */
package hz.wk.hntbk.mvp.i;

import android.content.Context;

import hz.wk.hntbk.data.TbCateOneData;

public interface IHomeFrgInfo {

    interface M{
        void getsuperbrandlist(Context context);
    }

    interface VP{
        void getsuperbrandlist(Context context);
        void returnSuperbrandlist(TbCateOneData data);
    }
}
