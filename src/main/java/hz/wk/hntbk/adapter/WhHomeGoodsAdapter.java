/*
 * Binds each GoodListBean to one row of a goods list: the name, current and original price with a
 * currency sign, a sales count, and a cover image loaded through Glide. Covers whose URL ends in
 * gif are decoded as animated GIFs, and all other covers load as static images that fade in.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodListBean;

import java.util.List;

public class WhHomeGoodsAdapter extends BaseQuickAdapter<GoodListBean, BaseViewHolder> {
    /**
     * layoutResId must inflate a row that holds every view id used in convert, and data is the
     * list the adapter shows.
     */
    public WhHomeGoodsAdapter(int layoutResId, List<GoodListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListBean item) {
        helper.setText(R.id.item_wh_goods_name,item.getName());
        helper.setText(R.id.item_wh_goods_price,"￥" + item.getPrice());
        helper.setText(R.id.item_wh_goods_or_price,"￥"+item.getOriginalprice());
        helper.setText(R.id.item_wh_goods_sale,"月销"+item.getSalenum());
        // Any exception in the image load, including one from a null cover URL, is swallowed, and
        // the image view is left as it was.
        try {
            // The test is case-sensitive and runs on the raw URL, so a cover ending in GIF, or one
            // with a query string after .gif, takes the static branch.
            if (!item.getCoverphotourl().endsWith("gif")){
                // Static covers skip the memory cache, keep only the decoded and transformed image
                // on disk, and fade in over 200 ms.
                Glide.with(getContext()).load(item.getCoverphotourl())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_wh_goods_img));
            }else {
                // GIFs decode as ARGB_8888 (full colour with alpha) and use Glide's default
                // caching.
                Glide.with(getContext()).asGif().format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getCoverphotourl())
                        .into((ImageView) helper.getView(R.id.item_wh_goods_img));
            }
        }catch (Exception e){

        }
    }
}
