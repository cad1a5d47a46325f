/*
 * Binds one row per shop order in a list that can load more pages, and passes delete and review
 * taps to a ClickListener set by the host. convert picks the row title from the order type and
 * turns the status code into a label. The status also decides whether the review button shows. It
 * then loads the cover image through Glide and wires the delete button last. Both callbacks
 * receive the order's getId(), and they call the listener directly, so setClickListener has to run
 * before any row is tapped.
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.ShopOrderlistBean;

import java.util.List;

public class ShopOrderAdapter extends BaseQuickAdapter<ShopOrderlistBean, BaseViewHolder>implements LoadMoreModule {

    /**
     * One listener is shared by the click handlers of every row. It is read at tap time, so
     * setting a new one also changes rows that are already bound.
     */
    private ClickListener listener;

    /**
     * Gets the two row actions. Each method receives the bean's getId() value as its id argument.
     */
    public interface ClickListener {

        void onDel(String id);

        void onPinLun(String id);

    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    public ShopOrderAdapter(int layoutResId, @Nullable List<ShopOrderlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopOrderlistBean item) {
        // Type "1" rows show the goods name. Every other type value shows the activity name.
        if (item.getType().equals("1")) {
            holder.setText(R.id.item_shop_order_name, item.getGoodname());
        } else {
            holder.setText(R.id.item_shop_order_name, item.getActivityname());
        }
        // The count gets the suffix 张, so a num of 2 shows as "2张".
        holder.setText(R.id.item_shop_order_num, item.getNum() + "张");
        // Status "1" hides the review button. Statuses "2" and "3" show it and attach a review
        // callback.
        if (item.getOrderstatus().equals("1")) {
            holder.setText(R.id.item_shop_status, "待付款");
            holder.getView(R.id.item_shop_order_pinlun).setVisibility(View.GONE);
        } else if (item.getOrderstatus().equals("2")) {
            holder.setText(R.id.item_shop_status, "已付款");
            holder.getView(R.id.item_shop_order_pinlun).setVisibility(View.VISIBLE);
            // For status "2" the review callback receives getId(), as for status "3".
            holder.getView(R.id.item_shop_order_pinlun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPinLun(item.getId());
                }
            });
        } else if (item.getOrderstatus().equals("3")) {
            holder.setText(R.id.item_shop_status, "已核销");
            holder.getView(R.id.item_shop_order_pinlun).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_shop_order_pinlun).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPinLun(item.getId());
                }
            });
        }
        // The try block catches any exception from image loading, such as endsWith called on a
        // null URL, so the delete button below still gets its listener.
        try {

            // endsWith is case sensitive and checks the whole string. "a.gif" takes the GIF path,
            // while "a.GIF" or "a.gif?v=1" take the static path.
            if (!item.getImgurl().endsWith("gif")) {
                // Static images are center-cropped and kept out of the memory cache. Only the
                // decoded resource is cached on disk, and the image fades in over 200 ms.
                Glide.with(getContext()).load(item.getImgurl()).centerCrop().dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transition(DrawableTransitionOptions.withCrossFade(200)).into((ImageView) holder.getView(R.id.item_shop_order_img));
            } else {
                RequestOptions options = new RequestOptions();
                // GIFs decode as ARGB_8888 and cache both source and result on disk. The empty
                // RequestOptions adds no settings.
                Glide.with(getContext()).asGif().format(DecodeFormat.PREFER_ARGB_8888).load(item.getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(options).into((ImageView) holder.getView(R.id.item_shop_order_img));

            }
        } catch (Exception e) {

        }
        // This is bound after the image step, so it is set even when that step throws.
        holder.getView(R.id.item_shop_order_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDel(item.getId());
            }
        });
    }
}
