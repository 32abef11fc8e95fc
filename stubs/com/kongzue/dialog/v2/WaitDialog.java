package com.kongzue.dialog.v2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for Kongzue Dialog v2's wait dialog (see CustomDialog): one AlertDialog with the text,
 * shown until dismiss.
 */
public class WaitDialog {

    private static AlertDialog dialog;

    public static void show(Context context, String text) {
        dismiss();
        dialog = new AlertDialog.Builder(context).setMessage(text).setCancelable(false).show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
