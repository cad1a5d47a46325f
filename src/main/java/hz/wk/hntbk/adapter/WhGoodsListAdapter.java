/*
 * Shows goods rows with the name, price, a struck-through original price, monthly sales and a
 * cover image. The image is loaded as a GIF or as a static image depending on the URL suffix.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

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

public class WhGoodsListAdapter extends BaseQuickAdapter<GoodListBean, BaseViewHolder> {
    public WhGoodsListAdapter(int layoutResId, @Nullable List<GoodListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListBean item) {
        helper.setText(R.id.item_wh_goods_list_name, item.getName());
        // Both prices are shown as the bean returns them, with no currency prefix.
        helper.setText(R.id.item_wh_goods_list_price, item.getPrice());
        helper.setText(R.id.item_wh_goods_list_or_price, item.getOriginalprice());
        // Sales get the prefix 月销, so 12 shows as "月销12".
        helper.setText(R.id.item_wh_goods_list_sale, "月销"+item.getSalenum());
        TextView tv = helper.getView(R.id.item_wh_goods_list_or_price);
        // setFlags replaces the paint's whole flag set with only the strike-through flag, rather
        // than adding it to the existing flags.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The try block catches any exception from the image step, such as a null cover URL, so
        // convert never throws from here.
        try {
            // The URL must end in exactly "gif" to take the GIF path. Static covers skip the
            // memory cache, cache only the decoded resource on disk and fade in over 200 ms.
            if (!item.getCoverphotourl().endsWith("gif")) {
                Glide.with(getContext())
                        .load(item.getCoverphotourl())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_wh_goods_list_img));
            }else {
                //设置gif图的属性
                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getCoverphotourl())
                        .into((ImageView) helper.getView(R.id.item_wh_goods_list_img));
            }

        } catch (Exception e){

        }

    }
}
