package com.kongzue.dialog.v2;

/**
 * Stand-in for Kongzue Dialog v2's settings (see CustomDialog): the style is kept, the dialogs
 * here have one look.
 */
public class DialogSettings {

    public static int style = 0;
}
