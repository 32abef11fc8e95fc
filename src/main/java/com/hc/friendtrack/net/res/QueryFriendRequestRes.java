/*
 * One page of friend requests, each entry holding a long id, the same type dealFriendRequest
 * takes, and the username it came from.
 */
package com.hc.friendtrack.net.res;

import java.util.List;

public class QueryFriendRequestRes {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        /**
         * The list is null when the page has no list field, so callers check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long id;
            private String fromUsername;

            public long getId() {
                return id;
            }

            public String getFromUsername() {
                return fromUsername;
            }
        }
    }
}
