package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for Kongzue Dialog v2 (not served): a real Android dialog showing the given layout,
 * handed to the caller's binder to fill.
 */
public class CustomDialog {

    public interface BindView {
        void onBind(CustomDialog dialog, View rootView);
    }

    private final Dialog dialog;

    private CustomDialog(Context context, int layoutId, BindView bindView) {
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = new Dialog(context);
        dialog.setContentView(rootView);
        bindView.onBind(this, rootView);
    }

    public static CustomDialog show(Context context, int layoutId, BindView bindView) {
        CustomDialog customDialog = new CustomDialog(context, layoutId, bindView);
        customDialog.dialog.show();
        return customDialog;
    }

    public CustomDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    public void doDismiss() {
        dialog.dismiss();
    }
}
