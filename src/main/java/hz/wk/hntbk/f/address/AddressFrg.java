/*
 * Lists the account's delivery addresses, edits them in a form that replaces the list in the same
 * layout, and hands the tapped address back to the order form. The list loads once the activity
 * exists. It reloads after every set-default, delete and successful save, and every request
 * carries the header from getToken. The adapter reports its row buttons through ISetDef.
 * Set-default and delete share addressAction, while add and edit go through fillForm and showForm,
 * and save posts the form together with editId.
 */
package hz.wk.hntbk.f.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.adapter.AddressListAdapter;
import hz.wk.hntbk.data.AddressListData;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.bean.AddressListBean;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.utils.UtilsVerify;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 收货地址: the account's addresses, with add, edit, delete and set default. AddressAct is opened
 * only from the order form, so tapping an address posts it on "SelectAddress" and closes the page.
 * The add/edit form is a second state of this page, shown over the list.
 */
public class AddressFrg extends Baf implements AddressListAdapter.ISetDef {
    private RecyclerView recyclerView;
    private AddressListAdapter adapter;
    /**
     * back, add and save all share onClick; add is hidden while the form is showing.
     */
    private TextView back, add, save;
    /**
     * Container of the add/edit form. Whether it is visible decides what back does.
     */
    private LinearLayout form;
    private EditText name, tel, address;
    private CheckBox def;
    /**
     * Id of the address in the form; null when the form adds a new one.
     */
    private String editId;

    @Override
    public int getContentViewID() {
        return R.layout.f_address_list;
    }

    @Override
    public void initView() {
        recyclerView = view.findViewById(R.id.f_address_rv);
        back = view.findViewById(R.id.f_address_back);
        add = view.findViewById(R.id.f_address_add);
        form = view.findViewById(R.id.f_address_form);
        name = view.findViewById(R.id.f_address_name);
        tel = view.findViewById(R.id.f_address_tel);
        address = view.findViewById(R.id.f_address_detail);
        def = view.findViewById(R.id.f_address_def);
        save = view.findViewById(R.id.f_address_save);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list starts empty; getAddressList fills it when the response arrives.
        adapter = new AddressListAdapter(R.layout.item_address_list, null);
        // Routes each row's set-default, edit and delete buttons to the ISetDef methods below.
        adapter.setDefListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        add.setOnClickListener(this);
        save.setOnClickListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Posts the whole AddressListBean from the adapter's current data. It then
                // finishes the activity instead of popping the fragment, so the order form regains
                // focus with the selection.
                LiveEventBus.get().with("SelectAddress").post(AddressFrg.this.adapter.getData().get(position));
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list loads here rather than in initData; by now Baf has run the hooks, so the
        // adapter and its views exist.
        getAddressList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == back) {
            // Back from the form returns to the list; back from the list leaves the page.
            if (form.getVisibility() == View.VISIBLE) {
                showForm(false);
            } else {
                fragmentBack();
            }
        } else if (v == add) {
            fillForm(null);
        } else if (v == save) {
            saveAddress();
        }
    }

    @Override
    public void setdefAddress(String id) {
        addressAction("https://shop.example/api/v1/account/updateaddressdefault", id);
    }

    @Override
    public void edit(String id) {
        // Searches the loaded rows by id and fills the form from that local copy, with no request.
        // No match leaves the list showing.
        for (AddressListBean bean : adapter.getData()) {
            if (id.equals(bean.getId())) {
                fillForm(bean);
            }
        }
    }

    @Override
    public void delAddress(String id) {
        addressAction("https://shop.example/api/v1/account/delaccaddress", id);
    }

    private void fillForm(AddressListBean bean) {
        // A null bean means add: editId becomes null and every field clears. Otherwise the row's
        // values fill the form, and the checkbox is ticked only when isdefault is "1".
        editId = bean == null ? null : bean.getId();
        name.setText(bean == null ? "" : bean.getContacts());
        tel.setText(bean == null ? "" : bean.getPhone());
        address.setText(bean == null ? "" : bean.getAddress());
        def.setChecked(bean != null && "1".equals(bean.getIsdefault()));
        showForm(true);
    }

    private void showForm(boolean show) {
        // The form and the list are never shown together. add hides along with the list, so a new
        // add cannot start while the form is open.
        form.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        add.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // Replaces the adapter data only on code 0. An error code, a failed request or unparsable
        // JSON keeps the rows already shown.
        OkHttpUtils.get()
                .addHeader("authorization", getToken())
                .url("https://shop.example/api/v1/account/getaccaddresslist")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            AddressListData addressListData = JSON.toJavaObject(JSON.parseObject(response), AddressListData.class);
                            if (addressListData.getCode() == 0) {
                                adapter.setNewData(addressListData.getData());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 设为默认 / 删除: both take the address id, show the server's message and reload the list.
     */
    private void addressAction(String url, String addressId) {
        // The id goes as a query parameter. The server's message is toasted and the list reloaded
        // whatever the code, so a refused delete just shows the unchanged list.
        OkHttpUtils.get()
                .addHeader("authorization", getToken())
                .url(url)
                .addParams("id", addressId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BaseData baseData = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                            Toast.makeText(getContext(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            getAddressList();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 新增 / 修改地址: without an id the server adds the address, with one it updates it.
     */
    private void saveAddress() {
        // Checks run in the order name, phone, address. The first failure toasts and returns, so
        // only one message shows and nothing is sent.
        if (TextUtils.isEmpty(name.getText().toString())) {
            Toast.makeText(getContext(), "请输入收货人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Phone format is judged by UtilsVerify.isMobile alone.
        if (!UtilsVerify.isMobile(tel.getText().toString())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString())) {
            Toast.makeText(getContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        AddressListBean bean = new AddressListBean();
        // Gson skips null fields by default, so with editId null the body has no id and the server
        // adds the address. A row's id makes the request an update.
        bean.setId(editId);
        bean.setContacts(name.getText().toString());
        bean.setPhone(tel.getText().toString());
        bean.setAddress(address.getText().toString());
        // The checkbox maps to "1" or "0", the same strings fillForm reads back.
        bean.setIsdefault(def.isChecked() ? "1" : "0");
        OkHttpUtils.postString()
                .url("https://shop.example/api/v1/account/addupdateaccaddress")
                .addHeader("authorization", getToken())
                .content(new Gson().toJson(bean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BaseData baseData = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                            Toast.makeText(getContext(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            // Only on code 0 does the form close and the list reload. Otherwise
                            // the message shows and the typed values stay for correction.
                            if (baseData.getCode() == 0) {
                                showForm(false);
                                getAddressList();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
