package com.hc.friendtrack.ui.activity.setting;

import android.os.Bundle;

import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.ui.viewmodel.EmptyViewModel;

/**
 * The share screen: the app's share code, to be scanned by the friend to invite.
 */
public class ShareQRCodeActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected int layoutId() {
        return R.layout.activity_share_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
