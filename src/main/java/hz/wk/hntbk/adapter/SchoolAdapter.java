/*
 * Binds article rows: title, creation time and read count as text, plus the first cover image from
 * covimgs. The image path picks the loader: a path ending in "gif" loads as an animated GIF, and
 * any other path loads as a cropped static image. Implementing LoadMoreModule lets the list page
 * in more entries.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.SchoolBean;

import java.util.List;

public class SchoolAdapter extends BaseQuickAdapter<SchoolBean, BaseViewHolder> implements LoadMoreModule {

    public SchoolAdapter(int layoutResId, List<SchoolBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SchoolBean item) {
        // Texts are set before the try block, so they still show when the image step throws.
        holder.setText(R.id.item_school_title, item.getTitle());
        holder.setText(R.id.item_school_time, item.getCreatetime());
        holder.setText(R.id.item_school_read, item.getReadnum());
        // An empty covimgs list or a null path throws inside this block. The catch swallows it,
        // and the row gets no newly loaded image.
        try {
            // The suffix check is case-sensitive, so ".GIF" takes the static branch.
            if (!item.getCovimgs().get(0).getImgpath().endsWith("gif")) {
                // Static images skip the memory cache and keep only the decoded resource on disk,
                // with a 200 ms cross-fade requested.
                Glide.with(getContext())
                        .load(item.getCovimgs().get(0).getImgpath())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_school_img));
            } else {
                RequestOptions options = new RequestOptions();
                // GIFs cache both source and decoded data on disk and decode as ARGB_8888.
                Glide.with(getContext())
                        .asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getCovimgs().get(0).getImgpath())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.item_school_img));
            }
        } catch (Exception e) {
        }
    }
}
