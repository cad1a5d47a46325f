/*
 * Shows each school category as its icon only. The icon URL decides between a static load and an
 * animated GIF load, as in SchoolAdapter.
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
import hz.wk.hntbk.data.bean.SchoolCateBean;

import java.util.List;

public class SchoolCateAdapter extends BaseQuickAdapter<SchoolCateBean, BaseViewHolder> {
    public SchoolCateAdapter(int layoutResId, List<SchoolCateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolCateBean item) {
        // A null icon URL throws in endsWith, and the catch swallows it, so the image view gets no
        // new load.
        try {
            // The suffix test is case-sensitive: only URLs ending in lowercase "gif" take the
            // animated branch.
            if (!item.getIconurl().endsWith("gif")) {
                // Static icons are centre-cropped, left out of the memory cache, stored on disk as
                // decoded resources and requested with a 200 ms cross-fade.
                Glide.with(getContext())
                        .load(item.getIconurl())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_school_cate_img));
            } else {
                RequestOptions options = new RequestOptions();
                // Animated icons keep source and decoded data on disk and decode as ARGB_8888,
                // without cropping.
                Glide.with(getContext())
                        .asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getIconurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.item_school_cate_img));
            }
        } catch (Exception e) {
        }
    }
}
