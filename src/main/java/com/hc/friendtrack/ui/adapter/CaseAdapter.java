/*
 * Binds each friend-list entry to an item_case row that shows the friend's username and update
 * time.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;
import com.hc.friendtrack.net.res.QueryFriendRes;

import java.util.List;

public class CaseAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public CaseAdapter(List<QueryFriendRes.PageInfoBean.ListBean> mDatas, Context context) {
        super(R.layout.item_case, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean bean) {
        String username = bean.getFriendUsername();
        String time = bean.getUpdateTime();
        // Writes both strings unchanged and calls setGone on the free-use icon with false for
        // every row, so all rows get the same state for that icon.
        helper.setText(R.id.tv_case_name,username )
                .setText(R.id.tv_time,time)
                .setGone(R.id.iv_free_use, false);
    }
}
