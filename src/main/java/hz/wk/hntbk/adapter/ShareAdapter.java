/*
 * Binds a grid of shareable images, each with a selection marker. The URL suffix chooses between a
 * static load and an animated GIF load, both into a ScaleImageView, and the check field picks one
 * of two marker drawables.
 */
package hz.wk.hntbk.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.ShareBean;
import hz.wk.hntbk.widget.ScaleImageView;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareBean, BaseViewHolder> {
    public ShareAdapter(int layoutResId, List<ShareBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareBean item) {
        try {
            // The suffix test is case-sensitive. A null URL throws, and the catch leaves the image
            // unloaded, while the marker below is still updated.
            if (!item.getUrl().endsWith("gif")) {
                // Memory caching stays on for these images, and only the decoded resource is kept
                // on disk.
                Glide
                        .with(getContext())
                        .load(item.getUrl())
                        .centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into((ScaleImageView) holder.getView(R.id.item_share_img));
            } else {
                RequestOptions options = new RequestOptions();
                // GIFs are centre-cropped as well and cache both source and decoded data on disk.
                Glide
                        .with(getContext())
                        .asGif()
                        .centerCrop()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(options)
                        .into((ScaleImageView) holder.getView(R.id.item_share_img));
            }
        } catch (Exception e) {
        }
        // Only "1" counts as selected and shows xuanz2; any other value shows xuanz1. The marker
        // is set as a background, so changing the selection means changing check in the data and
        // binding the row again.
        if (item.getCheck().equals("1")) {
            holder.getView(R.id.item_share_select_img).setBackgroundResource(R.mipmap.xuanz2);
        } else {
            holder.getView(R.id.item_share_select_img).setBackgroundResource(R.mipmap.xuanz1);
        }
    }
}
