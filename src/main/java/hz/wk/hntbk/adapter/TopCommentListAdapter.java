/*
 * Shows comment rows with the author's nickname, comment text and a round avatar loaded through
 * Glide.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.PinLunBean;

import java.util.List;

public class TopCommentListAdapter extends BaseQuickAdapter<PinLunBean, BaseViewHolder> {
    public TopCommentListAdapter(int layoutResId, @Nullable List<PinLunBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinLunBean item) {
        helper.setText(R.id.a_top_life_commit_name, item.getNickname());
        helper.setText(R.id.a_top_life_commit_content, item.getComment());
        // The try block catches any exception thrown while building the Glide request, so a
        // failure there still leaves the name and text set.
        try {
            // circleCrop makes the avatar round. The decoded result is cached on disk, and the
            // image fades in over 200 ms. The memory cache is left on here, unlike the list image
            // rows.
            Glide.with(getContext())
                    .load(item.getAvatar()).dontAnimate()
                    .circleCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into((ImageView) helper.getView(R.id.a_top_life_commit_img));
        } catch (Exception e) {

        }
    }
}
