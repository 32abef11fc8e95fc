/*
 * Wraps the platform date picker behind a builder. The caller sets the starting date, the latest
 * allowed date and a listener, then create builds the platform dialog, caps it and wires both
 * outcomes to the listener. The listener has to be set before the dialog is used, since both
 * callbacks call it directly.
 */
package com.hc.friendtrack.ui.customerview.mypicker;

import android.app.Dialog;
import android.content.Context;

import java.util.Calendar;

/**
 * The app's date picker, on the platform's picker. The selection setters take the month and the
 * day counted from 0; the upper limits take them counted from 1. A chosen date comes back as
 * {year, month 1-12, day}.
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        private int maxYear;
        private int maxMonth;
        private int maxDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setMaxMonth(int month) {
            maxMonth = month;
            return this;
        }

        public Builder setMaxDay(int day) {
            maxDay = day;
            return this;
        }

        public Dialog create() {
            // A stored month 2 and day 6 open the picker on the third month's seventh day, because
            // the platform counts months from 0 but days from 1, hence selectDay + 1. Picking that
            // day reports {year, 3, 7} through month + 1.
            android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                    (view, year, month, dayOfMonth) -> listener.onDateSelected(new int[]{year, month + 1, dayOfMonth}),
                    selectYear, selectMonth, selectDay + 1);
            Calendar max = Calendar.getInstance();
            // Calendar months count from 0, hence maxMonth - 1; the time 23:59:59 keeps the whole
            // last day selectable instead of stopping at its midnight.
            max.set(maxYear, maxMonth - 1, maxDay, 23, 59, 59);
            dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
            // Reached when the dialog is cancelled, such as by back or a touch outside.
            dialog.setOnCancelListener(d -> listener.onCancel());
            return dialog;
        }
    }
}
