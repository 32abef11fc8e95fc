/*
 * Reads app settings and session data from the preferences store through SPUtils.getParam, each
 * call giving a key and a default. Most getters parse the JSON saved under "logininfo" into
 * LoginRes with Gson on every call, then read its user config, product feature or map. Nothing is
 * cached, so results always follow the latest stored login. isToll checks the separate
 * "is_city_free" flag first, and clear resets only part of the stored credentials.
 */
package com.tortelin.wlkjdw;

import android.text.TextUtils;

import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.utils.SPUtils;
import com.google.gson.Gson;

import java.util.Map;

public class APPConfig {
    /**
     * 是否收费
     * @return
     */
    public static boolean isToll(){
        // A stored true here wins over the login config, so the app counts as free even when the
        // config says to charge.
        Boolean isCityFree = (Boolean) SPUtils.getParam("is_city_free",false);
        if (isCityFree) return false;

        String str = (String) SPUtils.getParam("logininfo","");
        // With no saved login JSON, charging is off. It is on only when the parsed config's
        // isCharge is exactly 1.
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null && config.getIsCharge() == 1){return true;}
        }
        return false;
    }

    public static boolean isShowVerification(){// 是否显示验证码
        return (boolean) SPUtils.getParam("isShowVerification",false);
    }

    public static String getPayPrompt(){// 是否显示会员开通提示
        String str = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            Map<String, String> map = loginRes.getUserVo().getMap();
            // Returns the map's raw string. "0" is the fallback when there is no login, no map or
            // no such key.
            if (map != null && map.containsKey("isPayPrompt")) {return map.get("isPayPrompt");}
        }
        return "0";
    }

    public static boolean isShowAlipay(){ //是否显示支付宝支付方式
        // Same rule as isToll without the free-city flag: true only when the parsed config's
        // isAlipay is exactly 1.
        String str = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null && config.getIsAlipay() == 1){return true;}
        }
        return false;
    }

    public static boolean isShowWxPay(){
        // True only when the parsed config's isWchat is exactly 1. No login or no config gives
        // false.
        String str = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null && config.getIsWchat() == 1){return true;}
        }
        return false;
    }

    public static String getWXpayId(){// 获取微信支付的appId
        String wxAppIdString = "";
        String str = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null){
                // Returns whatever the config holds. The empty string comes back only when there
                // is no login JSON or no config.
                wxAppIdString = config.getWxAppid();
            }

        }
        return wxAppIdString;
    }

    public static String getQQ(){//获取客服QQ
        String str = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            LoginRes.UserVoBean.ConfigBean config = loginRes.getUserVo().getConfig();
            if (config != null){
                String kfqq = config.getKfqq();
                // An empty kfqq falls through to the same "" that a missing login returns.
                if (!TextUtils.isEmpty(kfqq)) return kfqq;
            }
        }
        return "";
    }

    public static boolean isVip(){// 是否是vip
        String str = (String) SPUtils.getParam("logininfo","");
        if (!TextUtils.isEmpty(str)){
            LoginRes loginRes = new Gson().fromJson(str,LoginRes.class);
            LoginRes.UserVoBean.ProductFeatureBean productFeature = loginRes.getUserVo().getProductFeature();
            if (productFeature != null){
                // expireTime is compared with System.currentTimeMillis, so it is an epoch time in
                // milliseconds. An expiry 1000 ms in the future gives true; one equal to now gives
                // false.
                long expireTime = productFeature.getExpireTime();
                if (expireTime > System.currentTimeMillis()) return true;
            }
        }
        return false;
    }

    /**
     * These getters return stored values directly, falling back to the literal defaults shown when
     * the key was never written.
     */
    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    public static String getUserSex() {
        return (String) SPUtils.getParam("usersex", "保密");
    }

    public static String getUserAge() {
        return (String) SPUtils.getParam("userage", "18");
    }

    public static boolean isReadProtocol(){
        return (boolean) SPUtils.getParam("readprotocol", false);
    }

    public static boolean isReadFirstDialog(){
        return (boolean) SPUtils.getParam("first_help", false);
    }

    public static String getToken(){
        return (String) SPUtils.getParam("token","");
    }

    /**
     * Resets only username, password, save time and the protocol flag. The token, sex, age, login
     * JSON and other keys keep their values.
     */
    public static void clear() {
        SPUtils.setParam("username","");
        SPUtils.setParam("userpassword","");
        SPUtils.setParam("savetime",0l);
        SPUtils.setParam("readprotocol",false);
    }
}
