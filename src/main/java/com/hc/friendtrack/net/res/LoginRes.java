/*
 * The login result that Gson fills from the response: the user's token, payment and support
 * settings, membership expiry and a free-form string map. Any field the JSON leaves out stays at
 * Java's default, which is null for the nested objects.
 */
package com.hc.friendtrack.net.res;

import java.util.Map;

public class LoginRes {

    private UserVoBean userVo;

    public UserVoBean getUserVo() {
        return userVo;
    }

    public static class UserVoBean {
        private String token;
        private ConfigBean config;
        private ProductFeatureBean productFeature;
        private Map<String, String> map;

        public String getToken() {
            return token;
        }

        public ConfigBean getConfig() {
            return config;
        }

        public ProductFeatureBean getProductFeature() {
            return productFeature;
        }

        public Map<String, String> getMap() {
            return map;
        }

        public static class ConfigBean {
            /**
             * These three flags are ints, not booleans, and nothing here gives meaning to their
             * values.
             */
            private int isCharge;
            private int isAlipay;
            private int isWchat;
            private String wxAppid;
            private String kfqq;

            public int getIsCharge() {
                return isCharge;
            }

            public int getIsAlipay() {
                return isAlipay;
            }

            public int getIsWchat() {
                return isWchat;
            }

            public String getWxAppid() {
                return wxAppid;
            }

            public String getKfqq() {
                return kfqq;
            }
        }

        public static class ProductFeatureBean {
            /** End of the membership, epoch milliseconds. */
            private long expireTime;

            /**
             * Because it is a long in epoch milliseconds, it compares directly with
             * System.currentTimeMillis().
             */
            public long getExpireTime() {
                return expireTime;
            }
        }
    }
}
