/*
 * Binds friend entries to item_family rows, showing the username and the timestamp prefixed with a
 * "last update time:" label.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;
import com.hc.friendtrack.net.res.QueryFriendRes;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<QueryFriendRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public FriendAdapter(List<QueryFriendRes.PageInfoBean.ListBean> mDatas, Context context) {
        super(R.layout.item_family, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRes.PageInfoBean.ListBean bean) {
        String username = bean.getFriendUsername();
        String time = bean.getUpdateTime();
        // addOnClickListener registers rl_friend_item as a child click target, so taps on it go to
        // the item-child click listener set by the owning screen rather than to a plain item
        // click.
        helper.setText(R.id.tv_name,username )
                .setText(R.id.tv_updata_time,"最后更新时间："+time)
                .addOnClickListener(R.id.rl_friend_item);
    }
}
