/*
 * Shows products as item_pay rows and highlights one selected row, chosen by its position.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;
import com.hc.friendtrack.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.ListBean, BaseViewHolder> {

    private Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first product is selected before any
     * tap.
     */
    private int select;
    public PayAdapter(List<ProductRes.ListBean> mDatas, Context context) {
        super(R.layout.item_pay, mDatas);
        this.context = context;
        select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.ListBean bean) {
        // The selected row gets the select background and color_F95450 for name and price, while
        // other rows get the unselect background and their own colors; styling is set on every
        // bind, so recycled rows are restyled.
        if (helper.getLayoutPosition()==select){
            helper.setBackgroundRes(R.id.rl_root,R.drawable.shape_matrix_pay_select_bac);
            helper.setTextColor(R.id.tv_product_name,ContextCompat.getColor(context, R.color.color_F95450))
            .setTextColor(R.id.tv_new_price,ContextCompat.getColor(context, R.color.color_F95450));

        }else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_unselect_bac);
            helper.setTextColor(R.id.tv_product_name,ContextCompat.getColor(context, R.color.color_343434))
                    .setTextColor(R.id.tv_new_price,ContextCompat.getColor(context, R.color.color_BC8719));

        }
        // The price is shown as String.valueOf of the raw value, with no formatting.
        helper.setText(R.id.tv_product_name,bean.getProductName())
                .setText(R.id.tv_new_price,String.valueOf(bean.getPrice()));


    }

    public int getSelect() {
        return select;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old selection loses its highlight as the new
     * one gains it; an index outside the list leaves no row highlighted.
     */
    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

}
