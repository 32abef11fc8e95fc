/*
 * Shows a help screen with three pages in a pager whose own scrolling is turned off through
 * setScrollable(false), so the radio group is how the user moves between pages. The back arrow
 * closes the screen.
 */
package com.hc.friendtrack.ui.activity.setting;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.ui.adapter.HelpPageAdapter;
import com.hc.friendtrack.ui.customerview.NoScrollViewPager;
import com.hc.friendtrack.ui.viewmodel.EmptyViewModel;
import com.kongzue.dialog.v2.CustomDialog;

public class UseHelpActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rb_add_friend)
    RadioButton rbAddFriend;
    @BindView(R.id.rb_path)
    RadioButton rbPath;
    @BindView(R.id.rb_sos)
    RadioButton rbSos;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    private CustomDialog customDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_use_help;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        HelpPageAdapter adapter = new HelpPageAdapter(getSupportFragmentManager(), 3);
        viewpager.setAdapter(adapter);
        viewpager.setScrollable(false);
        // Each radio button maps to a fixed page: rb_add_friend to 0, rb_path to 1 and rb_sos to
        // 2. Any other id leaves the page as it is.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_add_friend:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.rb_path:
                    viewpager.setCurrentItem(1);
                    break;
                case R.id.rb_sos:
                    viewpager.setCurrentItem(2);
                    break;
            }
        });

        // With a limit of 2, every page stays alive: from page 0 the next two are kept, and from
        // page 2 the previous two.
        viewpager.setOffscreenPageLimit(2);

    }

    /**
     * Left empty: this screen loads no data.
     */
    @Override
    protected void initData() {

    }

    /**
     * Also empty; no LiveData is observed here.
     */
    @Override
    protected void initViewModel() {

    }

    /**
     * Bound to the back arrow by UseHelpActivity_ViewBinding through a debouncing click listener.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
