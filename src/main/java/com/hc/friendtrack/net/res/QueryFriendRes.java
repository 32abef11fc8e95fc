/*
 * One page of the friend list. Every id in an entry is a String, although deleteFriend takes
 * longs, so callers parse them first. ViewPathBean carries one of these entries to the path
 * screen.
 */
package com.hc.friendtrack.net.res;

import java.util.List;

public class QueryFriendRes {

    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public static class PageInfoBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /** The friend's user id. */
            private String id;
            private String friendUsername;
            /**
             * Kept as the server's string; no date parsing happens here.
             */
            private String updateTime;
            private String friendRequestId;

            public String getId() {
                return id;
            }

            public String getFriendUsername() {
                return friendUsername;
            }

            /**
             * The only setter among these response types, so a caller can replace the shown name
             * after Gson has filled the entry.
             */
            public void setFriendUsername(String friendUsername) {
                this.friendUsername = friendUsername;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getFriendRequestId() {
                return friendRequestId;
            }
        }
    }
}
