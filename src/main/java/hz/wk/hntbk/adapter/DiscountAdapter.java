/*
 * Binds merchant activities into rows showing the activity name and a time line. The time line
 * joins the begin and end times with one space, so "9:00" and "21:00" show as "9:00 21:00".
 */
package hz.wk.hntbk.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.MerchantActivityBean;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<MerchantActivityBean, BaseViewHolder> {

    public DiscountAdapter(int layoutResId, @Nullable List<MerchantActivityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantActivityBean item) {
        helper.setText(R.id.item_discount_title, item.getActivityname());
        helper.setText(R.id.item_discount_time, item.getBegtime() + " " + item.getEndtime());
    }
}
