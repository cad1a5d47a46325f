/*
 * Holds search keywords as strings, but convert is empty, so each row shows only its layout's
 * default content and the keyword is never displayed.
 */
package hz.wk.hntbk.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchKeyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchKeyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }

}
