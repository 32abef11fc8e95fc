/*
 * Shows a product list for purchase, creates an order for the chosen product, pays it through
 * either the Alipay or the WeChat SDK, and then confirms the result with the server. The view
 * model sends results back here through LiveData streams: products, created orders, Alipay results
 * and the final order state, plus a flag that shows or hides a wait dialog. After an Alipay
 * payment the SDK's result leads to getOrderStatus. wxPay only launches its request, and polling
 * starts when a PaySuccessEvent arrives. A paid order triggers a fresh login that rewrites the
 * stored login info and token, and the screen then closes.
 */
package com.hc.friendtrack.ui.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hc.friendtrack.APPConfig;
import com.hc.friendtrack.AppExecutors;
import com.hc.friendtrack.R;
import com.hc.friendtrack.base.BaseActivity;
import com.hc.friendtrack.bean.WxPayAppOrderResult;
import com.hc.friendtrack.event.PaySuccessEvent;
import com.hc.friendtrack.net.HttpApiService;
import com.hc.friendtrack.net.HttpUtils;
import com.hc.friendtrack.net.data.ApiResponse;
import com.hc.friendtrack.net.data.DataResponse;
import com.hc.friendtrack.net.req.LoginReq;
import com.hc.friendtrack.net.res.CreateOrderRes;
import com.hc.friendtrack.net.res.LoginRes;
import com.hc.friendtrack.net.res.OrderStatus;
import com.hc.friendtrack.net.res.ProductRes;
import com.hc.friendtrack.ui.adapter.PayAdapter;
import com.hc.friendtrack.ui.viewmodel.PayViewModel;
import com.hc.friendtrack.utils.JumpUtils;
import com.hc.friendtrack.utils.LogUtils;
import com.hc.friendtrack.utils.PayResult;
import com.hc.friendtrack.utils.SPUtils;
import com.hc.friendtrack.utils.ToastUtils;
import com.kongzue.dialog.v2.WaitDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity<PayViewModel> {
    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    /**
     * The adapter is built on this same instance, so selectProduct indexes into it. It stays empty
     * until the product query succeeds.
     */
    private List<ProductRes.ListBean> list;
    private PayAdapter adapter;
    private static final int TYPE_ALIPAY = 0;
    private static final int TYPE_WXPAY = 1;
    /**
     * Defaults to 0, so confirming without tapping a row buys the first product.
     */
    private int selectProduct;//商品下标
    /**
     * Id of the last created order. It is kept so that polling after payment knows which order to
     * query, and it is parsed with Long.valueOf there.
     */
    private String orderNo;

    /**
     * Set once in initView. It decides both the order type sent to the server and which SDK
     * handles the payment.
     */
    private boolean isWxPay;

    /**
     * Gate for the polling loop in getOrderStatus. Each call sets it back to true, and the loop
     * ends only once it is cleared: by a final order status, a failed request, or after more than
     * 10 unpaid polls.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list=new ArrayList<>();
        adapter = new PayAdapter(list,this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, hence this.adapter for the highlight.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            selectProduct = position;
            this.adapter.setSelect(position);
        });

        ivBack.setOnClickListener(v -> finish());


        // Maps the configured prompt "0" to "4" onto an index into the prompt strings. Any other
        // value leaves i at -1 and gets the same text as "0". For example, "3" gives i = 3 and
        // stringArray[3].
        String payPrompt = APPConfig.getPayPrompt();
        String[] stringArray = getResources().getStringArray(R.array.tv_pay_prompt);
        int i=-1;
        switch (payPrompt) {
            case "0":
                i=0;
                break;
            case "1":
                i=1;
                break;
            case "2":
                i=2;
                break;
            case "3":
                i=3;
                break;
            case "4":
                i=4;
                break;
        }
        // Only prompt 0 and the fallback hide the agreement link, so the other prompts keep it
        // visible.
        switch (i) {
            case 0:
                tvPayPrompt.setText(stringArray[0]);
                tvReadXieyi.setVisibility(View.GONE);
                break;
            case 1:
                tvPayPrompt.setText(stringArray[1]);
                break;
            case 2:
                tvPayPrompt.setText(stringArray[2]);
                break;
            case 3:
                tvPayPrompt.setText(stringArray[3]);
                break;
            case 4:
                tvPayPrompt.setText(stringArray[4]);
                break;
            default:
                tvPayPrompt.setText(stringArray[0]);
                tvReadXieyi.setVisibility(View.GONE);
                break;
        }

        tvReadXieyi.setOnClickListener(v -> {
            JumpUtils.goWeb(0, false);
        });

        // Picks the channel from the config flags and the installed apps. With both enabled,
        // WeChat is used only when WeChat is installed and Alipay is not; in every other case,
        // including when neither app is installed, Alipay is used. With one enabled, that one is
        // used whatever is installed, and with neither the screen closes with a toast.
        boolean showAlipay = APPConfig.isShowAlipay();
        boolean showWxPay = APPConfig.isShowWxPay();
        boolean alipay = checkApkExist("com.eg.android.AlipayGphone");
        boolean wxpay = checkApkExist("com.tencent.mm");
        if (showAlipay && showWxPay) {
            if (wxpay && !alipay) {
                isWxPay = true;
            } else {
                isWxPay = false;
            }
        } else if (showAlipay && !showWxPay) {
            isWxPay = false;
        } else if (!showAlipay && showWxPay){
            isWxPay = true;
        }else {
            ToastUtils.showToast("暂不支持付款");
            finish();
        }



    }

    @Override
    protected void initData() {
        // Results come back through queryProductLiveData, which is observed in initViewModel.
        viewModel.queryProduct();

    }

    @Override
    protected void initViewModel() {
        // Items are appended to the shared list rather than replacing it, and the adapter is
        // handed that same list.
        viewModel.queryProductLiveData.observe(this, listDataResponse -> {
            if (listDataResponse.isSuccess()) {
                List<ProductRes.ListBean> list2 = listDataResponse.getData().getList();
                list.addAll(list2);
                adapter.setNewData(list);
            } else
                ToastUtils.showToast(listDataResponse.getMessage());
        });
        // The order id is stored before the SDK starts, so the later status poll has it. isWxPay
        // picks the SDK, matching the type the order was created with.
        viewModel.createOrderLiveData.observe(this, cr -> {
            if (cr.isSuccess()) {
                CreateOrderRes data = cr.getData();
                CreateOrderRes.OrderVoBean order = data.getOrderVo();
                orderNo=order.getId();

                if (isWxPay) {
                    wxPay(order);
                } else {
                    aliPay(order);
                }

            } else {
                ToastUtils.showToast(cr.getMessage());
            }
        });

        // Fed only by aliPay. PayResult parses the SDK's map. The listed codes end with a toast
        // and no server check, while any other status goes to the server poll, whose answer
        // decides the outcome.
        viewModel.payResultLiveData.observe(this, v -> {
            PayResult payResult = new PayResult(v);
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");
            } else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                ToastUtils.showToast("网络错误");
            } else if (TextUtils.equals(resultStatus, "其它")) {
                ToastUtils.showToast("其它支付错误");
            } else {
                getOrderStatus(orderNo);
            }

        });

        // Success closes the screen. A failure (refund, closed order, failed request or failed
        // re-login) shows its message and leaves the screen open.
        viewModel.orderStateLiveData.observe(this, r -> {
            if (r.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(r.getMessage());
            }
        });

        // Driven from the polling thread with postValue, so the dialog is shown and dismissed on
        // the main thread.
        viewModel.dialogLiveData.observe(this, r -> {
            if (r) {
                WaitDialog.show(PayActivity.this, "获取支付结果...");
            }else{
                WaitDialog.dismiss();
            }
        });
    }


    /**
     * Runs on the main thread as EventBus delivers it. wxPay only launches the request, so for
     * WeChat this event is what starts the status poll, using the orderNo saved when the order was
     * created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PaySuccessEvent event) {
        getOrderStatus(orderNo);

    }

    /**
     * payV2 blocks until the Alipay flow returns, so it runs on the network executor. Its result
     * map is posted back to the main thread through payResultLiveData.
     */
    private void aliPay(CreateOrderRes.OrderVoBean order) {
        AppExecutors.runNetworkIO(() -> {
            String paymentData = order.getPaymentData();
            PayTask alipay = new PayTask(this);
            Map<String, String> v = alipay.payV2(paymentData, true);
            viewModel.payResultLiveData.postValue(v);
        });
    }


    /**
     * Re-checks the install, since isWxPay can be true with WeChat missing when only WeChat is
     * enabled. The server's paymentData is JSON whose fields are copied one to one into a PayReq.
     * sendReq's return value is only logged.
     */
    private void wxPay(CreateOrderRes.OrderVoBean order) {
        if (!checkApkExist("com.tencent.mm")) {
            ToastUtils.showToast("请先安装微信 ");
            return;
        }

        AppExecutors.runNetworkIO(() -> {
            ProductRes.ListBean listBean = list.get(selectProduct);
            IWXAPI api = WXAPIFactory.createWXAPI(this, APPConfig.getWXpayId());
            String paymentData = order.getPaymentData();
            WxPayAppOrderResult p = new Gson().fromJson(paymentData, WxPayAppOrderResult.class);

            PayReq request = new PayReq();
            request.appId = p.getAppid();
            request.partnerId = p.getPartnerid();
            request.prepayId = p.getPrepayid();
            request.packageValue = p.getPackageValue();
            request.nonceStr = p.getNoncestr();
            request.timeStamp = p.getTimestamp();
            request.sign = p.getSign();
            // extData joins the product name, price and description with no separator.
            request.extData = listBean.getProductName()+listBean.getPrice()+listBean.getProductDesc(); //商户数据包

            boolean b = api.sendReq(request);
            if (b) {
                LogUtils.d("支付调起");
            } else {
                LogUtils.d("支付没调起");
            }

        });
    }

    /**
     * Counts unpaid replies in the current poll. Each getOrderStatus call resets it, and it is
     * incremented only on the polling thread.
     */
    private int orderStatusNumbes = 0;

    /**
     * Polls the order on a worker thread. Status 1 sleeps about 1 s per round and gives up when
     * the count passes 10, which is about 11 s. Status 2 logs in again to refresh the stored login
     * info and token. Status 3 (refunded) and 4 (closed) end with a failure message, and so does
     * a failed request, with the server's message.
     */
    private void getOrderStatus(String orderNo) {
        // Both fields are shared, so a call made while an earlier loop is still running also
        // resets that loop's count and keeps it going.
        orderStatusNumbes = 0;
        shouldLoading.set(true);
        HttpApiService httpApiService = HttpUtils.getService(HttpApiService.class);
        AppExecutors.runNetworkIO(() -> {
            viewModel.dialogLiveData.postValue(true);
            while (shouldLoading.get()) {
                // Parsed each round. A null or non-numeric orderNo throws NumberFormatException
                // here, on the worker thread.
                long orderNo1 = Long.valueOf(orderNo);
                DataResponse<OrderStatus> orderStatusDataResponse = httpApiService.queryOrderStatus(orderNo1);
                if (orderStatusDataResponse.isSuccess()) {
                    OrderStatus data = orderStatusDataResponse.getData();
                    int status = data.getOrder().getStatus();
                    // A status outside 1 to 4 matches no case, so the loop queries again at once
                    // without sleeping or counting.
                    switch (status) {
                        // Worked case: replies 1 through 10 raise the count to 10 and polling
                        // continues. The 11th makes it 11, which passes the limit, so the dialog
                        // closes and the loop stops with no message posted.
                        case 1:
                            //未付款
                            try {
                                Thread.sleep(1000);
                                // The count rises only after a full sleep. An interrupted sleep
                                // skips it, so that round does not count.
                                orderStatusNumbes++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (orderStatusNumbes > 10) {
                                viewModel.dialogLiveData.postValue(false);
                                shouldLoading.set(false);
                            }
                            break;
                        case 2:

                            //支付成功 更新会员数据
                            shouldLoading.set(false);
                            // The gate was cleared first, so the loop exits after this round
                            // whatever the login result. The stored credentials log in again, and
                            // the new login info is saved as JSON together with its token before
                            // success is posted.
                            String userName = APPConfig.getUserName();
                            String userPassword = APPConfig.getUserPassword();
                            DataResponse<LoginRes> login = httpApiService.login(new LoginReq(userName, userPassword));
                            if (login.isSuccess()) {
                                LoginRes data1 = login.getData();
                                SPUtils.setParam("logininfo", new Gson().toJson(data1));
                                SPUtils.setParam("token", data1.getUserVo().getToken());
                                viewModel.orderStateLiveData.postValue(ApiResponse.successk());
                            } else {
                                viewModel.orderStateLiveData.postValue(ApiResponse.fail(login.getMessage()));
                            }
                            // The dialog closes after the result is posted, on both login
                            // outcomes.
                            viewModel.dialogLiveData.postValue(false);

                            break;
                        case 3:

                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                            break;
                        case 4:
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;

                    }
                } else {
                    // A failed status request ends the loop at once and passes on the server's
                    // message.
                    shouldLoading.set(false);
                    viewModel.dialogLiveData.postValue(false);
                    viewModel.orderStateLiveData.postValue(ApiResponse.fail(orderStatusDataResponse.getMessage()));
                }

            }


        });

    }


    /**
     * Does nothing while the product list is empty (not loaded yet, or its request failed).
     */
    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        if (list.isEmpty()) return;
        ProductRes.ListBean listBean = list.get(selectProduct);
        // Both branches pass an empty second argument and the installed-app summary from
        // getPaydesc; only the payment type differs.
        if (isWxPay) {
            viewModel.createOrder(listBean, "", getPaydesc(), TYPE_WXPAY);
        } else {
            viewModel.createOrder(listBean, "", getPaydesc(), TYPE_ALIPAY);
        }
    }

    /**
     * @return 是否安装了支付宝
     */
    public boolean hasAliPay() {
        return checkApkExist("com.eg.android.AlipayGphone");
    }

    /**
     * @return 是否安装了微信
     */
    public boolean hasWeixin() {
        return checkApkExist("com.tencent.mm");
    }

    /**
     * Builds a note on which payment apps are installed, sent with each order. Example: Alipay
     * present and WeChat absent gives "有支付宝,无微信。".
     */
    private String getPaydesc() {
        boolean alipay = checkApkExist("com.eg.android.AlipayGphone");
        boolean wxpay = checkApkExist("com.tencent.mm");
        StringBuffer sb = new StringBuffer();
        if (alipay) {
            sb.append("有支付宝,");
        } else {
            sb.append("无支付宝.");
        }
        if (wxpay) {
            sb.append("有微信。");
        } else {
            sb.append("无微信。");
        }
        return sb.toString();
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName:应用包名
     * @return 是否安装该软件
     */

    public boolean checkApkExist(String packageName) {
        // getApplicationInfo throws NameNotFoundException for a package it cannot find, which maps
        // to false.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
