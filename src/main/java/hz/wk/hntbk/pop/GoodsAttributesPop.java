/*
 * Bottom sheet that shows an item's cover, price, crossed-out original price and stock. It lets
 * the user pick a quantity and attribute values, and reports the choices through
 * GoodsAttributesPopListener. onCreate does all the setup. It reads the constructor's fields,
 * wires the close, plus, minus and action buttons, and inflates one label row per AttributeBean.
 * selectAttr is the shared selection list: label clicks edit it, and the action button sends it
 * with the count text. setListener must be called before the user clicks a label or the action
 * button, since both dereference the listener.
 */
package hz.wk.hntbk.pop;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import hz.wk.hntbk.R;
import hz.wk.hntbk.data.WhGoodsData;
import hz.wk.hntbk.data.bean.AttributeBean;
import hz.wk.hntbk.widget.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup for choosing a quantity and attribute values. An addOrBuy of "0" sends the button
 * to addGoods, and any other value sends it to buyGoods.
 */
public class GoodsAttributesPop extends BottomPopupView implements View.OnClickListener {
    private LinearLayout layout;
    private List<AttributeBean> attrList;
    private String addOrBuy;
    /**
     * Chosen values, stored as new name/value AttributeBeans built from attrList. The listener
     * receives this same list object, so later clicks change the list it already holds.
     */
    private List<AttributeBean> selectAttr = new ArrayList<>();
    private GoodsAttributesPopListener goodsAttributesPopListener;
    private WhGoodsData whGoodsData;

    public GoodsAttributesPop(Context context, List<AttributeBean> attrList, String addOrBuy, WhGoodsData whGoodsData) {
        super(context);
        this.attrList = attrList;
        this.addOrBuy = addOrBuy;
        this.whGoodsData = whGoodsData;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        /*
         * 属性弹出窗
         */
        layout = findViewById(R.id.pop_goods_attr_layout);
        ImageView add = findViewById(R.id.pop_goods_attr_add);
        final TextView count = findViewById(R.id.pop_goods_attr_count);
        ImageView min = findViewById(R.id.pop_goods_attr_minute);
        TextView btn = findViewById(R.id.pop_goods_attr_btn);

        ImageView close = findViewById(R.id.pop_goods_attr_close);
        ImageView img = findViewById(R.id.pop_goods_attr_img);

        TextView price = findViewById(R.id.pop_goods_attr_name);
        TextView originalPrice = findViewById(R.id.pop_goods_attr_or_price);
        TextView kucun = findViewById(R.id.pop_goods_attr_or_kucun);

        // whGoodsData and its getData() must be non-null here, because onCreate reads them before
        // any handler is set.
        Glide.with(getContext())
                .load(whGoodsData.getData().getCoverphotourl())
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(img);
        price.setText("￥"+whGoodsData.getData().getPrice());
        originalPrice.setText("￥"+whGoodsData.getData().getOriginalprice());
        // setFlags replaces the paint's flags with only the strike-through flag, which crosses out
        // the original price.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        kucun.setText("库存:"+whGoodsData.getData().getStock());

        /*
         * 关闭按钮
         */
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The TextView text is the only store of the quantity, so each click parses it back; for
        // example "3" becomes "4". The text must always parse as an int.
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = count.getText().toString();
                int co = Integer.parseInt(countStr);
                co++;
                count.setText(co + "");
            }
        });
        min.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" is the floor. From "2" one click gives "1", and further clicks leave it
                // there.
                if (count.getText().toString().equals("1")) {
                    return;
                }
                int co = Integer.parseInt(count.getText().toString());
                co--;

                count.setText(co + "");
            }
        });
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For add, an item that has attributes needs at least one chosen value, not one
                // per attribute. Buy skips this check and can send an empty list.
                if (addOrBuy.equals("0")) {
                    if (attrList.size() > 0) {
                        if (selectAttr.size() == 0) {
                            Toast.makeText(getContext(), "请选择商品属性", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The quantity goes out as the raw count text, not as an int. The popup stays
                    // open, because no listener call here dismisses it.
                    goodsAttributesPopListener.addGoods(count.getText().toString(), selectAttr);
                } else {
                    goodsAttributesPopListener.buyGoods(count.getText().toString(), selectAttr);
                }

            }
        });
        /*
         *商品属性
         */
        for (int i = 0; i < attrList.size(); i++) {
            // One row per attribute: its name, then a LabelsView of its comma-split value. For
            // example, a value of "red,blue" gives the labels red and blue.
            View view = View.inflate(getContext(), R.layout.include_attr, null);
            TextView tvAttr = view.findViewById(R.id.include_attr_name);
            tvAttr.setText(attrList.get(i).getName());
            LabelsView labelsView = view.findViewById(R.id.include_attr_lab);
            String[] attrArray = attrList.get(i).getValue().split(",");
            List<String> attr = new ArrayList<>();
            for (int j = 0; j < attrArray.length; j++) {
                attr.add(attrArray[j]);
            }
            labelsView.setLabels(attr);
            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    // First pick: each attribute with a value equal to the clicked text gets an
                    // entry, so text shared by two attributes adds two. The return skips the
                    // listener call, so this click is not reported.
                    if (selectAttr.size() == 0) {
                        for (int j = 0; j < attrList.size(); j++) {
                            String[] attrArray = attrList.get(j).getValue().split(",");
                            for (int k = 0; k < attrArray.length; k++) {
                                // Matching is by label text alone, across all attributes, not only
                                // the row that was clicked.
                                if (attrArray[k].equals(label.getText().toString())) {
                                    AttributeBean attributeBean = new AttributeBean();
                                    attributeBean.setValue(attrArray[k]);
                                    attributeBean.setName(attrList.get(j).getName());
                                    selectAttr.add(attributeBean);
                                }
                            }
                        }
                        return;
                    } else {
                        // A click on a value that is already chosen removes it instead. Matching
                        // is by text only, and isEx keeps the last matching index, so that entry
                        // is the one removed. same is the index of a value chosen before for this
                        // attribute.
                        int isEx = -1, same = -1;
                        for (int k = 0; k < selectAttr.size(); k++) {
                            if (selectAttr.get(k).getValue().equals(label.getText().toString())) {
                                isEx = k;
                            } else if (selectAttr.get(k).getName().equals(tvAttr.getText().toString())) {
                                same = k;
                            }
                        }
                        if (isEx != -1) {
                            selectAttr.remove(isEx);
                        } else {
                            // One value per attribute: the new one replaces the one chosen before.
                            if (same != -1) selectAttr.remove(same);
                            // Same add as the first pick, so a value text found under several
                            // attribute names adds an entry under each.
                            for (int j = 0; j < attrList.size(); j++) {
                                String[] attrArray = attrList.get(j).getValue().split(",");
                                for (int k = 0; k < attrArray.length; k++) {
                                    if (attrArray[k].equals(label.getText().toString())) {
                                        AttributeBean attributeBean = new AttributeBean();
                                        attributeBean.setValue(attrArray[k]);
                                        attributeBean.setName(attrList.get(j).getName());
                                        selectAttr.add(attributeBean);
                                    }
                                }
                            }
                        }
                    }
                    // Reached after a removal or a replacement, so the listener is told even when
                    // a click empties the list.
                    goodsAttributesPopListener.selectAttr(selectAttr);
                }
            });
            // Rows are appended in attrList order after any children the layout already has.
            layout.addView(view);
        }

    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    public void setListener(GoodsAttributesPopListener goodsAttributesPopListener) {
        this.goodsAttributesPopListener = goodsAttributesPopListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_goods_attributes;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public BasePopupView show() {
        return super.show();
    }

    /**
     * Callbacks from this popup. No callback dismisses the popup, so the caller decides when to
     * close it.
     */
    public interface GoodsAttributesPopListener {

        /**
         * 仅选择属性，不做后续操作
         *
         * @param selectAttr
         */
        void selectAttr(List<AttributeBean> selectAttr);

        void addGoods(String goodsNum, List<AttributeBean> selectAttr);

        void buyGoods(String goodsNum, List<AttributeBean> selectAttr);
    }

    /**
     * No view in this class is given this object as its click listener; every button uses its own
     * anonymous listener.
     */
    @Override
    public void onClick(View view) {


    }
}
