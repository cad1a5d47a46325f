/*
 * Binds each MingXiBean to a withdrawal detail row showing the creation time, amount, serial
 * number and status name. LoadMoreModule lets the list load more pages through BaseQuickAdapter.
 */
package hz.wk.hntbk.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.MingXiBean;

import java.util.List;

public class MingxiAdapter extends BaseQuickAdapter<MingXiBean, BaseViewHolder> implements LoadMoreModule {
    public MingxiAdapter(int layoutResId, List<MingXiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MingXiBean item) {
        helper.setText(R.id.item_mingxi_time,item.getCreatetime());

        helper.setText(R.id.item_mingxi_price,"提现金额￥"+item.getMoney());
        helper.setText(R.id.item_mingxi_no,"流水号: "+item.getSerialnum());

        // The serial number layout is hidden when the serial number is null or empty. Both
        // branches set visibility so recycled rows never keep a stale state. Its text is still set
        // above either way, so a null value shows as "流水号: null" inside the hidden layout.
        if (TextUtils.isEmpty(item.getSerialnum())) {
            helper.getView(R.id.item_mingxi_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_mingxi_layout).setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.item_mingxi_status,item.getStatusname());
    }
}
