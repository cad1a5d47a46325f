/*
 * Binds each GoodCatListBean to a row whose one image view Glide fills from the bean's icon URL.
 * BaseQuickAdapter calls convert for each shown item from the list passed to the constructor.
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
import hz.wk.hntbk.data.bean.GoodCatListBean;

import java.util.List;

public class GoodCatListAdapter extends BaseQuickAdapter<GoodCatListBean,BaseViewHolder> {


    public GoodCatListAdapter(int layoutResId, List<GoodCatListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCatListBean item) {
        // If the icon URL is null, endsWith throws and the catch drops the exception, so that row
        // gets no load.
        try {
            // An icon whose URL ends in "gif" plays as an animated GIF, and the disk cache keeps
            // both its source and its decoded form. Any other icon is a center-cropped still that
            // fades in over 200 ms and is kept on disk only as a decoded result, never in memory.
            if (!item.getIconurl().endsWith("gif")) {
                Glide.with(getContext())
                        .load(item.getIconurl())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_wh_home_goods_img));
            } else {
                RequestOptions requestOptions = new RequestOptions();
                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getIconurl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.item_wh_home_goods_img));
            }
        } catch (Exception e) {
        }
    }
}
