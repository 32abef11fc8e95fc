/*
 * Shows the signed-in user's number and four cards that lead elsewhere: a dialog with a QQ number
 * that can be copied, the new-message screen, the share-QR screen and the help screen. It uses no
 * view model data. The phone text is set once in initData from APPConfig. Sharing is gated by paid
 * mode and VIP status, in the same way as the friend list elsewhere.
 */
package com.hc.friendtrack.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseFragment;
import com.hc.friendtrack.ui.viewmodel.EmptyViewModel;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class MineFragment extends BaseFragment<EmptyViewModel> {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.card_mine_kefu)
    CardView cardMineKefu;
    @BindView(R.id.card_mine_use_help)
    CardView cardMineUseHelp;
    @BindView(R.id.card_mine_share)
    CardView cardMineShare;
    @BindView(R.id.card_mine_more)
    CardView cardMineMore;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_lever)
    TextView tvLever;

    private String mParam1;
    private String mParam2;
    private CustomDialog customDialog;


    public MineFragment() {
        // Required empty public constructor
    }

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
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
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViewModel() {

    }


    @Override
    protected void initData() {
        // The number is read only here, and nothing in this class updates it later.
        tvPhone.setText(APPConfig.getUserName());

    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @OnClick({R.id.card_mine_kefu, R.id.card_mine_use_help, R.id.card_mine_share, R.id.card_mine_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_mine_kefu:
                goQQ();
                break;
            case R.id.card_mine_use_help:
                JumpUtils.goNewMessage();
                break;
            case R.id.card_mine_share:
                // In paid mode, a tap from a user without VIP goes to payment and never reaches
                // the share screen.
                if (APPConfig.isToll()){
                    if (!APPConfig.isVip()){
                        JumpUtils.goPay();
                        return;
                    }
                }
                JumpUtils.goShareQRCode();
                break;
            case R.id.card_mine_more:
                JumpUtils.goHelp();
                break;
        }
    }

    /**
     * Uses the configured QQ number. TextUtils.isEmpty treats both null and empty as missing, and
     * in either case the method falls back to a fixed number, so the dialog always has something
     * to show.
     */
    private void goQQ() {
        String qq= APPConfig.getQQ();
        if (TextUtils.isEmpty(qq)){
            qq="123456789";
        }
        showKefuQQ(qq);
    }

    /**
     * The copy button puts the number on the clipboard as plain text with an empty label, confirms
     * with a toast and dismisses the dialog held in customDialog.
     */
    public void showKefuQQ(String qq) {
        customDialog = CustomDialog.show(getContext(), R.layout.dialog_show_kefu_qq, (dialog, v) -> {
            TextView textViewQQ =  v.findViewById(R.id.tv_kefu);
            textViewQQ.setText(qq);
            v.findViewById(R.id.tv_copy_qq).setOnClickListener(view -> {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("", qq);
                clipboard.setPrimaryClip(clipData);
                ToastUtils.showToast("客服QQ已复制");
                customDialog.doDismiss();
            });
        });
    }
}
