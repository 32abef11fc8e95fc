package com.tortelin.wlkjdw.bean;

/**
 * A friend's answer to my request to view their location.
 */
public class ReplyViewFriendBean {

    private final String firendUserName;
    private final boolean agree;

    public ReplyViewFriendBean(String firendUserName, boolean agree) {
        this.firendUserName = firendUserName;
        this.agree = agree;
    }

    public String getFirendUserName() {
        return firendUserName;
    }
}
