/*
 * Binds goods records into category rows showing the title, coupon, rebate, price after coupon and
 * struck-through original price, then loads the picture with Glide. Implementing LoadMoreModule
 * lets the list add a load-more footer for further pages.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class CateGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> implements LoadMoreModule {

    public CateGoodsAdapter(int layoutResId, @Nullable List<GoodsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Delegates unchanged to the base class, so rows come from the layout id given to the
     * constructor.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        helper.setText(R.id.item_cate_goods_name, item.getTitle());
        // Prefixes are joined by plain concatenation. For example, coupon 10, commission 3.5 and
        // price 9.9 give "券10", "返3.5" and "券后价  ￥9.9".
        helper.setText(R.id.cate_goods_coupon_anount, "券" + item.getCoupon_amount());
        helper.setText(R.id.cate_goods_commission, "返" + item.getCommission());
        helper.setText(R.id.cate_goods_disprice, "券后价  ￥" + item.getDisprice());
        TextView original = helper.getView(R.id.cate_goods_originalprice);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        original.setText("￥" + item.getOriginalprice());
        try {
            // URLs ending in "gif" load as animated GIFs in ARGB_8888. Other URLs skip the memory
            // cache, keep the decoded resource on disk and cross-fade over 200 ms. Any exception
            // from the URL check or the load is caught, so binding still finishes with the texts
            // set above.
            if (!item.getPict_url().endsWith("gif")) {
                Glide.with(getContext()).load(item.getPict_url())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_cate_goods_img));
            } else {
                Glide.with(getContext()).asGif().format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getPict_url()).into((ImageView) helper.getView(R.id.item_cate_goods_img));
            }
        } catch (Exception e) {

        }

    }

}
