/*
 * Shows a plain dialog whose only content is an indeterminate spinner, set up in onCreate.
 */
package com.hc.friendtrack.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinner while data loads.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
    }
}
