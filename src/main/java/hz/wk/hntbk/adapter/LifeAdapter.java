/*
 * Binds each ShopBean to a row in the life list showing the shop name, address, distance in
 * kilometres, an optional offer label and the door photo. LoadMoreModule lets the list load
 * further pages through BaseQuickAdapter, which calls convert for each item it shows.
 */
package hz.wk.hntbk.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.ShopBean;

import java.util.List;

/**
 * 生活列表
 */
public class LifeAdapter extends BaseQuickAdapter<ShopBean,BaseViewHolder> implements LoadMoreModule{
    public LifeAdapter(int layoutResId, List<ShopBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        helper.setText(R.id.item_life_shopname,item.getShopname());
        helper.setText(R.id.item_life_shop_loca,item.getAddress());
        // The distance is joined as it comes, with no rounding, between a fixed prefix and "km". A
        // value of 1.5, for example, shows as the prefix then "1.5km".
        helper.setText(R.id.item_life_juli,"距您" + item.getDistince()+"km");

        // The offer view is hidden when the offer name is null or empty and shown otherwise. Both
        // branches set visibility because a recycled row would otherwise keep the last row's
        // state.
        if (TextUtils.isEmpty(item.getYhqname())) {
            helper.getView(R.id.item_life_maifan).setVisibility(View.GONE);
        } else {

            helper.getView(R.id.item_life_maifan).setVisibility(View.VISIBLE);
            helper.setText(R.id.item_life_maifan,item.getYhqname());
        }

        try {
            // A door photo whose URL ends in "gif" plays animated. Others are center-cropped, kept
            // out of the memory cache and faded in over 200 ms. A null URL throws at endsWith and
            // the catch drops it.
            if (!item.getDoorphotourl().endsWith("gif")) {
                Glide.with(getContext())
                        .load(item.getDoorphotourl())
                        .centerCrop()
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) helper.getView(R.id.item_life_img));
            } else {

                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getDoorphotourl())
                        .into((ImageView) helper.getView(R.id.item_life_img));
            }
        } catch (Exception e) {
        }

    }
}
