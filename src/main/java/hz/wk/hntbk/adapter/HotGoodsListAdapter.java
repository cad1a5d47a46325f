/*
 * Binds each GoodsBean to a hot-goods row showing the title, coupon, commission, price after
 * coupon, a struck-through original price and the product picture. It uses the same GoodsBean as
 * GoodsListAdapter but fills a different layout, with no shop, type or marker data. LoadMoreModule
 * lets the list fetch more pages through BaseQuickAdapter.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodsBean;

import java.util.List;

public class HotGoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> implements LoadMoreModule {

    public HotGoodsListAdapter(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.item_hot_goods_name,item.getTitle());
        helper.setText(R.id.hot_goods_coupon_anount,"券" + item.getCoupon_amount());
        helper.setText(R.id.hot_goods_commission,"返" + item.getCommission());
        helper.setText(R.id.hot_goods_disprice,"券后价  ￥"+item.getDisprice());
        TextView originalprice = helper.getView(R.id.hot_goods_originalprice);
        // setFlags overwrites the paint's whole flag set with strike-through only, instead of
        // adding it to the flags already there.
        originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalprice.setText("￥"+item.getOriginalprice());
        try {

            // A URL ending in "gif" plays as an animated GIF. Other pictures skip the memory cache
            // and fade in over 200 ms. A null URL throws at endsWith, the catch drops it, and the
            // row gets no image.
            if (!item.getPict_url().endsWith("gif")) {

                Glide.with(getContext()).load(item.getPict_url())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_hot_goods_img));
            } else {
                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getPict_url())
                        .into((ImageView) helper.getView(R.id.item_hot_goods_img));
            }
        } catch (Exception e) {
        }

    }
}
