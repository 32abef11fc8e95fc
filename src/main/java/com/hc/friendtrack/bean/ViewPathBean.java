/*
 * A mutable carrier for one path request, filled through setters and read through getters. Unset
 * fields keep Java's defaults, so the dates and the entry are null and viewPath is false until
 * someone sets them.
 */
package com.hc.friendtrack.bean;

import com.hc.friendtrack.net.res.QueryFriendRes;

import java.util.Date;

/**
 * What the path screen shows: whose locations, an optional date range, and the friend entry.
 */
public class ViewPathBean {

    private String username;
    /**
     * Both dates start as null. Nothing here checks that the start comes before the end, or that
     * both are set together.
     */
    private Date startDate;
    private Date endDate;
    private boolean viewPath;
    private QueryFriendRes.PageInfoBean.ListBean listBean;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isViewPath() {
        return viewPath;
    }

    public void setViewPath(boolean viewPath) {
        this.viewPath = viewPath;
    }

    public QueryFriendRes.PageInfoBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(QueryFriendRes.PageInfoBean.ListBean listBean) {
        this.listBean = listBean;
    }
}
