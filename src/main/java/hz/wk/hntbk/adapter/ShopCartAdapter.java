/*
 * Binds shopping cart rows and turns each control into a call on IShopCart. Delete, decrease,
 * increase and the check toggle each pass the cart item id, and the count buttons also pass the
 * current count string. The adapter never changes quantities or removes items itself; it only
 * shows what the data holds, so IShopCart must update the list and refresh it. The RecyclerView
 * reference lets the check listener defer its work while a layout pass is running.
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.CartListBean;
import hz.wk.hntbk.mvp.i.IShopCart;

import java.util.List;

public class ShopCartAdapter extends BaseQuickAdapter<CartListBean, BaseViewHolder> implements LoadMoreModule {
    private IShopCart iShopCart;
    /**
     * Used only to test isComputingLayout and to post deferred work from the check listener.
     */
    RecyclerView recyclerView;

    public ShopCartAdapter(int layoutResId, List<CartListBean> data, IShopCart iShopCart, RecyclerView recyclerView) {
        super(layoutResId, data);
        this.iShopCart = iShopCart;
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, CartListBean item) {
        helper.setText(R.id.item_shop_cart_name, item.getGoodname());
        helper.setText(R.id.item_shop_cart_price, item.getPrice());
        helper.setText(R.id.item_shop_cart_count, item.getGoodnum());

        //删除商品
        helper.getView(R.id.trash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iShopCart.delGoods(item.getId());
            }
        });

        //减
        helper.getView(R.id.item_shop_cart_minute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current goodnum is passed unchanged; any limit, such as a minimum of one, is
                // left to IShopCart.
                iShopCart.minusGoodsCount(item.getId(), item.getGoodnum());
            }
        });

        //加
        helper.getView(R.id.item_shop_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iShopCart.addGoodsCount(item.getId(), item.getGoodnum());
            }
        });

        //check
        CheckBox item_shop_cart_cb = helper.getView(R.id.item_shop_cart_cb);
        // The listener is attached before setChecked below. So when a recycled checkbox holds a
        // different state than item.isCheck(), binding itself fires this listener with the item's
        // own state, which calls checkGoods and notifyItemChanged.
        item_shop_cart_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // RecyclerView throws IllegalStateException if an adapter change is notified while
                // it computes layout, as happens when this fires from inside convert. Posting runs
                // the same two steps after the layout pass.
                if (recyclerView.isComputingLayout()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            iShopCart.checkGoods(item.getId(), isChecked);
                            // getAdapterPosition is read when the runnable runs, so it gives the
                            // holder's position at that moment rather than at bind time.
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    });
                } else {
                    iShopCart.checkGoods(item.getId(), isChecked);
                    notifyItemChanged(helper.getAdapterPosition());
                }

            }
        });
        item_shop_cart_cb.setChecked(item.isCheck());

        try {
            // The suffix test is case-sensitive, and a null URL throws, leaving the image
            // unloaded. Static images keep the memory cache and store the decoded resource on
            // disk. GIFs use Glide's default disk strategy and ARGB_8888 decoding.
            if (!item.getCoverphotourl().endsWith("gif")) {
                Glide
                        .with(getContext())
                        .load(item.getCoverphotourl())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into((ImageView) helper.getView(R.id.item_shop_cart_img));
            } else {
                Glide
                        .with(getContext())
                        .asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getCoverphotourl())
                        .into((ImageView) helper.getView(R.id.item_shop_cart_img));
            }
        } catch (Exception e) {
        }

    }
}
