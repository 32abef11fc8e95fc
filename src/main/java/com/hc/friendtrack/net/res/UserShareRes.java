package com.hc.friendtrack.net.res;

public class UserShareRes {

    /** 0: the user shares the location, anything else: sharing is off. */
    private int isShare;

    public int getIsShare() {
        return isShare;
    }
}
