/*
 * Small calendar helpers built around a yyyy-MM-dd string: getToday writes today in that form and
 * getDateForString splits such a string into numbers.
 */
package com.hc.friendtrack.ui.customerview.mypicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        // The English locale keeps the digits ASCII, so getDateForString can parse them back.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** [year, month 1-12, day] of a yyyy-MM-dd date. */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // A part like "07" parses to 7; a non-numeric part throws NumberFormatException.
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part));
        }
        return list;
    }
}
