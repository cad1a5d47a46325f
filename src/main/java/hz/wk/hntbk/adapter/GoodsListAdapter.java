/*
 * Binds each GoodsBean to a product list row showing the title, coupon, commission, discounted
 * price and shop name. The row also shows a struck-through original price, a marker view set by
 * show type, a shop label set by goods type, and the product picture. LoadMoreModule lets the list
 * page in more items through BaseQuickAdapter, which calls convert for each item it shows.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Paint;
import android.view.View;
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

/**
 * 商品列表
 */
public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean,BaseViewHolder> implements LoadMoreModule {
    public GoodsListAdapter(int layoutResId, List<GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {

        helper.setText(R.id.item_hot_goods_title,item.getTitle());
        helper.setText(R.id.item_goods_coupon_anount,"券" + item.getCoupon_amount());
        helper.setText(R.id.item_goods_commission,"返" + item.getCommission());
        helper.setText(R.id.item_goods_price, item.getDisprice());
        helper.setText(R.id.item_goods_list_shop_title, item.getShop_title());

        TextView originalprice = helper.getView(R.id.item_goods_originalprice);
        // setFlags replaces the paint's whole flag set with strike-through alone, so any other
        // flag already on this paint is cleared.
        originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        originalprice.setText("￥"+item.getOriginalprice());
        // Both branches set visibility because row views are recycled. If only VISIBLE were set,
        // the marker would stay on later rows whose show type is not "2".
        if ("2".equals(item.getShowtype())) {
            helper.getView((R.id.item_top_life_player)).setVisibility(View.VISIBLE);

        } else {
            helper.getView((R.id.item_top_life_player)).setVisibility(View.GONE);
        }

        TextView logo = helper.getView(R.id.item_goods_list_shop_logo);
        // equals is called on the literal, so a null goods type takes no branch and throws
        // nothing. Types other than "1", "2" and "3" set neither the text nor the background.
        if ("1".equals(item.getGoodtype())) {
            logo.setText("淘");
            logo.setBackgroundResource(R.drawable.tao);
        } else if ("2".equals(item.getGoodtype())) {
            logo.setText("拼");
            logo.setBackgroundResource(R.drawable.pin);
        } else if ("3".equals(item.getGoodtype())) {
            logo.setText("京");
            logo.setBackgroundResource(R.drawable.pin);
        }

        try {

            // A URL ending in "gif" is decoded as an animated GIF. Other URLs load as stills that
            // skip the memory cache and fade in over 200 ms. Any exception, such as a null URL
            // failing at endsWith, is caught and dropped.
            if (!item.getPict_url().endsWith("gif")) {

                Glide.with(getContext()).load(item.getPict_url())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_goods_list_img));
            } else {

                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getPict_url())
                        .into((ImageView) helper.getView(R.id.item_goods_list_img));
            }
        } catch (Exception e) {
        }

    }
}
