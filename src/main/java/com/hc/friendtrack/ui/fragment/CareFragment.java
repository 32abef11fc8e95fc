/*
 * Shows the signed-in user's friends in a list and lets them add one by phone number. The list is
 * loaded through FriendViewModel.queryFriend, and its LiveData observer rebuilds the shared `list`
 * with a sample entry placed first. Tapping a row opens the moving-path screen for that entry.
 * Adding takes two steps: the dialog stores the typed number in addFriendNane and calls
 * checkSendFriendRequest, then the check observer either shows a result dialog or calls addFriend
 * with the stored number. A successful addFriend shows one more result dialog. Add, delete and
 * accept events each reload the list, and in paid mode a user without VIP is sent to the pay
 * screen instead.
 */
package com.hc.friendtrack.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseFragment;
import com.hc.friendtrack.bean.ViewPathBean;
import com.hc.friendtrack.event.AcceptFriendEvent;
import com.hc.friendtrack.event.AddFriendEvent;
import com.hc.friendtrack.event.DeleteFriendEvent;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.ui.adapter.CaseAdapter;
import com.hc.friendtrack.ui.viewmodel.FriendViewModel;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CareFragment extends BaseFragment<FriendViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private CaseAdapter adapter;
    /**
     * Backing rows for the adapter. After a non-empty page loads, index 0 holds the sample entry
     * and the page's friends follow in the order the server sent them.
     */
    private List<QueryFriendRes.PageInfoBean.ListBean> list;
    /**
     * Accepts exactly 11 digits whose first two are 13, 15, 16, 17, 18 or 19. For example,
     * 13912345678 matches, 14012345678 fails on its prefix and 1391234567 fails on its length.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");
    /**
     * Holds the number typed in the add dialog between checkSendFriendRequest and its reply, so
     * that case 2 sends addFriend for that same number. Each new submission from the dialog
     * overwrites it.
     */
    private String addFriendNane;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;

    private String mParam1;
    private String mParam2;

    /**
     * Holds only the most recently shown dialog. The add dialog and the result dialog both write
     * it, and their buttons dismiss whatever it holds when they are clicked.
     */
    private CustomDialog customDialog;

    public CareFragment() {
        // Required empty public constructor
    }



    public static CareFragment newInstance(String param1, String param2) {
        CareFragment fragment = new CareFragment();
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

    @Override
    protected int layoutId() {
        return R.layout.fragment_care;
    }



    @Override
    protected void initViewModel() {

        // The list is rebuilt only when the page has entries. An empty page replaces the
        // RecyclerView with the empty-state layout, and a failed response only shows its message.
        viewModel.queryFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                List<QueryFriendRes.PageInfoBean.ListBean> list_all = response.getData().getPageInfo().getList();
                if (list_all.size() != 0) {
                    // Clearing first stops repeated reloads from stacking copies. The sample entry
                    // is added again each time, so a page of 3 friends gives 4 rows.
                    list.clear();
                    // the sample account goes before the friends
                    QueryFriendRes.PageInfoBean.ListBean listBean = new QueryFriendRes.PageInfoBean.ListBean();
                    listBean.setFriendUsername("13800000000");
                    list.add(listBean);
                    list.addAll(list_all);
                    adapter.setNewData(list);
                    llEmptyData.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                }else{
                    recyclerview.setVisibility(View.GONE);
                    llEmptyData.setVisibility(View.VISIBLE);
                }
            }else{
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.checkSendFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Check 0 and check 1 show the result dialog at that index. Check 2 lets the
                // request go ahead and sends addFriend with the number saved in addFriendNane. Any
                // other value does nothing.
                int isCheck = response.getData().getCheck();
                switch (isCheck){
                    case 0:
                        showAddFriendResultDialog(0);
                        break;
                    case 1:
                        showAddFriendResultDialog(1);
                        break;
                    case 2:
                        viewModel.addFriend(addFriendNane);
                        break;
                }
            }else{
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Success shows result dialog index 2. This observer does not reload the list itself; that
        // happens when an event arrives.
        viewModel.addFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                showAddFriendResultDialog(2);
            }else{
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.dealFriendLiveData.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }
    /**
     * Delivered on the main thread. Only the title "TITLE_ADD_FRIEND" reloads the friend list
     * (the first page of 30). Null events, empty titles and other titles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent event) {
        if (event != null) {
            String title=event.getTitle();
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "TITLE_ADD_FRIEND":
                        query();
                        break;
                }
            }
        }
    }


    /**
     * A deleted friend leaves the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriendEvent(DeleteFriendEvent event) {
        query();
    }

    /**
     * A friend accepted on the new-message screen joins the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcceptFriendEvent(AcceptFriendEvent event) {
        query();
    }

    @Override
    protected void initData() {
        query();
    }

    /**
     * Loads page 0 with size 30. This class never asks for later pages.
     */
    public void query() {
        viewModel.queryFriend(0,30);
    }



    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // This same instance goes to the adapter, is filled by the query observer and is read by
        // position in the click handler. Replacing it with a new list would break that shared
        // link.
        list = new ArrayList<>();
        adapter=new CaseAdapter(list,context);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            ViewPathBean viewPathBean=new ViewPathBean();
            // Position 0 is the sample entry, whose bean has only the friend username set, so the
            // path screen gets a mostly empty ListBean for that row.
            QueryFriendRes.PageInfoBean.ListBean listBean = list.get(position);
            if (APPConfig.isToll()){
                if (!APPConfig.isVip()){
                    JumpUtils.goPay();
                    return;
                }
            }
            viewPathBean.setUsername(listBean.getFriendUsername());
            viewPathBean.setViewPath(false);
            viewPathBean.setListBean(listBean);
            JumpUtils.goMovingPath(viewPathBean);
        });
        // In paid mode the add button is shown with the paid label. Otherwise it is hidden, so
        // this button opens the add dialog only in paid mode.
        if (APPConfig.isToll()){
            tvAddFriend.setText("定位手机号码");
            tvAddFriend.setVisibility(View.VISIBLE);
        }else {
            tvAddFriend.setText("添加关心的人");
            tvAddFriend.setVisibility(View.GONE);
        }
        tvAddFriend.setOnClickListener(view1 ->{
            showAddFriendtDialog();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The dialog's labels follow paid or free mode, and the prompt line shows only in free mode. A
     * submission is checked in this order: the input is non-empty and matches the phone pattern,
     * it is not the user's own number, then the paid-mode VIP gate. The dialog dismisses and sends
     * the check request only after all three pass; a failed VIP check leaves it open.
     */
    public void showAddFriendtDialog() {
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_add_friend, (dialog, v) -> {
            TextView textViewTitle =  v.findViewById(R.id.tv_title);
            TextView textViewName =  v.findViewById(R.id.et_name);
            TextView mTvAddFriend = v.findViewById(R.id.tv_add_friend);
            TextView mTvAddFriendPrompt = v.findViewById(R.id.tv_add_friend_prompt);
            if (APPConfig.isToll()){
                mTvAddFriendPrompt.setVisibility(View.GONE);
                mTvAddFriend.setText("定位");
                textViewTitle.setText("通过手机号定位");
            }else {
                mTvAddFriendPrompt.setVisibility(View.VISIBLE);
                mTvAddFriend.setText("添加");
                textViewTitle.setText("输入手机号码发送授权");
            }
            mTvAddFriend.setOnClickListener(view -> {
                String username = APPConfig.getUserName();
                // The number is stored before it is validated, so even rejected input replaces the
                // previous number.
                addFriendNane = textViewName.getText().toString();
                if (!TextUtils.isEmpty(addFriendNane) && isPhone(addFriendNane)) {
                    if (addFriendNane.equals(username)) {
                        ToastUtils.showToast("不能添加自己好友");
                        return;
                    }
                    if (APPConfig.isToll()){
                        if (!APPConfig.isVip()){
                            JumpUtils.goPay();
                            return;
                        }
                    }
                    customDialog.doDismiss();
                    viewModel.checkSendFriendRequest(addFriendNane);
                } else {
                    ToastUtils.showToast("请输入手机号码");
                }
            });
        });
    }

    /**
     * The text comes from entry `type` of the add_friend_result array, so the array needs at least
     * three entries, for types 0, 1 and 2. Type 0 also relabels the button and makes it open the
     * share screen before dismissing; the other types only dismiss.
     */
    private void showAddFriendResultDialog(int type) {
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_add_friend_reuslt, (dialog, v) -> {
            TextView textViewResult =  v.findViewById(R.id.tv_add_friend_result);
            textViewResult.setText(getResources().getStringArray(R.array.add_friend_result)[type]);
            TextView mTvAddFriend = v.findViewById(R.id.tv_add_friend);

            if (type==0){
                mTvAddFriend.setText("立即分享本软件");
            }
            mTvAddFriend.setOnClickListener(view -> {
                if (type==0){
                    JumpUtils.goShareQRCode();
                }
                customDialog.doDismiss();
            });
        });
    }

    /**
     * matches() requires the whole string to fit, so spaces, a country prefix or any extra
     * character make it fail.
     */
    public boolean isPhone(String phoneNumber) {
        Matcher m = phone_pattern.matcher(phoneNumber);
        return m.matches();
    }

}
