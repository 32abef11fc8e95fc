/*
 * Gives the friend screens one method per friend-related service request. Each method hands its
 * request and its own LiveData to the inherited call, so observers can tell results apart by
 * field. MainViewModel, a subclass, also sends its location requests into dealFriendLiveData. An
 * observer of that field can therefore see results from more than one kind of request.
 */
package com.hc.friendtrack.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.hc.friendtrack.base.BaseViewModel;
import com.hc.friendtrack.net.data.ApiResponse;
import com.hc.friendtrack.net.res.CheckFriendRes;
import com.hc.friendtrack.net.res.QueryFriendRequestRes;
import com.hc.friendtrack.net.res.QueryFriendRes;
import com.hc.friendtrack.net.res.UserShareRes;

public class FriendViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<QueryFriendRequestRes>> queryFriendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<CheckFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<Object>> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<Object>> dealFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<UserShareRes>> findUserLiveData = new MutableLiveData<>();

    public void queryFriend(int page, int size) {
        call(queryFriendLiveData, () -> service.queryFriend(page, size));
    }

    /** The friend requests sent to me. */
    public void queryFriendRequest(int page, int size) {
        // NewMessageFragment calls this with page 0 and size 30 and rebuilds its list from each
        // successful result.
        call(queryFriendRequestLiveData, () -> service.queryFriendRequest(page, size));
    }

    public void checkSendFriendRequest(String username) {
        call(checkSendFriendLiveData, () -> service.checkSendFriendRequest(username));
    }

    public void addFriend(String username) {
        call(addFriendLiveData, () -> service.addFriend(username));
    }

    /** Answers a friend request: "0" accepts, "1" refuses. */
    public void dealFriendRequest(long id, String status) {
        // On a success NewMessageFragment fetches the list again and, after an accept, posts
        // AcceptFriendEvent.
        call(dealFriendLiveData, () -> service.dealFriendRequest(id, status));
    }

    public void findUserIsShare(String username) {
        call(findUserLiveData, () -> service.findUserIsShare(username));
    }
}
