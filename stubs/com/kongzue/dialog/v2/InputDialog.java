package com.kongzue.dialog.v2;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.util.InputInfo;

/**
 * Stand-in for Kongzue Dialog v2's input dialog (see CustomDialog): an AlertDialog with a text
 * field. Its OK button hands the text to the listener and leaves closing to it.
 */
public class InputDialog {

    private final EditText editText;

    private InputDialog(EditText editText) {
        this.editText = editText;
    }

    public static InputDialog show(Context context, String title, String tip, InputDialogOkButtonClickListener listener) {
        EditText editText = new EditText(context);
        editText.setHint(tip);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> listener.onClick(dialog, editText.getText().toString()));
        return new InputDialog(editText);
    }

    public void setInputInfo(InputInfo inputInfo) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
        editText.setInputType(inputInfo.getInputType());
    }
}
