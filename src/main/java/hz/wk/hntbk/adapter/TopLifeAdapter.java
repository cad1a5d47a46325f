/*
 * Binds "top life" posts into one of three row layouts, picked from the post type and the number
 * of cover images. Types "1" and "2" share the first layout and differ only in the player icon.
 * Type "3" uses the second layout for three covers and the third layout for one cover. Each branch
 * makes one layout section visible, hides the other two and fills that section's title, time and
 * read count. All cover loads use the same Glide settings.
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.TopLifeBean;

import java.util.List;

public class TopLifeAdapter extends BaseQuickAdapter<TopLifeBean, BaseViewHolder> implements LoadMoreModule {


    public TopLifeAdapter(int layoutResId, @Nullable List<TopLifeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopLifeBean item) {
        // Each branch sets all three section visibilities, because a recycled view may still show
        // the section of another post type.
        if (item.getType().equals("1")) {
            holder.getView(R.id.item_top_life_1).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_top_life_2).setVisibility(View.GONE);
            holder.getView(R.id.item_top_life_3).setVisibility(View.GONE);
            holder.setText(R.id.item_top_life_name1, item.getTitle());
            holder.setText(R.id.item_top_time1, item.getCreatetime());
            // The read count gets the suffix 阅读, so 120 shows as "120阅读".
            holder.setText(R.id.item_top_read1, item.getReadnum() + "阅读");
            // A recycled row may still show the player icon of a video post.
            holder.getView(R.id.item_top_life_player).setVisibility(View.GONE);
            // The try block catches the exception from get(0) on an empty or null cover list, so
            // the row still shows its text without an image.
            try {
                String imgUrl = item.getCovimgs().get(0).getImgpath();
                // Covers are center-cropped and kept out of the memory cache. Only the decoded
                // resource is cached on disk, and the image fades in over 200 ms. Every branch of
                // this method uses these settings.
                Glide.with(getContext())
                        .load(imgUrl)
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_top_life_img1));
            } catch (Exception e) {
            }
        } else if (item.getType().equals("2")) {
            // Same views as type "1". This branch shows the player icon, which type "1" hides.
            holder.getView(R.id.item_top_life_1).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_top_life_2).setVisibility(View.GONE);
            holder.getView(R.id.item_top_life_3).setVisibility(View.GONE);
            holder.setText(R.id.item_top_life_name1, item.getTitle());
            holder.setText(R.id.item_top_read1, item.getReadnum() + "阅读");
            holder.setText(R.id.item_top_time1, item.getCreatetime());
            holder.getView(R.id.item_top_life_player).setVisibility(View.VISIBLE);
            try {
                String imgUrl = item.getCovimgs().get(0).getImgpath();
                Glide.with(getContext()).load(imgUrl)
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_top_life_img1));
            } catch (Exception e) {

            }
        } else if (item.getType().equals("3") && item.getCovimgs().size() == 1) {
            holder.getView(R.id.item_top_life_1).setVisibility(View.GONE);
            holder.getView(R.id.item_top_life_2).setVisibility(View.GONE);
            holder.getView(R.id.item_top_life_3).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_top_life_name3, item.getTitle());
            holder.setText(R.id.item_top_read3, item.getReadnum() + "阅读");
            holder.setText(R.id.item_top_time3, item.getCreatetime());
            try {
                // The size check above already guarantees that index 0 exists.
                String imgUrl = item.getCovimgs().get(0).getImgpath();
                Glide.with(getContext()).load(imgUrl)
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_top_life_img3));
            } catch (Exception e) {

            }
        } else if (item.getType().equals("3") && item.getCovimgs().size() == 3) {
            holder.getView(R.id.item_top_life_1).setVisibility(View.GONE);
            holder.getView(R.id.item_top_life_2).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_top_life_3).setVisibility(View.GONE);
            holder.setText(R.id.item_top_life_name2, item.getTitle());
            holder.setText(R.id.item_top_read2, item.getReadnum() + "阅读");
            holder.setText(R.id.item_top_time2, item.getCreatetime());
            try {
                // The three loads run in order inside one try block. If one of them throws, the
                // loads that come after it are skipped, and the earlier ones still go ahead.
                String imgUrl = item.getCovimgs().get(0).getImgpath();
                Glide.with(getContext()).load(imgUrl)
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_top_life_img2_1));

                // Index 1 goes to the middle image view.
                Glide.with(getContext()).load(item.getCovimgs().get(1).getImgpath())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_top_life_img2_2));

                // Index 2 goes to the last image view.
                Glide.with(getContext()).load(item.getCovimgs().get(2).getImgpath())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_top_life_img2_3));

            } catch (Exception e) {

            }
        }
    }
}
