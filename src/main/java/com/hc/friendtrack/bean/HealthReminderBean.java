/*
 * Holds a health reminder's periods as plain values: each Period gets its frequency, time and
 * on/off flag once, in the constructor, and is only read through getters after that.
 */
package com.hc.friendtrack.bean;

/**
 * A health reminder; each Period is one row of HealthReminderAdapter.
 */
public class HealthReminderBean {

    public static class Period {
        private String frequency;
        private String time;
        /**
         * Whether this period is switched on; there is no setter, so a change means building a new
         * Period.
         */
        private boolean open;

        public Period(String frequency, String time, boolean open) {
            this.frequency = frequency;
            this.time = time;
            this.open = open;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getTime() {
            return time;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
