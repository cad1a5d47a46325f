/*
 * Shows goods rows inside a category list with the name, price, original price, monthly sales and
 * a cover image, plus an add button whose click handler has an empty body.
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodListBean;

import java.util.List;

public class WhCateGoodsAdapter  extends BaseQuickAdapter<GoodListBean, BaseViewHolder> {
    public WhCateGoodsAdapter(int layoutResId, @Nullable List<GoodListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodListBean item) {

        holder.setText(R.id.item_wh_cate_goods_name,item.getName());
        // Prices are shown as the bean returns them, with no ￥ prefix. The original price gets no
        // strike-through in this adapter.
        holder.setText(R.id.item_wh_cate_goods_price,item.getPrice());
        holder.setText(R.id.item_wh_cate_goods_or_price,item.getOriginalprice());
        // Sales get the prefix 月销, so 35 shows as "月销35".
        holder.setText(R.id.item_wh_cate_goods_salenum,"月销"+item.getSalenum());
        holder.getView(R.id.item_wh_cate_goods_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // The try block catches any image-loading exception, such as a null cover URL, so a
        // failure never escapes convert.
        try {
            // A URL counts as a GIF only if its exact text ends in "gif", and case matters. Static
            // covers are not cropped, are kept out of the memory cache and fade in over 200 ms.
            if (!item.getCoverphotourl().endsWith("gif")) {
                Glide.with(getContext())
                        .load(item.getCoverphotourl())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_wh_cate_goods_img));
            }else {
                //设置gif图的属性
                // GIFs decode as ARGB_8888 with Glide's default caching.
                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getCoverphotourl())
                        .into((ImageView) holder.getView(R.id.item_wh_cate_goods_img));
            }

        } catch (Exception e){

        }
    }
}
