/*
 * Binds reminder periods to item_health_reminder rows, showing the frequency and time text and
 * setting the checkbox from isOpen.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;
import com.hc.friendtrack.bean.HealthReminderBean;

import java.util.List;

public class HealthReminderAdapter extends BaseQuickAdapter<HealthReminderBean.Period, BaseViewHolder> {

    private Context context;

    public HealthReminderAdapter(List<HealthReminderBean.Period> mDatas, Context context) {
        super(R.layout.item_health_reminder, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HealthReminderBean.Period period) {

        // The checkbox is set from isOpen on every bind, so a recycled row never keeps the
        // previous period's check state; nothing here writes a user's toggle back to the period.
        helper.setText(R.id.tv_frequency,period.getFrequency())
                .setText(R.id.tv_time,period.getTime())
                .setChecked(R.id.cb_select,period.isOpen());
    }
}
