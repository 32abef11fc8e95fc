/*
 * Answers feature and account questions for the rest of the app from values kept through SPUtils.
 * Most getters load the "logininfo" JSON string, parse it with Gson into LoginRes and read one
 * field from its user object's config, map or product feature. They return false, "" or "0" when
 * the string is empty or that part is null. Nothing is cached, so each call parses the stored JSON
 * again. The other getters read single stored keys, and clear() resets some of them.
 */
package com.hc.friendtrack;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.utils.SPUtils;

import java.util.Map;

public class APPConfig {


    /**
     * Charging is on only when the free flag is not set and the login config has isCharge equal to
     * 1. Any other value, an empty login string or a missing config gives false.
     */
    public static boolean isToll(){

        // This flag is checked before the login config, so a stored true turns charging off even
        // when isCharge is 1.
        if ((boolean) SPUtils.getParam("is_city_free", false)){//是否是嵌套免费版
            return false;
        }


        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean configBean = loginRes.getUserVo().getConfig();
            if (configBean != null) {
                if (configBean.getIsCharge() == 1) {
                    //是否开启收费
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isShowVerification(){
        return (boolean) SPUtils.getParam("isShowVerification", false);
    }

    /**
     * Returns the login map's "isPayPrompt" entry. It returns "0" when there is no login string,
     * no map or no such key.
     */
    public static String getPayPrompt() {
        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            Map<String, String> map = loginRes.getUserVo().getMap();
            if (map != null) {
                if (map.containsKey("isPayPrompt")) {
                    return map.get("isPayPrompt");
                }
            }
        }
        return "0";
    }

    /**
     * True only when isAlipay is exactly 1; isShowWxPay below follows the same rule with isWchat.
     */
    public static boolean isShowAlipay() {

        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean configBean = loginRes.getUserVo().getConfig();
            if (configBean != null) {
                if (configBean.getIsAlipay() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isShowWxPay() {

        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean configBean = loginRes.getUserVo().getConfig();
            if (configBean != null) {
                if (configBean.getIsWchat() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns wxAppid exactly as stored in the config. It returns "" only when there is no login
     * string or no config.
     */
    public static String getWXpayId(){

        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean configBean = loginRes.getUserVo().getConfig();
            if (configBean != null) {
                return configBean.getWxAppid();
            }
        }
        return "";
    }

    /**
     * An empty kfqq falls through to the same "" as a missing config, so callers cannot tell the
     * two cases apart.
     */
    public static String getQQ() {

        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            LoginRes.UserVoBean.ConfigBean configBean = loginRes.getUserVo().getConfig();
            if (configBean != null) {
                String kfqq = configBean.getKfqq();
                if (!TextUtils.isEmpty(kfqq)) {
                    return kfqq;
                }
            }
        }

        return "";
    }

    /**
     * expireTime is compared with System.currentTimeMillis(), so it must be in epoch milliseconds.
     * For example, an expireTime 5000 ms after now gives true, and one equal to now gives false
     * because the test is strict.
     */
    public static boolean isVip() {
        String lgoininfo = (String) SPUtils.getParam("logininfo", "");
        if (!TextUtils.isEmpty(lgoininfo)) {
            LoginRes loginRes = new Gson().fromJson(lgoininfo, LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean productFeatureBean = loginRes.getUserVo().getProductFeature();
            if (productFeatureBean != null) {
                if (productFeatureBean.getExpireTime() > System.currentTimeMillis()) { //到达到期时间内
                    return true;
                }
            }
        }
        return false;
    }

    public static String getUserName(){
        return (String) SPUtils.getParam("username","");
    }

    public static String getUserPassword(){
        return (String) SPUtils.getParam("userpassword","");
    }

    public static String getUserSex(){
        return (String) SPUtils.getParam("usersex","保密");
    }

    public static String getUserAge(){
        return (String) SPUtils.getParam("userage","18");

    }

    public static boolean isReadProtocol(){
        return (boolean) SPUtils.getParam("readprotocol",false);
    }

    public static boolean isReadFirstDialog() { return (boolean) SPUtils.getParam("first_help", false);}

    public static String getToken(){
        return (String) SPUtils.getParam("token","");
    }

    /**
     * Resets the stored credentials, savetime and the protocol flag. token, logininfo and
     * first_help are left as they are, so getToken() and the logininfo-based getters still see the
     * old values.
     */
    public static void clear(){
        SPUtils.setParam("username","");
        SPUtils.setParam("userpassword","");
        SPUtils.setParam("savetime",0L);
        SPUtils.setParam("readprotocol",false);
    }


}
