/*
 * Binds favorites into rows showing the goods name, the price, a rebate line and the picture. The
 * delete button passes the item's source and goods id to a FavoritesListener. The adapter never
 * removes the row itself, so the listener has to update the data and refresh the list.
 * Implementing LoadMoreModule lets the list add a load-more footer.
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.FavoriteBean;

import java.util.List;

public class FavoritesAdapter extends BaseQuickAdapter<FavoriteBean, BaseViewHolder> implements LoadMoreModule {
    public FavoritesAdapter(int layoutResId, List<FavoriteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FavoriteBean item) {
        helper.setText(R.id.itrm_favorite_name, item.getGoodname());
        helper.setText(R.id.itrm_favorite_price, item.getGoodprice());
        // A return amount of 2.5 shows "购买返2.5元".
        helper.setText(R.id.itrm_favorite_r_price, "购买返" + item.getReturnamount() + "元");
        helper.getView(R.id.item_favo_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete taps are ignored.
                if (favoritesListener != null) {
                    favoritesListener.del(item.getSource(), item.getGoodid());
                }
            }
        });
        // The picture has no GIF branch and uses Glide's default caching with a 200 ms cross-fade.
        Glide.with(getContext()).load(item.getGoodpicurl())
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into((ImageView) helper.getView(R.id.itrm_favorite_img));
    }

    private FavoritesListener favoritesListener;

    public void setFavoritesListener(FavoritesListener favoritesListener) {
        this.favoritesListener = favoritesListener;
    }

    public interface FavoritesListener {
        void del(String source, String id);
    }
}
