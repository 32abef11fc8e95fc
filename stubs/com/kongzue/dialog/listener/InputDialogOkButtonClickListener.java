package com.kongzue.dialog.listener;

import android.app.Dialog;

/**
 * Stand-in for Kongzue Dialog v2's input listener (see v2.InputDialog).
 */
public interface InputDialogOkButtonClickListener {
    void onClick(Dialog dialog, String inputText);
}
