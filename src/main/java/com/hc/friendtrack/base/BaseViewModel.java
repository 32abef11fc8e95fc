package com.hc.friendtrack.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hc.friendtrack.AppExecutors;
import com.hc.friendtrack.net.HttpApiService;
import com.hc.friendtrack.net.HttpUtils;
import com.hc.friendtrack.net.data.ApiResponse;
import com.hc.friendtrack.net.data.DataResponse;

import java.util.concurrent.Callable;

/**
 * A view model whose calls go to the server on a worker thread and come back as ApiResponse.
 */
public class BaseViewModel extends ViewModel {

    protected final HttpApiService service = HttpUtils.getService(HttpApiService.class);

    protected <T> void call(MutableLiveData<ApiResponse<T>> liveData, Callable<DataResponse<T>> call) {
        AppExecutors.runNetworkIO(() -> {
            try {
                liveData.postValue(new ApiResponse<>(call.call()));
            } catch (Exception e) {
                liveData.postValue(ApiResponse.fail(e.getMessage()));
            }
        });
    }
}
