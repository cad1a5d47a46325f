/*
 * Binds each image URL string in the list to the itm_goods_img_img view of its row, so the product
 * detail carousel pages through the pictures. Glide loads every URL the same way, whether it is a
 * GIF or not.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;

import java.util.List;

/**
 * 商品详情的商品轮播
 */
public class GoodsImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GoodsImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The load skips the memory cache, keeps only decoded results on disk and fades in over
        // 200 ms. Nothing catches an exception thrown by this call.
        Glide.with(getContext()).
                load(item)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .transition(DrawableTransitionOptions.withCrossFade(200))
            .into((ImageView) helper.getView(R.id.itm_goods_img_img))
        ;
    }
}
