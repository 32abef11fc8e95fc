package com.hc.friendtrack.net.res;

public class CreateOrderRes {

    private OrderVoBean orderVo;

    public OrderVoBean getOrderVo() {
        return orderVo;
    }

    public static class OrderVoBean {
        private String id;
        /** What the payment channel takes: Alipay's order string, or WeChat's order as JSON. */
        private String paymentData;

        public String getId() {
            return id;
        }

        public String getPaymentData() {
            return paymentData;
        }
    }
}
