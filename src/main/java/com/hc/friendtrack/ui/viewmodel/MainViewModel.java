package com.hc.friendtrack.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.hc.friendtrack.net.data.ApiResponse;

public class MainViewModel extends FriendViewModel {

    public final MutableLiveData<ApiResponse<Object>> uploadLocationLiveData = new MutableLiveData<>();

    /** Answers a friend's request to view my location: "0" lets them, "1" refuses. */
    public void dealFriendLocationRequest(String username, String status) {
        call(dealFriendLiveData, () -> service.dealFriendLocationRequest(username, status));
    }

    /** Asks a friend to let me view their location. */
    public void requestFriendLocation(String username) {
        call(dealFriendLiveData, () -> service.requestFriendLocation(username));
    }

    /** Stores one of my fixes on the server. */
    public void uploadLocation(double lat, double lng) {
        call(uploadLocationLiveData, () -> service.uploadLocation(lat, lng));
    }
}
