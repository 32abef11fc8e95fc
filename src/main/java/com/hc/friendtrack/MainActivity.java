/*
 * Main screen holding three tab fragments and the add-friend flow. initData adds all three
 * fragments to one container at once and leaves only the map tab visible. The RadioGroup listener
 * then swaps tabs by hiding and showing, so each fragment keeps its state. An add request starts
 * in the add dialog, which validates a phone number and saves it. The view model's check result
 * then either shows an outcome dialog or sends the add request. Push-driven AddFriendEvent
 * messages open request or reply dialogs. Every dialog is held in the single customDialog field.
 */
package com.hc.friendtrack;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.event.AddFriendEvent;
import com.hc.friendtrack.ui.fragment.CareFragment;
import com.hc.friendtrack.ui.fragment.MapFragment;
import com.hc.friendtrack.ui.fragment.MineFragment;
import com.hc.friendtrack.ui.viewmodel.MainViewModel;
import com.hc.friendtrack.utils.AppInfoUtils;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.SPUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainViewModel> {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.care)
    RadioButton care;
    @BindView(R.id.map)
    RadioButton map;
    @BindView(R.id.mine)
    RadioButton mine;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    /**
     * The three fragments are created once with the activity and reused; switching tabs never
     * recreates them.
     */
    final CareFragment careFragment = CareFragment.newInstance("", "");
    final MapFragment mapFragment =MapFragment.newInstance("", "");
    final MineFragment mineFragment = MineFragment.newInstance("", "");

    /**
     * Starts as the map fragment because initData leaves only that one visible, and the tab
     * switcher hides whatever this points to.
     */
    Fragment currentFragment = mapFragment;
    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Only one dialog is tracked at a time; most dialog methods dismiss the previous one before
     * replacing this reference.
     */
    private CustomDialog customDialog;
    /**
     * Written by the add dialog's button and read again in the check observer when the server
     * answers code 2, so it must still hold the checked number at that point.
     */
    private String addFriendNane;
    /**
     * Accepts exactly 11 digits starting with 13, 15, 16, 17, 18 or 19. For example, "15012345678"
     * matches, while "14012345678", "1501234567" and "+8615012345678" do not.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$"); //手机号正则

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        String channel = AppInfoUtils.metadata("UMENG_CHANNEL");
        // For the first channel, the help dialog depends only on first_help. For the other two
        // channels it also requires charging to be off.
        if (channel.equals("xiaomi") || (channel.equals("vivo") && !APPConfig.isToll())) {//小米或者是vivo免费版 第一次显示规则说明
            if (!APPConfig.isReadFirstDialog()) {
                showReadHelpDialog();
            }
        }

        if (channel.equals("oppo") && !APPConfig.isToll()) {
            if (!APPConfig.isReadFirstDialog()) {
                showReadHelpDialog();
            }
        }

    }

    @Override
    protected void initData() {
        // The push alias is the stored username with sequence 2, which is "" after clear().
        JPushInterface.init(getApplicationContext());
        JPushInterface.setAlias(this, 2, APPConfig.getUserName());
        // All three fragments go into one container in a single transaction. care and mine are
        // hidden as they are added, so map is the only visible tab, which matches the starting
        // value of currentFragment.
        fm.beginTransaction().add(R.id.content, careFragment, "care").hide(careFragment)
                .add(R.id.content, mineFragment, "mine").hide(mineFragment)
                .add(R.id.content, mapFragment, "map").commit();
        // Each branch hides the fragment shown so far, shows the chosen one and then moves
        // currentFragment, so exactly one tab stays visible. An unknown id changes nothing.
        rgGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.care:
                    fm.beginTransaction().hide(currentFragment).show(careFragment).commit();
                    currentFragment = careFragment;
                    break;
                case R.id.map:
                    fm.beginTransaction().hide(currentFragment).show(mapFragment).commit();
                    currentFragment = mapFragment;
                    break;
                case R.id.mine:
                    fm.beginTransaction().hide(currentFragment).show(mineFragment).commit();
                    currentFragment = mineFragment;
                    break;
            }
        });
    }

    @Override
    protected void initViewModel() {
        // Codes 0 and 1 end in a result dialog with that index. Code 2 chains into addFriend with
        // the saved number, and that answer arrives at the addFriendLiveData observer below. Any
        // other code is ignored.
        viewModel.checkSendFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                //0：未注册 1：已是好友 2：存在但不是好友可以添加
                int code = response.getData().getCheck();
                switch (code) {
                    case 0:
                        showAddFriendResultDialog(0);//未注册
                        break;
                    case 1:
                        showAddFriendResultDialog(1);//已经添加
                        break;
                    case 2:
                        viewModel.addFriend(addFriendNane);//可以添加,请求添加
                        break;
                }
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        viewModel.addFriendLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Index 2 comes from the same string array that codes 0 and 1 use.
                showAddFriendResultDialog(2);//发送请求成功
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // Only dealFriend failures are shown, as a toast; a success has no visible effect here.
        viewModel.dealFriendLiveData.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    /**
     * Runs on the main thread, so dialogs can be shown directly. Unknown titles and empty titles
     * or messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent addFriendEvent) {
        if (addFriendEvent != null) {
            String title = addFriendEvent.getTitle();
            String message = addFriendEvent.getMessage();
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "TITLE_ADD_FRIEND":
                        if (!TextUtils.isEmpty(message)) {
                            showAddFriendRequestDialog(message);
                        }
                        break;
                    case "TITLE_ACCEPT_FRIEND_REQUEST":
                        if (!TextUtils.isEmpty(message)) {
                            // The message is split on commas. "name,0" counts as agreed and
                            // refreshes the care list, and "name,1" counts as refused. "name"
                            // alone or "name,0,x" also count as refused, because only a two-part
                            // message is read. infos[0] is always shown as the name.
                            String[] infos = message.split(",");
                            boolean is_agree = false;
                            if (infos.length == 2) {
                                is_agree = infos[1].equals("0");//推送内容 0 表示同意
                            }
                            showAddFriendResultDialog(infos[0], is_agree);//显示对方是否同意
                            if (is_agree) {//同意刷新列表
                                careFragment.query();
                            }
                        }
                        break;

                }
            }
        }
    }


    /**
     * Labels depend on charging: with charging on, the dialog offers locating by phone number;
     * otherwise it offers sending an authorization request. The button checks, in order, the phone
     * format, that the number is not the stored username and, with charging on, VIP status.
     * Non-VIP users are sent to payment and the dialog stays open.
     */
    public void showAddFriendtDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_add_friend, (dialog, baseView) -> {
            TextView tv_title = baseView.findViewById(R.id.tv_title);
            TextView et_name = baseView.findViewById(R.id.et_name);
            TextView tv_add_friend = baseView.findViewById(R.id.tv_add_friend);
            TextView tv_add_friend_prompt = baseView.findViewById(R.id.tv_add_friend_prompt);
            if (APPConfig.isToll()) {
                tv_add_friend_prompt.setVisibility(View.GONE);
                tv_add_friend.setText("定位");
                tv_title.setText("通过手机号定位");
            } else {
                tv_add_friend_prompt.setVisibility(View.VISIBLE);
                tv_add_friend.setText("添加");
                tv_title.setText("输入手机号码发送授权");
            }

            tv_add_friend.setOnClickListener(view -> {
                String username = APPConfig.getUserName();
                addFriendNane = et_name.getText().toString();
                if (TextUtils.isEmpty(addFriendNane) || !isPhone(addFriendNane)) {
                    ToastUtils.showToast("请输入手机号码");
                    //添加自己好友检查
                } else if (addFriendNane.equals(username)) {
                    ToastUtils.showToast("不能添加自己好友");
                } else {
                    if (APPConfig.isToll()) {
                        if (!APPConfig.isVip()) {//收费 判断是否是会员
                            JumpUtils.goPay();
                            return;
                        }
                    }
                    customDialog.doDismiss();
                    viewModel.checkSendFriendRequest(addFriendNane);

                }
            });

        });
    }


    /**
     * Replaces any open dialog with the pushed message. Its confirm button opens the new-message
     * screen and then closes the dialog.
     */
    private void showAddFriendRequestDialog(String message) { //请求授权
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_friend_request, (dialog, baseView) -> {
            TextView tv_message = baseView.findViewById(R.id.tv_name);
            baseView.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                JumpUtils.goNewMessage();
                customDialog.doDismiss();
            });
            tv_message.setText(message);
        });
    }

    /**
     * Cancel finishes the activity without storing anything, so the dialog appears again on the
     * next launch. Confirm stores first_help as true, which makes isReadFirstDialog() return true
     * and stops the dialog from appearing again.
     */
    private void showReadHelpDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_first_help, (dialog, baseView) -> {
            baseView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
                finish();
                customDialog.doDismiss();
            });
            baseView.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
                SPUtils.setParam("first_help", true);
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Builds one line from the name and the agreed or refused word; the only button closes the
     * dialog.
     */
    private void showAddFriendResultDialog(String name, boolean isOk) { //显示授权结果
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_health_remind, (dialog, baseView) -> {
            TextView tv_ok = baseView.findViewById(R.id.tv_ok);
            TextView dialog_title = baseView.findViewById(R.id.dialog_title);
            TextView dialog_prompt = baseView.findViewById(R.id.dialog_prompt);
            dialog_title.setText("温馨提示");
            String agree = isOk ? "同意" : "拒绝";
            dialog_prompt.setText(name + agree + "您的位置查看申请");
            tv_ok.setOnClickListener(view -> customDialog.doDismiss());
        });
    }

    /**
     * code indexes the add_friend_result array, so the array needs at least three entries for
     * codes 0 to 2. For code 0 the button is relabeled and also opens the share QR code screen
     * before closing.
     */
    private void showAddFriendResultDialog(int code) { //显示授权结果

        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_add_friend_reuslt, (dialog, baseView) -> {
            TextView tv_add_friend_result = baseView.findViewById(R.id.tv_add_friend_result);
            tv_add_friend_result.setText(getResources().getStringArray(R.array.add_friend_result)[code]);
            TextView tv_add_friend = baseView.findViewById(R.id.tv_add_friend);
            if (code == 0) {
                tv_add_friend.setText("立即分享本软件");
            }
            tv_add_friend.setOnClickListener(view -> {
                if (code == 0) {
                    JumpUtils.goShareQRCode();
                }
                customDialog.doDismiss();
            });
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back moves the whole task to the background instead of finishing, so this activity and
        // its fragments stay alive.
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    public boolean isPhone(String nameString) {
        return phone_pattern.matcher(nameString).matches();
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft input is toggled only while the input method reports itself active.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
