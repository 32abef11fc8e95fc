package com.tortelin.wlkjdw.ui.fragment;

import com.hc.friendtrack.ui.fragment.NewMessageFragment;

/**
 * The message tab: the friend requests sent to me, as the new-message screen lists them.
 */
public class MessageFragment extends NewMessageFragment {

    public static MessageFragment newInstance(String param1, String param2) {
        return new MessageFragment();
    }
}
