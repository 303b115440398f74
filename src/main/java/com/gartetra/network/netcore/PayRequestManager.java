/*
 * Holds one payment order's parameters in a singleton and sends them to the server through
 * ApiClient. init stores the order fields and the Handler that receives outcomes, so it must run
 * before checkConnection or requestPay, both of which read those fields. checkConnection asks
 * whether payment is available and reports what 6 on success or 7 otherwise. requestPay submits
 * the order and reports what 8 for payType "5", 18 for other pay types, or 9 on any failure. Each
 * outcome is delivered as a Message to the stored handler.
 */
package com.gartetra.network.netcore;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gartetra.model.BaseResponse;
import com.gartetra.model.PayResponse;
import com.gartetra.network.http.BaseTask;
import com.gartetra.network.http.ResponseCallback;
import com.gartetra.utils.ChannelUtils;

/**
 * 支付请求管理器
 * 负责发送支付请求
 */
public class PayRequestManager {
    /**
     * Receives every result message; if it is null, sendMessage throws a NullPointerException at
     * obtainMessage instead of reporting.
     */
    Handler resultHandler;
    private Context context;
    private int appId;
    private String accountName = "";
    private String productId = "";
    private String roleId;
    private String productName = "";
    private String amount = "";
    private String cpOrderId = "";
    private String productDesc = "";
    private String cpExtra = "";
    private String extraData;
    private String payType;
    private String ext = "";
    private String reserved1 = "";
    private String reserved2 = "";
    private String reserved3 = "";
    private String sessionToken;
    private String channel;
    private String serverId;
    private String notifyUrl;

    public static PayRequestManager getInstance() {
        if (instance == null) {
            instance = new PayRequestManager();
        }

        return instance;
    }

    /**
     * The message is queued and handled later on the handler's looper thread, not inside the
     * network callback.
     */
    public static void sendMessage(int what, Object obj, Handler resultHandler) {
        Message message = resultHandler.obtainMessage();
        message.what = what;
        message.obj = obj;
        message.sendToTarget();
    }

    private static PayRequestManager instance;

    private PayRequestManager() {

    }

    /**
     * Each call overwrites the stored order wholesale, so a second init before a request finishes
     * makes later calls use the new order; string defaults of "" are replaced by whatever is
     * passed, null included.
     */
    public void init(Context context, final int appId, String accountName, String roleId, String productName, String cpExtra, String amount, String payType, String extraData, String productId, String cpOrderId, String productDesc, String ext, String sessionToken, String channel, String serverName, String serverId, String notifyUrl, Handler resultHandler) {
        this.context = context;
        this.appId = appId;
        this.roleId = roleId;
        this.accountName = accountName;
        this.productName = productName;
        this.cpExtra = cpExtra;
        this.amount = amount;
        this.payType = payType;
        this.extraData = extraData;
        this.productId = productId;
        this.cpOrderId = cpOrderId;
        this.productDesc = productDesc;
        this.ext = ext;
        this.sessionToken = sessionToken;
        this.channel = channel;
        this.serverId = serverId;
        this.notifyUrl = notifyUrl;

        this.resultHandler = resultHandler;
    }

    /**
     * 检测支付是否可用
     *
     * @param task 支付任务
     */
    public void checkConnection(BaseTask task) {
        ApiClient apiClient = ApiClient.getInstance();
        // Only appId, account, role and amount from init are sent for this availability check.
        apiClient.requestPay(context, appId, accountName, roleId, amount, new ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                boolean success = ((BaseResponse) object).isSuccess();
                if (success) {
                    // On success obj is the response object itself.
                    sendMessage(6, object, resultHandler);
                } else {
                    // For what 7, obj is either a BaseResponse (server said no) or a String
                    // (network error), so the receiver must handle both types.
                    sendMessage(7, object, resultHandler);
                }
            }

            @Override
            public void onError(int statusCode) {
                sendMessage(7, "网络连接失败，请检查您的网络连接", resultHandler);
            }
        });
    }

    /**
     * 请求支付
     *
     * @param task 支付任务
     */
    public void requestPay(BaseTask task) {
        // The package name is read from the stored context and sent along with the order.
        String packageName = ChannelUtils.getAppPackageName(context);

        ApiClient apiClient = ApiClient.getInstance();
        apiClient.requestCenterPay(context, appId, accountName, roleId, cpExtra, amount, payType, extraData, notifyUrl, productName, cpOrderId, productDesc, productId, ext, sessionToken, channel, serverId, packageName, new ResponseCallback() {
            @Override
            public void onError(int code) {
                sendMessage(9, "网络连接失败，请检查您的网络连接", resultHandler);
            }

            @Override
            public void onSuccess(Object object) {
                int resultType;

                // payType must be non-null here or equals throws. Example: payType "5" and success
                // give 8; payType "1" and success give 18.
                if (payType.equals("5")) {
                    if (((PayResponse) object).isSuccess()) {
                        resultType = 8;
                    } else {
                        resultType = 9;
                        // String concatenation turns a null message into the text "null", so a
                        // what-9 message always carries a String.
                        object = ((PayResponse) object).getMessage() + "";
                        sendMessage(resultType, object, resultHandler);
                        return;
                    }
                } else {
                    if (((PayResponse) object).isSuccess()) {
                        resultType = 18;
                    } else {
                        resultType = 9;
                        object = ((PayResponse) object).getMessage() + "";
                        sendMessage(resultType, object, resultHandler);
                        return;
                    }
                }

                // Reached only on success, so what 8 and 18 carry the PayResponse object rather
                // than text.
                sendMessage(resultType, object, resultHandler);
            }
        });
    }
}
