/*
 * Shows the user's friend list and keeps an empty-state layout in step with it. Data is loaded
 * when the fragment initialises, and each response is copied into a list that the adapter shares.
 * Tapping a row sends unpaid users of a toll build to payment; otherwise it opens the friend's
 * location, or on one channel first asks the view model whether the friend shares location. That
 * lookup is resolved in the findUserLiveData observer, using the row saved in currentPosition. The
 * add icon opens a phone-number dialog, and a valid number goes to the hosting MainActivity.
 */
package com.tortelin.wlkjdw.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tortelin.wlkjdw.APPConfig;
import com.tortelin.wlkjdw.MainActivity;
import com.tortelin.wlkjdw.R;
import com.hc.friendtrack.base.BaseFragment;
import com.tortelin.wlkjdw.bean.ReplyViewFriendBean;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.ui.adapter.FriendAdapter;
import com.hc.friendtrack.ui.viewmodel.FriendViewModel;
import com.hc.friendtrack.utils.AppInfoUtils;
import com.tortelin.wlkjdw.utils.Constant;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v2.InputDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>好友</p>
 */
public class FriendFragment extends BaseFragment<FriendViewModel> {
    /**
     * Bundle keys that newInstance writes the two string arguments under and onCreate reads them
     * back from.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.ic_add_friend)
    AppCompatImageView icAddFriend;

    private FriendAdapter adapter;
    /**
     * Backing list shared with the adapter; query responses are copied into this same instance
     * rather than replacing it.
     */
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    private MainActivity mainActivity;
    /**
     * Accepts exactly 11 digits whose first two are 13 or 15–19: "13812345678" matches, while
     * "14812345678" and the 10-digit "1381234567" do not.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");

    public FriendFragment() {
        // Required empty public constructor
    }

    public static FriendFragment newInstance(String param1, String param2) {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Results arrive asynchronously through queryFriendLiveData, which initViewModel observes.
     */
    public void query() {
        viewModel.queryFriend(0, 30);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The list must exist before the adapter is built, because the adapter is handed this
        // instance and the query observer later fills it in place.
        list = new ArrayList<>();
        adapter = new FriendAdapter(list, context);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(manager);

        // Fires on child-view clicks; position indexes the fragment's own list, which mirrors the
        // adapter data.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The payment check runs before any lookup, so non-VIP users of a toll build never
            // reach the location screen from here.
            if (APPConfig.isToll() && !APPConfig.isVip()) {
                JumpUtils.goPay();
                return;
            }
            QueryFriendRes.PageInfoBean.ListBean listBean = list.get(position);

            String friendUsername = listBean.getFriendUsername();
            // On the matched channel the share state is checked first. The tapped row is saved
            // because the asynchronous response carries only share state, not the row.
            if (AppInfoUtils.metadata("UMENG_CHANNEL").contains("vivo")) {
                currentPosition = position;
                viewModel.findUserIsShare(friendUsername);
            } else {
                JumpUtils.goFamilyLocation(listBean);
            }
        });
    }

    @Override
    protected void initData() {
        query();
    }

    @Override
    protected void initViewModel() {
        // An isShare of 0 lets the flow continue, and any other value shows a toast that the
        // friend turned off location sharing. If the friend is already in Constant.agreeList, the
        // location screen opens and that entry is consumed, so the next tap asks again. Otherwise
        // the activity shows a request dialog.
        viewModel.findUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                if (response.getData().getIsShare() == 0) {

                    QueryFriendRes.PageInfoBean.ListBean listBean = list.get(currentPosition);
                    String friendUsername = listBean.getFriendUsername();
                    if (Constant.agreeList.size() != 0) {
                        for (int i = 0; i < Constant.agreeList.size(); i++) {
                            ReplyViewFriendBean viewFriendBean = Constant.agreeList.get(i);
                            if (viewFriendBean.getFirendUserName().equals(friendUsername)) {
                                JumpUtils.goFamilyLocation(listBean);
                                // Returning right after the removal stops the loop from going on
                                // over the modified list.
                                Constant.agreeList.remove(viewFriendBean);
                                return;
                            }
                        }
                    }
                    mainActivity.showAskForFriendDialog(friendUsername);
                } else {
                    ToastUtils.showToast("好友关闭了位置共享功能");
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        // An empty page hides the list and shows the empty layout, but leaves the previous items
        // in the list and the adapter unchanged.
        viewModel.queryFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                List<QueryFriendRes.PageInfoBean.ListBean> list = response.getData().getPageInfo().getList();
                if (list.size() != 0) {
                    // The local variable list shadows the field, hence the qualified
                    // FriendFragment.this.list.
                    FriendFragment.this.list.clear();
                    FriendFragment.this.list.addAll(list);
                    adapter.setNewData(FriendFragment.this.list);
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_friend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is MainActivity; this reference is used by the share-state
        // observer and by addFriend.
        mainActivity = (MainActivity) getActivity();
    }

    /**
     * Row index kept between a tap and its findUserLiveData response.
     */
    private int currentPosition;

    @OnClick({R.id.ic_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_add_friend:
                showAddFriendDailog();
                break;
        }
    }

    private void showAddFriendDailog() {
        // Toll builds title the dialog as locating a phone number, and other builds as adding a
        // friend.
        String title = APPConfig.isToll() ? "定位手机号码" : "添加好友";
        String tip = APPConfig.isToll() ? "输入手机号码" : "请输入要添加的好友手机号码";
        InputDialog inputDialog = InputDialog.show(getActivity(), title, tip, new InputDialogOkButtonClickListener() {
            @Override
            public void onClick(Dialog dialog, String inputText) {
                // Empty or non-matching input shows a toast and leaves the dialog open. Only a
                // valid number that differs from the logged-in user name is forwarded, after which
                // the dialog is dismissed.
                if (TextUtils.isEmpty(inputText) || !isPhone(inputText)) {
                    ToastUtils.showToast("请输入正确的手机号码");
                    return;
                }
                if (inputText.equals(APPConfig.getUserName())) {
                    ToastUtils.showToast("不能添加自己为好友");
                    return;
                }
                addFriend(inputText);
                dialog.dismiss();
            }
        });
        // The 11-character limit and phone keypad match the 11-digit pattern checked by isPhone.
        inputDialog.setInputInfo(new InputInfo().setMAX_LENGTH(11).setInputType(InputType.TYPE_CLASS_PHONE));
    }

    public void addFriend(String friendUserName) {
        mainActivity.addFriend(friendUserName);
    }

    /**
     * matches() requires the whole string to fit the pattern, so a longer input with a valid
     * prefix is rejected.
     */
    public boolean isPhone(String name) {
        return phone_pattern.matcher(name).matches();
    }
}
