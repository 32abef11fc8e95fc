package com.tortelin.wlkjdw.utils;

import com.tortelin.wlkjdw.bean.ReplyViewFriendBean;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    /** The friends who agreed that I view their location; each agreement opens the path screen once. */
    public static final List<ReplyViewFriendBean> agreeList = new ArrayList<>();
}
