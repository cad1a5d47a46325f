/*
 * Adapter over a list of strings whose rows show the given layout as inflated, since convert
 * writes no item data into them.
 */
package hz.wk.hntbk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class JiluAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public JiluAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
