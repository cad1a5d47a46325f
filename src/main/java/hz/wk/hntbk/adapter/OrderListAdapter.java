/*
 * Binds order rows. Each row shows a status label, action buttons chosen by the order status, one
 * inflated goods view per detail line, and a summary of total quantity and total price. Button
 * clicks go to the single OrderListListener registered through setOrderListListener, with the
 * order id, plus the total price for payment. Implementing LoadMoreModule lets the list page in
 * further orders.
 */
package hz.wk.hntbk.adapter;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.WHOrderListBean;
import hz.wk.hntbk.widget.ScaleImageView;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<WHOrderListBean, BaseViewHolder> implements LoadMoreModule {

    public OrderListAdapter(int layoutResId, List<WHOrderListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, WHOrderListBean item) {
        TextView tv_pay = holder.getView(R.id.item_order_list_goods_pay);
        TextView tv_cancel = holder.getView(R.id.item_order_list_goods_cancel);
        TextView tv_del = holder.getView(R.id.item_order_list_goods_del);
        TextView tv_pinjia = holder.getView(R.id.item_order_list_goods_pinjia);
        // Listeners are attached again on every bind, so the captured item is the one this
        // recycled row currently shows. A click before setOrderListListener has been called does
        // nothing.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListListener != null) {
                    orderListListener.pay(item.getId(), item.getTotalprice());
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListListener != null) {
                    orderListListener.cancel(item.getId());
                }
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListListener != null) {
                    orderListListener.del(item.getId());
                }
            }
        });
        tv_pinjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListListener != null) {
                    orderListListener.pinjia(item.getId());
                }
            }
        });

        // Status "1" is the only case that shows the pay button, and "4" the only one that shows
        // the review button. Delete is visible for all four codes, and cancel stays hidden in
        // every branch.
        if (item.getOrderstatus().equals("1")) {
            holder.setText(R.id.item_order_list_status, "待付款");
            tv_pay.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            tv_pinjia.setVisibility(View.GONE);
        } else if (item.getOrderstatus().equals("2")) {
            holder.setText(R.id.item_order_list_status, "代发货");
            tv_pay.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            tv_pinjia.setVisibility(View.GONE);
        } else if (item.getOrderstatus().equals("3")) {
            holder.setText(R.id.item_order_list_status, "待收货");
            tv_pay.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            tv_pinjia.setVisibility(View.GONE);
        } else if (item.getOrderstatus().equals("4")) {
            holder.setText(R.id.item_order_list_status, "待评价");
            tv_pay.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_del.setVisibility(View.VISIBLE);
            tv_pinjia.setVisibility(View.VISIBLE);
        }

        // The goods container is reused with the row, so its old children are removed before this
        // order's details are added.
        LinearLayout linearLayout = holder.getView(R.id.item_order_list_goods_list);
        linearLayout.removeAllViews();
        // count sums the goodnum of each detail line; for example, details with "2" and "3" give
        // 5.
        int count = 0;
        for (int i = 0; i < item.getDetails().size(); i++) {
            View goods = View.inflate(getContext(), R.layout.include_goods_info, null);
            ((TextView) goods.findViewById(R.id.item_order_list_goodsname)).setText(item.getDetails().get(i).getGoodname());
            ((TextView) goods.findViewById(R.id.item_order_list_price)).setText("￥" + item.getDetails().get(i).getGoodprice());
            ((TextView) goods.findViewById(R.id.item_order_list_attr)).setText(item.getDetails().get(i).getAttribute());
            ((TextView) goods.findViewById(R.id.item_order_list_num)).setText("x" + item.getDetails().get(i).getGoodnum());
            ScaleImageView img = goods.findViewById(R.id.item_order_list_img);
            // If goodnum does not parse as an integer, the exception skips both the count and the
            // image load for that detail. The goods view with its texts is still added below.
            try {
                count += Integer.parseInt(item.getDetails().get(i).getGoodnum());
                Glide
                        .with(getContext())
                        .load(item.getDetails().get(i).getCoverphotourl())
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(img);
            } catch (Exception e) {
                Log.e("", "");
            }
            linearLayout.addView(goods);
        }

        // Example: count 5 and total price "99.00" give "共5件商品  合计99.00".
        holder.setText(R.id.item_order_list_goods_des, "共" + count + "件商品  合计" + item.getTotalprice());
    }

    public void setOrderListListener(OrderListListener orderListListener) {
        this.orderListListener = orderListListener;
    }

    private OrderListListener orderListListener;

    /**
     * Callbacks receive ids as strings taken from the order bean. pinjia is the action behind the
     * button that only status "4" shows.
     */
    public interface OrderListListener {
        void pay(String id, String totalprice);

        void cancel(String id);

        void del(String id);

        void pinjia(String id);
    }
}
