/*
 * Binds feature names to item_main_features rows and gives each row a background icon chosen by
 * its position.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;

import java.util.List;

public class MainFeaturesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public MainFeaturesAdapter(List<String> mDatas, Context context) {
        super(R.layout.item_main_features, mDatas);
        this.context = context;
    }
    /**
     * Icons are indexed by row position; there are five entries, so positions 0 to 4 get an icon
     * and position 5 or above throws ArrayIndexOutOfBoundsException in convert.
     */
    int[] res={R.drawable.ic_feature_1,R.drawable.ic_feature_2,R.drawable.ic_feature_3,R.drawable.ic_feature_4,R.drawable.ic_feature_5};

    @Override
    protected void convert(BaseViewHolder helper, String data) {
        helper.setText(R.id.tv_features_name,data)
                .setBackgroundRes(R.id.iv_features_avater, res[helper.getLayoutPosition()]);

    }
}
