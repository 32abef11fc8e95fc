/*
 * A friend's most recent location as the server sends it. Latitude and longitude arrive as strings
 * under lat and lon, so callers must parse them before use.
 */
package com.hc.friendtrack.net.res;

public class FriendLastLocationRes {

    private LocationRecordBean locationRecord;

    public LocationRecordBean getLocationRecord() {
        return locationRecord;
    }

    public static class LocationRecordBean {
        private String lat;
        private String lon;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
