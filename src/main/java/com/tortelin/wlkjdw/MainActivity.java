/*
 * Hosts the four tab fragments of the main screen and drives the friend workflow: adding friends,
 * answering location requests and reporting results. initData adds all four fragments once, and
 * tabs swap by hiding and showing them, with currentFragment tracking the visible one. addFriend
 * runs local checks, stores the name in addFriendName, then relies on the LiveData observers set
 * up in initViewModel to finish the request. Push events arrive through onAddFriendEvent, and
 * dialogs are shown through the shared customDialog field, which most show methods dismiss first
 * so that a new dialog replaces the old one.
 */
package com.tortelin.wlkjdw;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.hc.friendtrack.base.BaseActivity;
import com.tortelin.wlkjdw.bean.ReplyViewFriendBean;
import com.hc.friendtrack.event.AddFriendEvent;
import com.tortelin.wlkjdw.ui.fragment.FriendFragment;
import com.hc.friendtrack.ui.fragment.MapFragment;
import com.tortelin.wlkjdw.ui.fragment.MessageFragment;
import com.hc.friendtrack.ui.fragment.MineFragment;
import com.hc.friendtrack.ui.viewmodel.MainViewModel;
import com.tortelin.wlkjdw.utils.Constant;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.Notification;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainViewModel> {


    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;

    /**
     * The four fragments are created with the activity object, so the same instances last for the
     * activity's life and keep their state across tab switches.
     */
    final MapFragment homeFragment = MapFragment.newInstance("", "");
    final MessageFragment messageFragment = MessageFragment.newInstance("", "");
    final FriendFragment friendFragment = FriendFragment.newInstance("", "");
    final MineFragment mineFragment = MineFragment.newInstance("", "");
    /**
     * Starts as home because initData shows only the home fragment. The tab listener relies on
     * this to know which fragment to hide first.
     */
    Fragment currentFragment = homeFragment;


    final FragmentManager fm = getSupportFragmentManager();
    /**
     * Holds the CustomDialog that most show methods replace. Click listeners read this field at
     * click time, so they dismiss whichever dialog is current.
     */
    private CustomDialog customDialog;
    /**
     * Set by addFriend just before the check request and read by the check observer when the
     * server answers 2, so the check and the add use the same name.
     */
    private String addFriendName;
    private boolean isShowFirstUseDialog = true;


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Registers the stored user name as the push alias. If no name has been saved yet, the
        // empty default is used.
        JPushInterface.init(getApplicationContext());
        JPushInterface.setAlias(this, 2, APPConfig.getUserName());

        // Three fragments are added hidden and home is added last and visible, so all four views
        // exist at once and tab switches only change visibility.
        fm.beginTransaction().add(R.id.content, mineFragment, "mine").hide(mineFragment).commit();
        fm.beginTransaction().add(R.id.content, friendFragment, "friend").hide(friendFragment).commit();
        fm.beginTransaction().add(R.id.content, messageFragment, "message").hide(messageFragment).commit();
        fm.beginTransaction().add(R.id.content, homeFragment, "home").commit();
        // Each branch hides the current fragment, shows the chosen one and records it. An id not
        // listed leaves the screen unchanged.
        rgGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.home:
                    fm.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                    currentFragment = homeFragment;
                    break;
                case R.id.message:
                    fm.beginTransaction().hide(currentFragment).show(messageFragment).commit();
                    currentFragment = messageFragment;
                    break;
                case R.id.friend:
                    fm.beginTransaction().hide(currentFragment).show(friendFragment).commit();
                    currentFragment = friendFragment;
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
        // Handles the result of checkSendFriendRequest. Check 0 or 1 ends in a result dialog, 2
        // sends the real add request with addFriendName, and any other value does nothing. A
        // failure only toasts the server message.
        viewModel.checkSendFriendLiveData.observe(this,checkSendFriendResponse -> {
            if (checkSendFriendResponse.isSuccess()) {
                int check = checkSendFriendResponse.getData().getCheck();
                switch (check) {
                    case 0:// 未注册
                        showAddFriendResultDialog(0);
                        break;
                    case 1:// 已经好友
                        showAddFriendResultDialog(1);
                        break;
                    case 2:// 可以添加
                        viewModel.addFriend(addFriendName);
                        break;
                }
            } else {
                ToastUtils.showToast(checkSendFriendResponse.getMessage());
            }
        });
        // A successful add shows result 2 (request sent). A failure toasts the server message.
        viewModel.addFriendLiveData.observe(this,addFriendResponse -> {
            if (addFriendResponse.isSuccess()) {
                showAddFriendResultDialog(2);
            } else {
                ToastUtils.showToast(addFriendResponse.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFriendEvent(AddFriendEvent event) {
        if (event != null) {
            String title = event.getTitle();
            String message = event.getMessage();
            int cmd = -1;
            if (!TextUtils.isEmpty(title)) {
                switch (title) {
                    case "TITLE_ADD_FRIEND":
                        cmd = 0;
                        break;
                    case "TITLE_ACCEPT_FRIEND_REQUEST":
                        cmd = 1;
                        break;
                    case "TITLT_FRIEND_LOCATION_REQUEST":
                        cmd = 2;
                        break;
                    case "TITLE_ACCEPT_FRIEND_LOCATION_REQUEST":
                        cmd = 3;
                        break;
                }
                switch (cmd) {
                    case 0:
                        if (!TextUtils.isEmpty(message)) {
                            //添加朋友
                            showAddFriendRequestDialog();
                        }
                        break;
                    case 1:// 同意或者拒绝添加好友
                        if (!TextUtils.isEmpty(message)) {
                            // The message is expected as "name,flag", where flag "0" means
                            // accepted. For "alice,0" the friend is alice and isAccepted is true.
                            // "alice,1", "alice" or "a,b,c" all count as rejected, and split[0] is
                            // still used as the name.
                            String[] split = message.split(",");
                            boolean isAccepted = false;
                            if (split.length == 2) {
                                isAccepted = split[1].equals("0");
                            }
                            showAddFriendResultDialog(split[0], isAccepted);
                        }
                        break;
                    case 2:// 处理朋友的位置请求
                        if (!TextUtils.isEmpty(message)) {
                            showViewFriendLocationDialog(message);
                        }
                        break;
                    case 3:// 对方是否同意 查看他的位置
                        if (!TextUtils.isEmpty(message)) {
                            String[] split = message.split(",");
                            boolean isAccepted = false;
                            if (split.length == 2) {
                                isAccepted = split[1].equals("0");
                            }
                            // Only accepted replies are recorded in Constant.agreeList, as a
                            // ReplyViewFriendBean holding the name and true. A rejection only
                            // shows the dialog.
                            if (isAccepted) {
                                ReplyViewFriendBean replyViewFriendBean = new ReplyViewFriendBean(split[0], true);
                                Constant.agreeList.add(replyViewFriendBean);
                            }

                            showFriendDealDialog(split[0], isAccepted);

                        }

                        break;
                }
            }
        }
    }

    /**
     * Shown when a friend asks to see this user's location. Confirm answers "0" and cancel answers
     * "1", the same convention incoming replies use for accept and reject.
     */
    private void showViewFriendLocationDialog(String friend) {
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_friend_view_location, (dialog, v) -> {
            TextView tvName = v.findViewById(R.id.tv_add_friend_result);
            TextView tvComfirm = v.findViewById(R.id.tv_comfirm);
            TextView tvCancel = v.findViewById(R.id.tv_cancel);

            String prompt = "您的好友" + friend + "请求查看您的位置";
            tvName.setText(prompt);
            tvComfirm.setText("让他查看");
            tvCancel.setText("残忍拒绝");
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                viewModel.dealFriendLocationRequest(friend, "1");
                customDialog.doDismiss();
            });

            v.findViewById(R.id.tv_comfirm).setOnClickListener(v12 -> {
                viewModel.dealFriendLocationRequest(friend, "0");
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Public so other screens can start a location request. Confirming calls requestFriendLocation
     * for the name and closes the dialog; the reply arrives later as a push handled by case 3
     * above.
     */
    public void showAskForFriendDialog(String name) {
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tvName = v.findViewById(R.id.tv_name);
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            TextView tvComfirm = v.findViewById(R.id.tv_comfirm);

            tvName.setText(name);
            tvPrompt.setText("申请查看好友历史轨迹和最后位置");
            tvComfirm.setText("立即申请");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                viewModel.requestFriendLocation(name);
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Reports a friend's answer to this user's location request. The single button only closes the
     * dialog.
     */
    private void showFriendDealDialog(String name, boolean isAgree) {
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_view_friend_location, (dialog, v) -> {
            TextView tvName = v.findViewById(R.id.tv_name);
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);
            TextView tvConfirm = v.findViewById(R.id.tv_comfirm);

            String action = isAgree ? "同意" : "拒绝";
            String prompt = action + "了您的位置查看申请";
            tvName.setText(name);
            tvPrompt.setText(prompt);
            tvConfirm.setText("知道了");
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Guards run in this order: location permission, phone format, not the user's own number, then
     * the paywall. Only when all pass is the name stored and the check request sent. The add
     * itself happens in the check observer.
     */
    public void addFriend(String name) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returns without retrying. After the permission is granted, the user must start the
            // add again.
            showApplyForPermissions();
            return;
        }
        if (TextUtils.isEmpty(name) || !isPhone(name)) {
            //弹框提示用户输入正确的手机号
            ToastUtils.showToast("请输入正确的手机号码");
            return;
        }
        if (name.equals(APPConfig.getUserName())) {
            //如果是自己
            ToastUtils.showToast("不能添加自己好友");
            return;
        }

        // In charging mode, a user with no unexpired membership is sent to the pay screen and
        // nothing is sent to the server.
        if (APPConfig.isToll() && !APPConfig.isVip()) {//是否收费
            JumpUtils.goPay();
            return;
        }

        addFriendName = name;

        viewModel.checkSendFriendRequest(name);
    }

    /**
     * Builds an AlertDialog from a custom layout. Its confirm button requests fine location
     * through initPermissions and then closes the dialog.
     */
    private void showApplyForPermissions() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_apply_permisstion, null);
        TextView tvPrompt = dialogView.findViewById(R.id.tv_prompt);
        TextView tvComfirm = dialogView.findViewById(R.id.tv_comfirm);
        String bottomText = "使用此功能需要使用定位功能，是否开启？";
        String comfirmText = "立即开启";
        tvPrompt.setText(bottomText);
        tvComfirm.setText(comfirmText);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        dialogView.findViewById(R.id.tv_comfirm).setOnClickListener(view -> {
            initPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
            alertDialog.dismiss();
        });
        alertDialog.show();

    }

    /**
     * Both outcomes only give feedback: a grant does nothing further and a denial shows a toast.
     */
    private void initPermissions(String... permissions) {
        new RxPermissions(this)
                .request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        // 用户已经同意该权限
                    } else {
                        // 用户拒绝了该权限
                        ToastUtils.showToast("用户没有授权，此功能不能使用");
                    }
                });
    }

    /**
     * A new friend request is announced by a notification and by refreshing the message fragment,
     * not by a dialog.
     */
    private void showAddFriendRequestDialog() {
        Notification.show(this, 1, "消息通知", "您有新的消息通知，请前往消息界面查看", 1, 0);
        messageFragment.query();
    }

    /**
     * An accepted request refreshes the friend list before the dialog appears, so the new friend
     * is listed. A rejection leaves the list untouched.
     */
    private void showAddFriendResultDialog(String friend, boolean isAgree) {
        if (isAgree) friendFragment.query();
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView dialogTitle = v.findViewById(R.id.dialog_title);
            TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);

            dialogTitle.setText("消息通知");
            String aciton = isAgree ? "同意" : "拒绝";
            String prompt = friend + aciton + "您的好友添加申请";
            dialogPrompt.setText(prompt);
            tvOk.setOnClickListener(v1 -> customDialog.doDismiss());
        });

    }


    /**
     * Shows the dialog at most once per activity instance, because the flag is cleared before
     * showing, and never while charging is on. Choosing cancel finishes the activity.
     */
    public void showFirstUseDialog() {
        if (!isShowFirstUseDialog) return;
        if (APPConfig.isToll()) return; // 收费版本 不看见使用注意事项

        isShowFirstUseDialog = false;
        customDialog = CustomDialog.show(this, R.layout.dialog_first_help, (dialog, v) -> {
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                finish();
                customDialog.doDismiss();
            });

            v.findViewById(R.id.tv_comfirm).setOnClickListener(v12 -> {
                customDialog.doDismiss();
            });
        });
    }

    /**
     * Results 1 and 2 get their own prompts. The default branch covers 0 and any other value with
     * the not-registered prompt.
     */
    private void showAddFriendResultDialog(int addFriendResult) {
        if (customDialog != null) customDialog.doDismiss();
        customDialog = CustomDialog.show(this, R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView tvOk = v.findViewById(R.id.tv_ok);
            TextView dialogTitle = v.findViewById(R.id.dialog_title);
            TextView dialogPrompt = v.findViewById(R.id.dialog_prompt);

            dialogTitle.setText("添加提示");
            String prompt1 = "对方还没有注册本软件，请通知TA注册软件后完成添加。";
            String prompt2 = "对方已经是您的好友，请勿重新添加！";
            String prompt3 = "您的好友请求已经发送成功，尽快通知TA通过您的添加申请。";
            String prompt = "";
            switch (addFriendResult) {
                default:
                    prompt = prompt1;
                    break;
                case 1:
                    prompt = prompt2;
                    break;
                case 2:
                    prompt = prompt3;
                    break;
            }
            dialogPrompt.setText(prompt);
            tvOk.setOnClickListener(v1 -> customDialog.doDismiss());
        });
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
        // Back sends the whole task to the background instead of finishing, so the fragments and
        // their state survive.
        moveTaskToBack(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 电话号码格式校验.
     */
    private final Pattern phone_pattern = Pattern.compile("^(13|15|16|17|18|19)\\d{9}$");// 验证手机号

    /**
     * matches requires the whole string to fit, so only 11-digit strings starting 13, 15, 16, 17,
     * 18 or 19 pass. For example, "15" followed by nine digits passes, while a string starting 14
     * or only ten digits long fails.
     */
    public boolean isPhone(String text) {
        return phone_pattern.matcher(text).matches();
    }

    /**
     * Calls toggleSoftInput only while the input method manager reports it is active.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            //切换键盘显示状态
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
