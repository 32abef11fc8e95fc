/*
 * Keeps one list shared by the adapter, the click handler and the query observer. A successful
 * query refills that list in place and toggles the empty view. A click records in accepting which
 * answer it sent, and the answer's observer reads that flag to decide whether to post
 * AcceptFriendEvent. Failures of either call only show the server's message.
 */
package com.hc.friendtrack.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseFragment;
import com.hc.friendtrack.event.AcceptFriendEvent;
import com.hc.friendtrack.net.res.QueryFriendRequestRes;
import com.hc.friendtrack.ui.adapter.NewMessageAdapter;
import com.hc.friendtrack.ui.viewmodel.FriendViewModel;
import com.hc.friendtrack.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The friend requests sent to me: confirm accepts one (and tells the care list), cancel refuses
 * it, then the list is asked for again.
 */
public class NewMessageFragment extends BaseFragment<FriendViewModel> {

    /**
     * Handed to the adapter at construction and then only cleared and refilled, never replaced, so
     * the adapter and the click handler index the same items.
     */
    private final List<QueryFriendRequestRes.PageInfoBean.ListBean> list = new ArrayList<>();
    private NewMessageAdapter adapter;
    private View llEmptyData;
    /** Whether the request being answered was accepted. */
    private boolean accepting;

    @Override
    protected int layoutId() {
        return R.layout.fragment_new_message;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        llEmptyData = view.findViewById(R.id.ll_empty_data);
        RecyclerView recyclerview = view.findViewById(R.id.recyclerview);
        adapter = new NewMessageAdapter(list, context);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, v, position) -> {
            // Only the tv_comfirm child accepts ("0"); any other child click refuses ("1"). The
            // flag stays set until the next click and is read when the answer's result arrives.
            accepting = v.getId() == R.id.tv_comfirm;
            viewModel.dealFriendRequest(list.get(position).getId(), accepting ? "0" : "1");
        });
    }

    @Override
    protected void initViewModel() {
        viewModel.queryFriendRequestLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                list.clear();
                list.addAll(response.getData().getPageInfo().getList());
                // The adapter gets the same list instance it already holds and redraws from it.
                adapter.setNewData(list);
                llEmptyData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.dealFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                if (accepting) {
                    EventBus.getDefault().post(new AcceptFriendEvent());
                }
                // Fetched again after every successful answer so the screen shows the server's
                // current requests.
                query();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
        query();
    }

    public void query() {
        // Page 0 with a page size of 30; no later page is requested here.
        viewModel.queryFriendRequest(0, 30);
    }
}
