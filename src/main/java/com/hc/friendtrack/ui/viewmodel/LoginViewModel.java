/*
 * Holds the login screen's two calls. One fetches the app configuration. The other logs in and, on
 * success, saves the credentials and session through SPUtils before the response is handed on.
 */
package com.hc.friendtrack.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hc.friendtrack.base.BaseViewModel;
import com.hc.friendtrack.net.data.ApiResponse;
import com.hc.friendtrack.net.data.DataResponse;
import com.hc.friendtrack.net.req.LoginReq;
import com.hc.friendtrack.net.res.ConfigRes;
import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.utils.SPUtils;

public class LoginViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse<ConfigRes>> configLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<LoginRes>> loginLiveData = new MutableLiveData<>();

    public void findConfig() {
        call(configLiveData, service::findConfig);
    }

    /**
     * A successful login stores the phone number, the password, the login info and the token.
     */
    public void login(String username, String password) {
        // The saving runs inside the callable, so the values are stored before call receives the
        // response. A failed login stores nothing and leaves any earlier values in place.
        call(loginLiveData, () -> {
            DataResponse<LoginRes> response = service.login(new LoginReq(username, password));
            if (response.isSuccess()) {
                SPUtils.setParam("username", username);
                SPUtils.setParam("userpassword", password);
                // The whole login data is kept as Gson JSON, and the token from its user object is
                // stored separately as well.
                SPUtils.setParam("logininfo", new Gson().toJson(response.getData()));
                SPUtils.setParam("token", response.getData().getUserVo().getToken());
            }
            return response;
        });
    }
}
