/*
 * Binds one row per third-party order in a list that can load more pages. It shows the order
 * number, title, unit and total price, count, expected commission, date and status name, then
 * loads the product image and labels the order type. A delete tap passes the order number, not an
 * id, to the optional onDelOrderListener. Taps made before a listener is set do nothing.
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.TGetorderListBean;

import java.util.List;

public class ThirdOrderAdapter extends BaseQuickAdapter<TGetorderListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * This is null until setOnDelOrderListener runs. The click handler checks it at tap time.
     */
    private onDelOrderListener onDelOrderListener;

    public ThirdOrderAdapter(int layoutResId, @Nullable List<TGetorderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TGetorderListBean item) {

        // Each field gets a fixed Chinese label or wrapper. For example, a commission of 1.5 shows
        // as "(预计佣金：1.5)".
        holder.setText(R.id.item_third_order_orderno, "订单号："+item.getOrderno());
        holder.setText(R.id.item_third_order_name, item.getTitle());
        holder.setText(R.id.item_third_order_one_price, "￥"+item.getPrice());
        holder.setText(R.id.item_third_order_count, item.getNum());
        holder.setText(R.id.item_third_order_total_price, "实付￥"+item.getTotalprice());
        holder.setText(R.id.item_third_order_yongjin, "(预计佣金："+item.getCommission()+")");
        holder.setText(R.id.item_third_order_data, "下单日期:"+item.getCreatetime());
        holder.setText(R.id.item_third_order_status, item.getOrderstatusname());
        // The listener receives getOrderno() rather than an id.
        holder.getView(R.id.item_third_order_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDelOrderListener!=null){
                    onDelOrderListener.del(item.getOrderno());
                }
            }
        });
        // The try block catches any image-loading exception, such as a null URL, so the type label
        // below is still set.
        try {
            // A URL counts as a GIF only if its exact text ends in "gif". Unlike the shop order
            // rows, static images here get no centerCrop.
            if (!item.getPict_url().endsWith("gif")) {
                Glide.with(getContext())
                        .load(item.getPict_url())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into((ImageView) holder.getView(R.id.item_third_order_img));
            }else {
                //设置gif图的属性
                // The GIF path uses Glide's default caching, unlike the static path, which skips
                // the memory cache.
                Glide.with(getContext()).asGif()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .load(item.getPict_url())
                        .into((ImageView) holder.getView(R.id.item_third_order_img));


            }

        } catch (Exception e) {

        }
        // The constant is compared first, so a null type throws nothing. It matches no branch, and
        // the type text keeps its earlier value.
        if("1".equals(item.getType())){
            holder.setText(R.id.item_third_order_type,"自购订单");
        }else if("2".equals(item.getType())){
            holder.setText(R.id.item_third_order_type,"推广订单");
        }else if("3".equals(item.getType())){
            holder.setText(R.id.item_third_order_type,"分享订单");
        }

    }

    /**
     * Passing null turns delete taps back into no-ops.
     */
    public void setOnDelOrderListener(onDelOrderListener listener) {
        this.onDelOrderListener = listener;
    }

    /**
     * Gets the order number of the row whose delete button was tapped.
     */
    public interface onDelOrderListener {
        void del(String orderNo);
    }
}
