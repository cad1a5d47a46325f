/*
 * Renders a category pick list in which each row shows the category name and marks the selected
 * entry.
 */
package hz.wk.hntbk.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.TbCateOneBean;

import java.util.List;

public class PopGoodsCateAdapter extends BaseQuickAdapter<TbCateOneBean, BaseViewHolder> {

    public PopGoodsCateAdapter(int layoutResId, List<TbCateOneBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TbCateOneBean item) {
        holder.setText(R.id.item_pop_goods_cate_tv, item.getName());
        // Selection is stored in the bean as a string. "0" draws grey text and hides the tick
        // view; any other string draws red text and shows the tick. The adapter only reflects
        // state that callers change in the data.
        if (item.getIsSelect().equals("0")) {
            holder.setTextColor(R.id.item_pop_goods_cate_tv, Color.parseColor("#666666"));
            holder.getView(R.id.item_pop_goods_cate_dui).setVisibility(View.GONE);
        } else {
            holder.setTextColor(R.id.item_pop_goods_cate_tv, Color.parseColor("#ff4648"));
            holder.getView(R.id.item_pop_goods_cate_dui).setVisibility(View.VISIBLE);
        }
    }
}
