/*
 * Shows VIP goods in a list that can load more pages, with each row giving the name, the price
 * after a ￥ sign and the cover image.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodListBean;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<GoodListBean, BaseViewHolder> implements LoadMoreModule {
    public VipAdapter(int layoutResId, @Nullable List<GoodListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodListBean item) {
        holder.setText(R.id.item_vip_goods_name, item.getName());
        // For example, a price of 59 shows as "￥59".
        holder.setText(R.id.item_vip_goods_price, "￥" + item.getPrice());
        // This call is not inside a try block, so anything Glide throws here reaches the caller.
        // It keeps Glide's default caching and only adds a 200 ms cross-fade.
        Glide.with(getContext())
                .load(item.getCoverphotourl())
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into((ImageView) holder.getView(R.id.item_vip_goods_img));
    }
}
