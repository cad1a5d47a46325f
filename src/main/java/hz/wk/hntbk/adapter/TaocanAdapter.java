/*
 * Shows a merchant's package goods in a list, one row per package with its price, crossed-out
 * original price, name and validity days.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.MerchantGoodsBean;

import java.util.List;

public class TaocanAdapter extends BaseQuickAdapter<MerchantGoodsBean, BaseViewHolder> {


    public TaocanAdapter(int layoutResId, @Nullable List<MerchantGoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantGoodsBean item) {
        // Both prices get a ￥ prefix, so a price of 99 shows as "￥99".
        helper.setText(R.id.item_taocan_price, "￥" + item.getPrice());
        helper.setText(R.id.item_taocan_or_price, "￥" + item.getOriginalprice());
        helper.setText(R.id.item_taocan_title, item.getGoodname());
        TextView tv = helper.getView(R.id.item_taocan_or_price);
        // setFlags replaces the paint's whole flag set, so this TextView's paint keeps only the
        // strike-through flag.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The validity value is passed to setText as the bean returns it, with no unit added.
        helper.setText(R.id.item_taocan_day, item.getValiditydays());
    }
}
