package com.kongzue.dialog.util;

/**
 * Stand-in for Kongzue Dialog v2's input settings (see v2.InputDialog).
 */
public class InputInfo {

    int maxLength;
    int inputType;

    public InputInfo setMAX_LENGTH(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputInfo setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getMAX_LENGTH() {
        return maxLength;
    }

    public int getInputType() {
        return inputType;
    }
}
