/*
 * Holds a list of strings for a goods search list but binds nothing; convert leaves each inflated
 * row exactly as its layout defines it.
 */
package hz.wk.hntbk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchGoodsListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchGoodsListAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
