/*
 * Binds each BannerBean in a list to a row with one image view, item_two_cate_img, which Glide
 * fills from the bean's image URL. The beans and the row layout come in through the constructors,
 * and BaseQuickAdapter calls convert once for each row it shows.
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
import hz.wk.hntbk.data.bean.BannerBean;

import java.util.List;

public class FeaturedTwoAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder>   {

    public FeaturedTwoAdapter(int layoutResId, List<BannerBean> data) {
        super(layoutResId, data);
    }

    public FeaturedTwoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BannerBean item) {
        // If the URL is null, endsWith throws and the catch drops the exception, so no load starts
        // for that row.
        try {

            // The URL's ending picks the decoder. A URL ending in "gif", such as "a.gif", loads as
            // an animated GIF. Any other URL is decoded as a center-cropped still that fades in
            // over 200 ms and is cached on disk only as the decoded result, never in memory.
            if (!item.getImageurl().endsWith("gif")) {

                Glide.with(getContext())
                        .load(item.getImageurl())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_two_cate_img));
            } else {
                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getImageurl())
                        .into((ImageView) holder.getView(R.id.item_two_cate_img));
            }
        } catch (Exception e) {
        }
    }
}
