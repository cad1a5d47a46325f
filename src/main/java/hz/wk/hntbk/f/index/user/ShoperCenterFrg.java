/*
 * Lets the signed-in user see the state of their shop application and submit a new one. When the
 * fragment starts, it loads the earlier application and the shop types in parallel. Tapping a type
 * label stores that type's id and name. Tapping either photo opens the cropping picker, and the
 * upload result fills doorUrl or licenseUrl. submitApply checks every required field and posts the
 * form, then reloads the application state when the server answers with code 0.
 */
package hz.wk.hntbk.f.index.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.tc.net.RestClient;
import com.example.tc.net.callback.ISuccess;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.BaseData;
import hz.wk.hntbk.data.ShopTypeData;
import hz.wk.hntbk.data.ShopapplyinfoData;
import hz.wk.hntbk.data.UpLoadFileDto;
import hz.wk.hntbk.data.bean.IdentifyBean;
import hz.wk.hntbk.data.bean.SetInBean;
import hz.wk.hntbk.f.Baf;
import hz.wk.hntbk.utils.PictureSelectorUtils;
import hz.wk.hntbk.utils.UtilsVerify;
import hz.wk.hntbk.widget.LabelsView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 商家入驻: shows the state of the account's shop application and submits a new one. The door
 * photo and the business licence are picked, uploaded, and sent by the paths the upload returns;
 * the region and coordinates are the ones the location lookup stored in Hawk.
 */
public class ShoperCenterFrg extends Baf {
    private TextView back, status, type, sms, submit;
    private EditText shopName, linkName, telPhone, phone, yzm, address;
    private LabelsView typeLabels;
    private ImageView door, license;

    private ShopTypeData shopTypeData;
    /**
     * shopTypeId stays null until a label is tapped. doorUrl and licenseUrl stay null until their
     * upload succeeds. submitApply refuses to send while any of the three is null.
     */
    private String shopTypeId, shopTypeName, doorUrl, licenseUrl;
    /**
     * The photo the picker was opened for.
     */
    private ImageView picking;

    @Override
    public int getContentViewID() {
        return R.layout.f_shoper_apply;
    }

    @Override
    public void initView() {
        back = view.findViewById(R.id.f_shoper_back);
        status = view.findViewById(R.id.f_shoper_status);
        shopName = view.findViewById(R.id.f_shoper_shopname);
        type = view.findViewById(R.id.f_shoper_type);
        typeLabels = view.findViewById(R.id.f_shoper_type_labels);
        linkName = view.findViewById(R.id.f_shoper_linkname);
        telPhone = view.findViewById(R.id.f_shoper_telphone);
        phone = view.findViewById(R.id.f_shoper_phone);
        yzm = view.findViewById(R.id.f_shoper_yzm);
        sms = view.findViewById(R.id.f_shoper_sms);
        address = view.findViewById(R.id.f_shoper_address);
        door = view.findViewById(R.id.f_shoper_door);
        license = view.findViewById(R.id.f_shoper_license);
        submit = view.findViewById(R.id.f_shoper_submit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        back.setOnClickListener(this);
        sms.setOnClickListener(this);
        door.setOnClickListener(this);
        license.setOnClickListener(this);
        submit.setOnClickListener(this);
        // The label position indexes shopTypeData's list directly. This is valid because
        // getShopType builds the labels from that list in the same order, and no labels exist
        // before it has loaded.
        typeLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                shopTypeId = shopTypeData.getData().get(position).getId();
                shopTypeName = shopTypeData.getData().get(position).getName();
                type.setText(shopTypeName);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two requests are independent, so they run in parallel and their callbacks may arrive
        // in either order.
        getApplyInfo();
        getShopType();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == back) {
            fragmentBack();
        } else if (v == door || v == license) {
            // picking records which photo started the picker, because onActivityResult only
            // receives the images and must know where to send them. If the user taps the other
            // photo before a result arrives, the result goes to that one.
            picking = (ImageView) v;
            PictureSelectorUtils.getInstance().crop(getActivity(), this);
        } else if (v == sms) {
            sendYzm();
        } else if (v == submit) {
            submitApply();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Each returned item is uploaded from its compressed file and routed to the photo in
            // picking. If the picker returned several items, they all target the same photo, and
            // the last upload to finish sets the path.
            for (LocalMedia media : selectList) {
                upLoadImg(new File(media.getCompressPath()), picking);
            }
        } else {
            // Results for other request codes go to the base class unchanged.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 获取店铺申请信息: an earlier application shows its shop name and state.
     */
    private void getApplyInfo() {
        // Request failures and unparsable responses are ignored, which leaves the status text as
        // it was.
        OkHttpUtils.get()
                .addHeader("authorization", getToken())
                .url("https://shop-api.example/api/v1/apply/getshopapplyinfo")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ShopapplyinfoData infoData = JSON.toJavaObject(JSON.parseObject(response), ShopapplyinfoData.class);
                            // The status line shows only when the code is 0 and data is present.
                            // For example, shop name "Shop A" and status name "pending" give "Shop
                            // A：pending".
                            if (infoData.getCode() == 0 && infoData.getData() != null) {
                                status.setText(infoData.getData().getShopname() + "：" + infoData.getData().getStatusname());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 获取店铺类型
     */
    private void getShopType() {
        OkHttpUtils.get()
                .addHeader("authorization", getToken())
                .url("https://shop-api.example/api/v1/apply/getshoptype")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The field is assigned before the code is checked. On a non-zero code
                            // it is still replaced, but no labels are set, so nothing can be
                            // clicked.
                            shopTypeData = JSON.toJavaObject(JSON.parseObject(response), ShopTypeData.class);
                            if (shopTypeData.getCode() == 0) {
                                List<String> names = new ArrayList<>();
                                // names follows the order of shopTypeData's list. That shared
                                // order is what makes the label position usable as an index in
                                // onLabelClick.
                                for (int i = 0; i < shopTypeData.getData().size(); i++) {
                                    names.add(shopTypeData.getData().get(i).getName());
                                }
                                typeLabels.setLabels(names);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 上传资料: the returned path is kept for the submit and the photo is shown.
     */
    private void upLoadImg(File file, final ImageView target) {
        // Unlike the other calls in this class, this upload sends no authorization header.
        RestClient.builder()
                .url("https://shop-api.example/api/v1/apply/uploadapplyimg")
                .file(file)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            UpLoadFileDto upLoadFileDto = JSON.toJavaObject(JSON.parseObject(response), UpLoadFileDto.class);
                            // A failed parse or missing data falls into the catch. The previous
                            // path and image then stay in place.
                            String path = upLoadFileDto.getData().getImgpath();
                            // Any target other than door counts as the licence. This matches the
                            // two photos onClick allows into picking.
                            if (target == door) {
                                doorUrl = path;
                            } else {
                                licenseUrl = path;
                            }
                            // The photo is loaded from the server path rather than the local file,
                            // so it only appears once the upload has succeeded.
                            Glide.with(getActivity()).load(path).into(target);
                        } catch (Exception e) {
                        }
                    }
                })
                .build()
                .upload();
    }

    /**
     * 获取验证码
     */
    private void sendYzm() {
        // The number is checked before sending, so an invalid phone number never reaches the
        // server.
        if (!UtilsVerify.isMobile(phone.getText().toString())) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        IdentifyBean bean = new IdentifyBean(phone.getText().toString());
        // The code request goes to a different host and carries no token. The server's message is
        // shown as a toast whether or not it succeeded.
        OkHttpUtils.postString()
                .url("https://shop.example/api/v1/login/sendyzm")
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
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * 提交申请
     */
    private void submitApply() {
        // The checks run in order, and only the first failure is shown. For example, an empty shop
        // name with no photos reports only 请输入店铺名称. telPhone is never checked and is sent as
        // typed, even when empty.
        String error = null;
        if (TextUtils.isEmpty(shopName.getText().toString())) {
            error = "请输入店铺名称";
        } else if (shopTypeId == null) {
            error = "请选择店铺类型";
        } else if (TextUtils.isEmpty(linkName.getText().toString())) {
            error = "请输入联系人";
        } else if (!UtilsVerify.isMobile(phone.getText().toString())) {
            error = "请输入正确的手机号";
        } else if (TextUtils.isEmpty(yzm.getText().toString())) {
            error = "请输入验证码";
        } else if (TextUtils.isEmpty(address.getText().toString())) {
            error = "请输入店铺地址";
        } else if (doorUrl == null) {
            error = "请上传门头照";
        } else if (licenseUrl == null) {
            error = "请上传营业执照";
        }
        // Nothing is posted while any check fails.
        if (error != null) {
            Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            return;
        }
        // No region codes are known here, only the names the location lookup stored.
        SetInBean setInBean = new SetInBean(doorUrl, shopName.getText().toString(), null, shopTypeId, shopTypeName,
                linkName.getText().toString(), telPhone.getText().toString(),
                phone.getText().toString(), address.getText().toString(),
                null, Hawk.get("province"), null, Hawk.get("city"),
                null, Hawk.get("district"),
                Hawk.get("location"), Hawk.get("latitude"), licenseUrl, yzm.getText().toString());
        // The request uses the same token header as the two loading calls. The body is the Gson
        // JSON of setInBean.
        OkHttpUtils.postString()
                .url("https://shop-api.example/api/v1/apply/submitapply")
                .addHeader("authorization", getToken())
                .content(new Gson().toJson(setInBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // A network failure gives no feedback, so the form stays filled in and can be
                    // submitted again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            BaseData baseData = JSON.toJavaObject(JSON.parseObject(response), BaseData.class);
                            Toast.makeText(getContext(), baseData.getMessage(), Toast.LENGTH_SHORT).show();
                            // On success, the application state is fetched again so the status
                            // line shows the new application.
                            if (baseData.getCode() == 0) {
                                getApplyInfo();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }
}
