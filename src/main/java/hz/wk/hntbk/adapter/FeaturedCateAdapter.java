/*
 * Shows image-only tiles for BannerBean items, loading each image URL with Glide. Still pictures
 * are centre-cropped, skip the memory cache, keep only the decoded resource on disk and cross-fade
 * over 200 ms. URLs ending in "gif" load animated in ARGB_8888 and are cached on disk in full.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.BannerBean;

import java.util.List;

public class FeaturedCateAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    /**
     * The raw List is passed as it is. Its items must be BannerBean, or convert throws a
     * ClassCastException when a row is bound.
     */
    public FeaturedCateAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BannerBean item) {
        try {
            if (!item.getImageurl().endsWith("gif")) {
                Glide.with(getContext()).load(item.getImageurl())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_featured_cate_img));
            } else {
                // The empty RequestOptions adds no settings. DiskCacheStrategy.ALL keeps both the
                // source and the decoded data on disk.
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(getContext()).asGif().format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getImageurl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.item_featured_cate_img));
            }
        }catch (Exception e){

        }

    }
}
