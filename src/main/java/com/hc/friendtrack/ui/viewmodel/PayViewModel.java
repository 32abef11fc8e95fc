package com.hc.friendtrack.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.hc.friendtrack.base.BaseViewModel;
import com.hc.friendtrack.net.data.ApiResponse;
import com.hc.friendtrack.net.res.CreateOrderRes;
import com.hc.friendtrack.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    public final MutableLiveData<ApiResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    /** Alipay's answer to a payment. */
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse<Object>> orderStateLiveData = new MutableLiveData<>();
    /** Whether the wait dialog shows. */
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();

    public void queryProduct() {
        call(queryProductLiveData, service::queryProduct);
    }

    /** An unpaid order for the product; payType 0 Alipay, 1 WeChat; payDesc notes the payment apps installed. */
    public void createOrder(ProductRes.ListBean product, String remark, String payDesc, int payType) {
        call(createOrderLiveData, () -> service.createOrder(product.getId(), remark, payDesc, payType));
    }
}
