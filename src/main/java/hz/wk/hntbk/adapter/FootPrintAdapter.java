/*
 * Binds each PathBean to a list row showing the name, price, return amount, net price after the
 * return, product image, a source label and a ratio percentage. LoadMoreModule lets the list load
 * further pages through BaseQuickAdapter, which calls convert for each item it shows.
 */
package hz.wk.hntbk.adapter;

import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.PathBean;

import java.math.BigDecimal;
import java.util.List;

public class FootPrintAdapter extends BaseQuickAdapter<PathBean, BaseViewHolder> implements LoadMoreModule {
    public FootPrintAdapter(int layoutResId, List<PathBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PathBean item) {
        holder.setText(R.id.item_footprint_name, item.getGoodname());
        holder.setText(R.id.item_footprint_price,"￥"+item.getGoodprice());
        holder.setText(R.id.item_footprint_reprice,"返"+item.getReturnamount());

        try {

            // The net price is the price minus the return, worked out in BigDecimal from the two
            // strings, so "19.90" minus "3.5" gives "16.40" with no float rounding. A string that
            // is not a number throws here, and the rest of the try block is skipped.
            String netPrice =  new BigDecimal(item.getGoodprice()).subtract(new BigDecimal(item.getReturnamount())).toString()
            ;

            holder.setText(R.id.item_footprint_getprice, netPrice);

            Glide.with(getContext()).load
                    (item.getGoodpicurl())
                    .transition(DrawableTransitionOptions.withCrossFade(200))
                    .into((ImageView) holder.getView(R.id.item_footprint_img));

            TextView logo = holder.getView(R.id.item_footprint_logo);
            // Only sources "1", "2" and "3" change the label. Any other source leaves it as it
            // was.
            if (item.getSource().equals("1")) {
                logo.setText("淘");
                logo.setBackgroundResource(R.drawable.tao);
            } else if (item.getSource().equals("2")) {
                logo.setText("京");
            } else if (item.getSource().equals("3")) {
                logo.setBackgroundResource(R.drawable.pin);
                logo.setText("拼");
                logo.setBackgroundResource(R.drawable.pin);
            }

        } catch (Exception e) {

            Log.e("","");
        }

        // This line sits after the try block, so it still runs when the net price or the image
        // above failed.
        holder.setText(R.id.item_footprint_bili,"比例"+item.getRadio().toString()+"%");
    }
}
