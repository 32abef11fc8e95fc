/*
 * Loads track points and runs friend actions for the path screen, each result landing in one of
 * three LiveData fields that the screen observes. The two point loaders differ only in the service
 * query and both go through loadPoints. loadPoints runs on the network executor and always posts a
 * list to points. A refused or thrown call therefore reads as an empty track, never as null. The
 * other two methods hand their service call and target LiveData to the inherited call.
 */
package com.hc.friendtrack.ui.activity.path;

import androidx.lifecycle.MutableLiveData;

import com.hc.friendtrack.AppExecutors;
import com.hc.friendtrack.base.BaseViewModel;
import com.hc.friendtrack.data.entity.LatlngPoint;
import com.hc.friendtrack.net.data.ApiResponse;
import com.hc.friendtrack.net.data.DataResponse;
import com.hc.friendtrack.net.res.FriendLastLocationRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class MovingPathViewModel extends BaseViewModel {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    public final MutableLiveData<ApiResponse<Object>> deleteFriendLiveData = new MutableLiveData<>();
    /** The points of a track; empty when there are none or the server refused. */
    public final MutableLiveData<List<LatlngPoint>> points = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();

    /** My points from the start date to the end of the end date (today when none). */
    public void getMyPointsByDate(String username, Date startDate, Date endDate) {
        // Adding DAY moves the bound past the whole end date. An end date at midnight becomes the
        // next midnight, 86,400,000 ms later, so that day's points fall inside the range. With no
        // end date the bound is the current moment.
        long end = endDate == null ? System.currentTimeMillis() : endDate.getTime() + DAY;
        loadPoints(() -> service.getPointsBetween(username, startDate.getTime(), end));
    }

    /** The points of one day; month is 1 to 12. */
    public void getPointsByDate(String username, int year, int month, int day) {
        loadPoints(() -> service.getPointsByDate(username, year, month, day));
    }

    public void findRecentLocationRecord(String username) {
        call(findFriendLocationLiveData, () -> service.findRecentLocationRecord(username));
    }

    public void deleteFriend(long userId, long friendRequestId) {
        call(deleteFriendLiveData, () -> service.deleteFriend(userId, friendRequestId));
    }

    private void loadPoints(Callable<DataResponse<List<LatlngPoint>>> call) {
        AppExecutors.runNetworkIO(() -> {
            // A fresh list per load, filled only on success; a null data list makes addAll throw,
            // which the catch below also turns into an empty result.
            List<LatlngPoint> list = new ArrayList<>();
            try {
                DataResponse<List<LatlngPoint>> response = call.call();
                if (response.isSuccess()) {
                    list.addAll(response.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // postValue rather than setValue because this runs on a network thread; it is reached
            // on success, refusal and exception alike.
            points.postValue(list);
        });
    }
}
