/*
 * The product catalogue as Gson fills it. Each entry's long id is the type createOrder takes as
 * productId, and it sits alongside the entry's name, price and description.
 */
package com.hc.friendtrack.net.res;

import java.util.List;

public class ProductRes {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private long id;
        private String productName;
        private double price;
        private String productDesc;

        public long getId() {
            return id;
        }

        public String getProductName() {
            return productName;
        }

        public double getPrice() {
            return price;
        }

        public String getProductDesc() {
            return productDesc;
        }
    }
}
