/*
 * Binds address records into list rows that show the contact, phone and address, with a default
 * checkbox and edit and delete buttons. Each row's controls pass the item's id to the ISetDef
 * given to setDefListener. That listener has to be set before the user taps anything. The checkbox
 * starts checked when the record's default flag is the string "1".
 */
package hz.wk.hntbk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.bean.AddressListBean;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder> {

    public AddressListAdapter(int layoutResId, @Nullable List<AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AddressListBean item) {
        helper.setText(R.id.item_address_list_name, item.getContacts());
        helper.setText(R.id.item_address_list_tel, item.getPhone());
        helper.setText(R.id.item_address_list_address, item.getAddress());
        CheckBox checkBox = helper.getView(R.id.item_address_list_def);
        // The listener of the item this recycled row showed before must not see the state set here.
        checkBox.setOnCheckedChangeListener(null);
        // The flag must not be null, since equals is called on it. Any value other than "1", such
        // as "0", leaves the box unchecked.
        if (item.getIsdefault().equals("1")) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked sends the id. Unchecking sends nothing, so the listener
                // hears only of a row becoming the default.
                if (isChecked) {
                    iSetDef.setdefAddress(item.getId());
                }
            }
        });
        helper.getView(R.id.item_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSetDef.edit(item.getId());
            }
        });
        helper.getView(R.id.item_address_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSetDef.delAddress(item.getId());
            }
        });
    }

    /**
     * One listener is shared by all rows. It receives the ids for the set-default, edit and delete
     * actions.
     */
    private ISetDef iSetDef;

    public void setDefListener(ISetDef setDef) {
        this.iSetDef = setDef;
    }

    /**
     * The adapter only passes ids through these callbacks and never changes its own list.
     */
    public interface ISetDef {
        void setdefAddress(String id);

        void edit(String id);

        void delAddress(String id);
    }
}
