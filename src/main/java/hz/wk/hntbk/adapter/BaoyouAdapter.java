/*
 * Binds goods records into rows showing the title, coupon amount, price after coupon,
 * struck-through original price and sales volume, then loads the picture. Implementing
 * LoadMoreModule lets the list add a load-more footer for fetching further pages.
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
import hz.wk.hntbk.data.bean.BaoyouBean;

import java.util.List;

public class BaoyouAdapter extends BaseQuickAdapter<BaoyouBean, BaseViewHolder> implements LoadMoreModule {

    public BaoyouAdapter(int layoutResId, List<BaoyouBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BaoyouBean item) {

        helper.setText(R.id.item_baoyou_name, item.getTitle());
        // Texts are built by plain concatenation. A coupon amount of 5 shows "5元", and a
        // discounted price of 19.9 shows "券后价19.9".
        helper.setText(R.id.item_baoyou_quanPrice, item.getCoupon_amount() + "元");
        helper.setText(R.id.item_baoyou_price, "券后价" + item.getDisprice());
        helper.setText(R.id.item_baoyou_orpricr, "￥" + item.getOriginalprice());
        helper.setText(R.id.item_baoyou_count, item.getVolume());
        TextView originalprice = helper.getView(R.id.item_baoyou_orpricr);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.item_baoyou_quanPrice, item.getCoupon_amount() + "元");
        try {
            // URLs ending in "gif" load as animated GIFs decoded in ARGB_8888. Other URLs load as
            // plain images with a 200 ms cross-fade, skip the memory cache and keep only the
            // decoded resource on disk. The check is case-sensitive, so ".GIF" takes the plain
            // path. Any exception here is caught, and the row keeps the texts already bound.
            if (!item.getPict_url().endsWith("gif")) {
                Glide.with(getContext()).load(item.getPict_url())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_baoyou_img));
            } else {
                Glide.with(getContext()).asGif().format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getPict_url()).into((ImageView) helper.getView(R.id.item_baoyou_img));
            }
        } catch (Exception e) {

        }
    }
}
