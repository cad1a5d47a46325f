/*
 * Binds each GoodsWareHouseBean to a warehouse row showing the title, original price, return
 * amount, discounted price, shop name, sales volume, a store label and the product picture. The
 * return and share amounts both show the commission, each with its own prefix. LoadMoreModule lets
 * the list load more pages through BaseQuickAdapter.
 */
package hz.wk.hntbk.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodsWareHouseBean;

import java.util.List;

public class GoodsWarehouseAdapter extends BaseQuickAdapter<GoodsWareHouseBean, BaseViewHolder> implements LoadMoreModule {

    public GoodsWarehouseAdapter(int layoutResId, List<GoodsWareHouseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsWareHouseBean item) {
        helper.setText(R.id.item_goods_ware_name,item.getTitle());
        helper.setText(R.id.item_goods_ware_orprice,"￥"+item.getOriginalprice());
        helper.setText(R.id.item_goods_ware_reprice,"返"+item.getCommission());
        helper.setText(R.id.item_goods_ware_price,"￥"+item.getDisprice());
        helper.setText(R.id.item_goods_ware_shopname,item.getShop_title());
        // String concatenation turns a null volume into the text "null" after the prefix instead
        // of throwing.
        helper.setText(R.id.item_goods_ware_sale,"热销" + item.getVolume());
        helper.setText(R.id.item_goods_ware_share_price,"分享赚" + item.getCommission());
        TextView logo = helper.getView(R.id.item_goods_ware_logo);
        // Only user_type "0" and "1" set the label, and both use the same background. A missing
        // user_type sets neither.
        if ("0".equals(item.getUser_type())) {
            logo.setText("淘宝");
            logo.setBackgroundResource(R.drawable.tao);
        } else if ("1".equals(item.getUser_type())) {
            logo.setText("天猫");
            logo.setBackgroundResource(R.drawable.tao);
        }

        try {

            // Every picture loads the same way, with a 200 ms cross-fade and no separate GIF
            // branch like the other list adapters have. The catch drops any exception from the
            // load.
            Glide.with(getContext()).load
                    (item.getPict_url())
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into((ImageView) helper.getView(R.id.item_goods_ware_img));
        } catch (Exception e) {
        }

    }
}
