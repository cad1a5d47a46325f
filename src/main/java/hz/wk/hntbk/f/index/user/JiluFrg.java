/*
 * Shows a vertical list whose rows are four empty strings handed to JiluAdapter. No data is loaded
 * from elsewhere.
 */
package hz.wk.hntbk.f.index.user;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.JiluAdapter;
import hz.wk.hntbk.f.Baf;

import java.util.ArrayList;
import java.util.List;

public class JiluFrg extends Baf {
    private RecyclerView recyclerView;
    @Override
    public int getContentViewID() {
        return R.layout.f_jilu;
    }

    @Override
    public void initView() {
            recyclerView=view.findViewById(R.id.f_jilu_rv);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The list holds four empty entries, so the adapter renders four item_jilu rows. Any text
        // in them must come from the layout or the adapter.
        List<String> rows=new ArrayList<>();
        rows.add("");
        rows.add("");
        rows.add("");
        rows.add("");
        JiluAdapter adapter=new JiluAdapter(R.layout.item_jilu,rows);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }
}
