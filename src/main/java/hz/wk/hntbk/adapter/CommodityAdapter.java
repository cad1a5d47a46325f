/*
 * A plain RecyclerView adapter that shows goods in one of two row layouts chosen by setType. It
 * binds the price texts and the picture, and passes row taps to an OnItemClickListener.
 * getItemViewType returns the same type for every position, so the chosen layout applies to all
 * rows. After calling setType, the caller must refresh the list for new holders to use the other
 * layout. Both layouts must hold the same view ids, because one ViewHolder class looks them up.
 */
package hz.wk.hntbk.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.GoodsBean;

import java.util.List;

public class CommodityAdapter extends RecyclerView.Adapter<CommodityAdapter.ViewHolder> {

    /**
     * The list is held as passed in, not copied. getItemCount reads its size, so it must not be
     * null, and changes to it appear only after the caller notifies the adapter.
     */
    private List<GoodsBean> listData;
    private Activity activity;
    private Context context;

    public CommodityAdapter(Context context, List<GoodsBean> listData, Activity activity) {
        this.listData = listData;
        this.activity = activity;
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @NonNull
    @Override
    public CommodityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 and 1 have layouts: 0 inflates item_cate_goods and 1 inflates
        // item_cate_goods2.
        if (viewType == 0) {
            return new CommodityAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate_goods, parent, false));
        } else if (viewType == 1) {
            return new CommodityAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cate_goods2, parent, false));
        }
        return null;
    }


    /**
     * The view type for every row. It defaults to 0, which selects item_cate_goods.
     */
    private int type;

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityAdapter.ViewHolder holder, final int position) {

        // setFlags replaces the paint's whole flag set with the strike-through flag alone. The
        // prices then read like "￥29.9" and "券后价  ￥19.9".
        holder.originalprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.originalprice.setText("￥" + listData.get(position).getOriginalprice());
        holder.name.setText(listData.get(position).getTitle());
        holder.couponAmount.setText("券" + listData.get(position).getCoupon_amount());
        holder.commission.setText("返" + listData.get(position).getCommission());
        holder.disprice.setText("券后价  ￥" + listData.get(position).getDisprice());
        // A tap on the row goes to the listener given to setItemClickListener, if any.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is captured when the row is bound. If rows move without a rebind,
                    // the tap reports whatever item now sits at that index.
                    onItemClickListener.onItemClick(v, listData.get(position), position);
                }
            }
        });
        try {
            // URLs ending in "gif" load as animated GIFs in ARGB_8888. Other URLs skip the memory
            // cache, keep the decoded resource on disk and cross-fade over 200 ms. Any exception
            // here is caught, so the texts stay bound.
            if (!listData.get(position).getPict_url().endsWith("gif")) {
                Glide.with(context).load(listData.get(position).getPict_url())
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .transition(DrawableTransitionOptions.withCrossFade(200))
                        .into(holder.img);
            } else {
                Glide.with(context).asGif().format(DecodeFormat.PREFER_ARGB_8888)
                        .load(listData.get(position).getPict_url()).into(holder.img);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Looks up the views once per holder, so binding a recycled row does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, couponAmount, commission, disprice, originalprice;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.item_cate_goods_img);
            name = view.findViewById(R.id.item_cate_goods_name);
            couponAmount = view.findViewById(R.id.cate_goods_coupon_anount);
            commission = view.findViewById(R.id.cate_goods_commission);
            disprice = view.findViewById(R.id.cate_goods_disprice);
            originalprice = view.findViewById(R.id.cate_goods_originalprice);

        }
    }

    /**
     * Receives the tapped row view, its goods record and its index in the list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, GoodsBean goods, int index);
    }

}
