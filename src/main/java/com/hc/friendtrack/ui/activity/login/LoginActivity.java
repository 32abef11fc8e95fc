/*
 * The login screen passes the typed credentials to LoginViewModel, then reacts to its one LiveData
 * result.
 */
package com.hc.friendtrack.ui.activity.login;

import android.os.Bundle;
import android.widget.EditText;

import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.ui.viewmodel.LoginViewModel;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.ToastUtils;

/**
 * The login screen: phone number and password. A success goes on as the splash's silent login does.
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {

    private EditText etPhone;
    private EditText etPassword;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        // The phone number is trimmed, but the password is sent exactly as typed, so spaces in it
        // count.
        findViewById(R.id.tv_login).setOnClickListener(v ->
                viewModel.login(etPhone.getText().toString().trim(), etPassword.getText().toString()));
    }

    @Override
    protected void initViewModel() {
        // With this activity as the owner, LiveData delivers results only while the screen is at
        // least started and drops the observer when it is destroyed.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // The protocol flag picks the next screen: main if it has been read, otherwise web
                // page 0 with the flag true. Either way, login then finishes, so Back does not
                // return to it.
                if (APPConfig.isReadProtocol()) {
                    JumpUtils.goMain();
                } else {
                    JumpUtils.goWeb(0, true);
                }
                finish();
            } else {
                // The message comes from the ApiResponse and may be null. The input fields keep
                // their text for another try.
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {
    }
}
