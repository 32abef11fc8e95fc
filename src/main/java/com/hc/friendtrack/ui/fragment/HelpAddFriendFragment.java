/*
 * Shows one static help page by inflating fragment_help_add_friend; newInstance returns a fresh
 * fragment without storing any arguments, so every instance looks the same.
 */
package com.hc.friendtrack.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hc.friendtrack.R;

/**
 * A page of the help screen: 添加好友.
 */
public class HelpAddFriendFragment extends Fragment {

    public static HelpAddFriendFragment newInstance(String param1, String param2) {
        return new HelpAddFriendFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_help_add_friend, container, false);
    }
}
