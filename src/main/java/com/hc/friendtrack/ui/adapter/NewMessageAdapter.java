/*
 * Binds incoming friend requests to item_friend_request rows that show the sender's username.
 */
package com.hc.friendtrack.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hc.friendtrack.R;
import com.hc.friendtrack.net.res.QueryFriendRequestRes;

import java.util.List;

public class NewMessageAdapter extends BaseQuickAdapter<QueryFriendRequestRes.PageInfoBean.ListBean, BaseViewHolder> {

    private Context context;

    public NewMessageAdapter(List<QueryFriendRequestRes.PageInfoBean.ListBean> mDatas, Context context) {
        super(R.layout.item_friend_request, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QueryFriendRequestRes.PageInfoBean.ListBean bean) {
        String username = bean.getFromUsername();
        // Registers cancel and confirm as child click targets, so the owning screen handles both
        // through its item-child click listener and tells them apart by view id.
        helper.setText(R.id.tv_name,username)
                .addOnClickListener(R.id.tv_cancel)
                .addOnClickListener(R.id.tv_comfirm);
    }
}
