package com.hc.friendtrack.net.res;

public class CheckFriendRes {

    /** 0: not registered, 1: already a friend, 2: can be asked. */
    private int check;

    public int getCheck() {
        return check;
    }
}
