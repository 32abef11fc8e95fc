package com.kongzue.dialog.v2;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for Kongzue Dialog v2's in-app notification banner (see CustomDialog): a toast with the
 * title and the message.
 */
public class Notification {

    public static void show(Context context, int id, String title, String message, int showTime, int type) {
        Toast.makeText(context, title + "\n" + message, showTime == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
