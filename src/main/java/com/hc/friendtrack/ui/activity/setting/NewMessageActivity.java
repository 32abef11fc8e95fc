/*
 * Hosts NewMessageFragment in the content container under a back button that finishes the screen;
 * the fragment does all the work, so the view model and data hooks stay empty.
 */
package com.hc.friendtrack.ui.activity.setting;

import android.os.Bundle;

import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.ui.fragment.NewMessageFragment;
import com.hc.friendtrack.ui.viewmodel.EmptyViewModel;

/**
 * The new-message screen: the friend requests sent to me.
 */
public class NewMessageActivity extends BaseActivity<EmptyViewModel> {

    @Override
    protected int layoutId() {
        return R.layout.activity_new_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Only on first creation: after recreation the fragment manager restores the fragment it
        // already holds, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new NewMessageFragment()).commit();
        }
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
    }
}
