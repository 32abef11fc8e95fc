/*
 * Wraps an order's status. If the JSON has no status, it stays 0, which is none of the documented
 * codes.
 */
package com.hc.friendtrack.net.res;

public class OrderStatus {

    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public static class OrderBean {
        /** 1 unpaid, 2 paid, 3 refunded, 4 closed. */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
