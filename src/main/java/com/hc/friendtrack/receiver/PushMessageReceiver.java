/*
 * Handles only JPush's custom-message broadcast and ignores every other action it receives,
 * posting each such message to EventBus as an AddFriendEvent.
 */
package com.hc.friendtrack.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hc.friendtrack.event.AddFriendEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives the push service's custom messages and posts each one as an AddFriendEvent.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // The title or message is null when the push lacks that extra. A new event is posted
            // for each message, and EventBus keeps none of them if no subscriber is registered at
            // that moment.
            EventBus.getDefault().post(new AddFriendEvent(intent.getStringExtra(JPushInterface.EXTRA_TITLE),
                    intent.getStringExtra(JPushInterface.EXTRA_MESSAGE)));
        }
    }
}
