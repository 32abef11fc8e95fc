/*
 * Acts as the launch gate for the app. On the first launch it shows an agreement dialog with two
 * tappable titles, and it asks for fine location permission only after the user confirms; later
 * launches ask for the permission straight away. Once the permission is granted, a config request
 * goes through the view model. Its result stores the verification flag and then either opens the
 * login screen or logs in with the saved credentials. A denied permission opens a dialog that can
 * send the user to the app's system settings page, and returning from there asks again through
 * onResume.
 */
package com.hc.friendtrack.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.ui.viewmodel.LoginViewModel;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.SPUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

public class StartActivity extends BaseActivity<LoginViewModel> {

    /**
     * Permissions to request, filled in initView before any path can reach initPermissions.
     */
    private String[] permissions;
    /**
     * The agreement dialog; its button listeners dismiss it through this field, which is assigned
     * once CustomDialog.show returns.
     */
    private CustomDialog customDialog;
    /**
     * Set true when the settings page is opened, so that the next onResume asks for the permission
     * again and then clears the flag.
     */
    private boolean isGoSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Built before the branch because both the direct request and the dialog's confirm button
        // read this array.
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The default of true means a fresh install shows the dialog. The flag is written false
        // only on confirm, so cancelling shows the dialog again on the next launch.
        boolean first_enter = (boolean) SPUtils.getParam("first_enter", true);
        if (first_enter) {
            showUserXieyiDialog();
        } else {
            initPermissions(permissions);
        }
        // Kept false here so onResume asks again only after the settings page has actually been
        // opened.
        isGoSetting = false;
    }

    private void showUserXieyiDialog() {

        // The layout callback fills the prompt and turns two bracketed titles in it into
        // theme-colored links.
        customDialog = CustomDialog.show(this, R.layout.dialog_user_xieyi, (dialog, view) -> {
            TextView tvPrompt = view.findViewById(R.id.tv_prompt);
            String prompt = getResources().getString(R.string.app_user_xieyi);
            tvPrompt.setText(prompt);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            int start, end;

            // The builder holds the same characters as prompt, so offsets found with
            // prompt.indexOf apply to the builder unchanged.
            builder.append(prompt);

            String userSpan = "《用户协议》";
            // The span covers the whole title, brackets included. For example, a title found at
            // index 10 with length 6 gives the range 10 to 16.
            start = prompt.indexOf(userSpan);
            end = start + userSpan.length();

            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens web page 0, the same index the login observer opens when the protocol
                    // has not been read.
                    JumpUtils.goWeb(0, false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setText(builder);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme));
            builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
            tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrompt.setText(builder);

            String privacySpan = "《隐私协议》";
            // start and end are reused for the second title; the first title's spans are already
            // set and stay as they are.
            start = prompt.indexOf(privacySpan);
            end = start + privacySpan.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    JumpUtils.goWeb(1, false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setText(builder);

            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorTheme));
            builder.setSpan(colorSpan1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrompt.setText(builder);

            // Cancel closes the screen and leaves first_enter unchanged.
            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                customDialog.doDismiss();
                finish();
            });
            // Confirm starts the permission request and records that the dialog has been accepted,
            // so later launches skip it.
            view.findViewById(R.id.tv_comfirm).setOnClickListener(v -> {
                customDialog.doDismiss();
                initPermissions(permissions);
                SPUtils.setParam("first_enter", false);
            });
        });
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must be
        // used.
        customDialog.setCanCancel(false);
    }


    /**
     * RxPermissions emits one boolean for the whole request, true only when every listed
     * permission is granted.
     */
    private void initPermissions(String... permissions) {
        new RxPermissions(this)
                .request(permissions)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        getConfig();
                    } else {
                        showGoSettingDialog();
                    }
                });
    }


    /**
     * The result comes back through the configLiveData observer set up in initViewModel.
     */
    private void getConfig() {
        viewModel.findConfig();
    }


    @Override
    protected void initViewModel() {

        viewModel.configLiveData.observe(this, configRes -> {
            if (configRes.isSuccess()) {
                Map<String, String> map = configRes.getData().getResultMap();
                // Reset to false on every successful config, so a true value from a previous run
                // is cleared; only the value "1" sets it again.
                SPUtils.setParam("isShowVerification", false);
                if (map.containsKey("isVerification")) {
                    String isVerification = map.get("isVerification");
                    if (!TextUtils.isEmpty(isVerification) && "1".equals(isVerification)) {
                        SPUtils.setParam("isShowVerification", true);
                    }
                }
                // If either saved credential is empty, the login screen opens; otherwise an
                // automatic login starts and its result arrives at loginLiveData.
                String userName = APPConfig.getUserName();
                String userPassword = APPConfig.getUserPassword();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
                    JumpUtils.goLogin();
                    finish();
                } else {
                    viewModel.login(userName, userPassword);
                }

            } else {
                // On a config failure only a toast appears; the screen stays open and nothing
                // retries.
                ToastUtils.showToast("服务器错误");
            }
        });

        viewModel.loginLiveData.observe(this, responseLoging -> {
            if (responseLoging.isSuccess()) {
                // After a successful login, the main screen opens if the protocol has been read;
                // otherwise web page 0 opens. In both cases this activity finishes.
                boolean readProtocol = APPConfig.isReadProtocol();
                if (readProtocol) {
                    JumpUtils.goMain();
                } else {
                    JumpUtils.goWeb(0, true);
                }
                finish();
            } else {
                // On a login failure the server message is shown and the user stays on this
                // screen.
                ToastUtils.showToast(responseLoging.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isGoSetting) {
            initPermissions(permissions);
            isGoSetting = false;
        }
    }


    private void showGoSettingDialog() {
        // This assigns a static field of the dialog library, so the style carries over to later
        // dialogs from that library.
        DialogSettings.style = 2;
        SelectDialog.show(this, "温馨提示",
                "使用本软件前需要开启上述权限，请去设置界面开启",
                "去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = getAppDetailSettingIntent(StartActivity.this);
                        startActivity(intent);
                        // Marks the trip to settings, so onResume asks again when the user comes
                        // back.
                        isGoSetting = true;

                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel asks for the permission again at once. A further denial brings
                        // this dialog back.
                        initPermissions(permissions);
                    }
                }
        ).setCanCancel(true);
    }


    /**
     * Builds an intent that opens this app's page in system settings, in a new task. On SDK levels
     * from Gingerbread up it uses the application-details action with a package URI of this app's
     * package name; the other branch names the settings app's InstalledAppDetails screen and
     * passes the package name as an extra.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction("android.intent.action.VIEW");
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }
}
