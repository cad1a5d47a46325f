/*
 * Binds shop comments into rows showing the nickname, comment text, a star rating and a circular
 * avatar.
 */
package hz.wk.hntbk.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.ShopCommitListBean;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<ShopCommitListBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, @Nullable List<ShopCommitListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommitListBean item) {
        helper.setText(R.id.item_comment_list_name, item.getNickname());
        helper.setText(R.id.item_comment_list_comment,item.getComment());
        RatingBar bar = helper.getView(R.id.item_comment_list_rating);
        try {
            // The starnum string sets how many stars the bar shows, so "4" gives four stars. A
            // value that is not an integer, such as "4.5" or null, throws. It is then logged with
            // its raw value, and the bar keeps its earlier star count.
            bar.setNumStars(Integer.parseInt(item.getStarnum()));
        }catch (Exception e){
            Log.e("ASDF","打分"+item.getStarnum());
        }
        // Every row shows the same bundled avatar icon, cropped to a circle by CircleCrop.
        Glide.with(getContext()).load(R.mipmap.icon_avarat)
                .transform(new CircleCrop()).into((ImageView)helper.getView(R.id.item_comment_list_img));
    }
}
