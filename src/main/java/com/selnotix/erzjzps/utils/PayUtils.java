/*
 * Starts an order payment through one of three routes chosen by positionPayType: a prepaid-balance
 * deduction (1), Alipay (2) or WeChat Pay (3). pay() reuses a cached order JSON when one is
 * present and orderType is not 2; otherwise it posts a new order request, and the success callback
 * caches the returned order as JSON and opens the matching payment SDK. Alipay runs on a worker
 * thread and posts its result to mHandler, which maps the status to toasts and OnPayListener
 * calls. Album and unpaid-order records are written to the local database on background threads
 * and keyed by orderNo, so orderNo and jsonString must both be set before addAlbumBean stores
 * anything.
 */
package com.selnotix.erzjzps.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.AlbumBean;
import com.selnotix.erzjzps.bean.ApliyBean;
import com.selnotix.erzjzps.bean.OdResultBean;
import com.selnotix.erzjzps.bean.PZJBean;
import com.selnotix.erzjzps.bean.UnPayOrderBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

public class PayUtils {
    /**
     * Message.what tag for Alipay results posted to mHandler; the handler ignores messages
     * carrying any other code.
     */
    private static final int SDK_PAY_FLAG = 0x65;
    /**
     * Route used by pay(): 1 is the balance deduction, 2 is Alipay and 3 is WeChat. Any other
     * value makes pay() parse the cached JSON and then do nothing.
     */
    private int positionPayType = 0x1;
    /**
     * Last Alipay order returned by the server, serialized. It is also added to set and is saved
     * as an unpaid order when the user cancels.
     */
    private String aliJson = "";
    /**
     * Alipay order JSON supplied from outside. When it is non-empty, pay() uses it in place of
     * anything picked from set.
     */
    private String orderStr = "";
    private String wxJson = "";
    /**
     * Alipay order JSONs received by this instance. Setting orderStr or wxJson to empty clears it,
     * so pay() then has no cached Alipay order to reuse.
     */
    private Set<String> set = new HashSet<>();
    private Gds gds = new Gds();
    private int addr_id;
    private int count;
    private int photo_specs;
    private String imagePath;
    private String jsonString;
    /**
     * True only when the current Alipay order came fresh from the server. The cancel branch saves
     * the order as unpaid only then, so a reused cached order is not stored again.
     */
    private boolean isRequestAli = false;
    Activity mActivity;
    /**
     * Selects the request: 1 posts a print order, 99 re-pays order_id, 0 posts to the plain order
     * URL, and any other value posts to the prepaid order URL. A value of 2 also makes pay()
     * ignore cached order JSON.
     */
    private int orderType = 0;
    private List<UnPayOrderBean> beanList;
    private UnPayOrderBean orderBean;
    /**
     * Overwritten by server replies; addAlbumBean and updateAlbumBean use it as the key for the
     * local album record.
     */
    public String orderNo = "";//订单号
    /**
     * Read only by the repayment requests (orderType 99).
     */
    private String order_id;
    public void setOrderID(String orderId){
        this.order_id = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    OnPayListener mPayListener;
    private Bitmap many_imagePath;

    public PayUtils(Activity activity, OnPayListener listener) {
        mActivity = activity;
        this.mPayListener = listener;
    }

    public String getAliJson() {
        return aliJson;
    }

    public int getPositionPayType() {
        return positionPayType;
    }

    public void setPositionPayType(int positionPayType) {
        this.positionPayType = positionPayType;
    }

    public void setAliJson(String aliJson) {
        this.aliJson = aliJson;
    }

    public String getOrderStr() {
        return orderStr;
    }

    /**
     * An empty value also clears set, so pay() stops reusing previously received Alipay orders.
     */
    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
        if (TextUtils.isEmpty(orderStr))
            set.clear();
    }

    public String getWxJson() {
        return wxJson;
    }

    /**
     * An empty value also clears set, the same as setOrderStr.
     */
    public void setWxJson(String wxJson) {
        this.wxJson = wxJson;
        if (TextUtils.isEmpty(wxJson))
            set.clear();
    }

    public void setGdsId(int gid) {
        gds.setGid(gid);
    }

    public int getGdsId() {
        return gds.getGid();
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public boolean isPrint() {
        return orderType == 1;
    }

    /**
     * Passing false leaves orderType as it was; it does not reset it to 0.
     */
    public void setPrint(boolean print) {
        if (print)
            orderType = 1;
    }

    /**
     * Passing false leaves orderType unchanged; true selects the repayment flow that uses
     * order_id.
     */
    public void setPrint_Repay(boolean b) {
        if (b)
            orderType = 99;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(int addr_id) {
        this.addr_id = addr_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPhoto_specs() {
        return photo_specs;
    }

    public void setPhoto_specs(int photo_specs) {
        this.photo_specs = photo_specs;
    }

    public void pay() {
        ApliyBean aliBean = null;
        OdResultBean wxBean = null;
        // Reuses the cached Alipay order only if aliJson is in set. Each element overwrites
        // aliBean, so the outcome depends on the element visited last: a parsed aliJson if that
        // element equals it, otherwise null.
        if (!set.isEmpty()) {
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (next.equals(aliJson)) {
                    aliBean = GsonUtils.getFromClass(aliJson, ApliyBean.class);
                } else {
                    aliBean = null;
                }
            }
        }
        // A non-empty orderStr takes precedence over the result from set.
        if (!TextUtils.isEmpty(orderStr)) {
            aliBean = GsonUtils.getFromClass(orderStr, ApliyBean.class);
        }
        if (!TextUtils.isEmpty(wxJson)) {
            wxBean = GsonUtils.getFromClass(wxJson, OdResultBean.class);
        }
        // For example, positionPayType 2, orderType 0, an empty orderStr and a set that holds the
        // current aliJson reopen that cached order in Alipay without a server call.
        switch (positionPayType) {
            case 1://中间支付
                // The balance route never reuses cached JSON; it always posts a new request.
                pzjPay(gds.getGid(), jsonString);
                break;
            case 2://支付宝支付 aliJson为空时重新请求后台获取订单，并赋值给Json
                // With orderType 2, the code always requests a new order even when a cached one
                // parsed.
                if (aliBean != null && orderType != 2) {
                    openAliPay(aliBean);
                    // Cleared so that cancelling this reused order does not add it to the unpaid
                    // list a second time.
                    isRequestAli = false;
                } else {
                    AliPay(gds.getGid(), jsonString, orderType, addr_id, count, imagePath, photo_specs);
                }
                break;
            case 3://微信支付 wxJson为空时重新请求后台获取订单，并赋值给Json
                if (wxBean != null && orderType != 2) {
                    isRequestAli = false;
                    openWeChatPay(wxBean);
                } else {
                    WeChatPay(gds.getGid(), jsonString, orderType, addr_id, count, imagePath, photo_specs);
                }
                break;
        }
    }

    /**
     * Requests a WeChat order with payment type 1 and, when the server reports success, caches it
     * in wxJson and passes it to openWeChatPay. Print orders (1) go to the print endpoint with the
     * address, count, photo and spec. Repayments (99) re-request order_id. Every other type posts
     * getOrder with jinfo. Without a network connection it only shows a toast.
     */
    protected void WeChatPay(int gid, final String jinfo, int orderType, int addr_id, int count, String photo_url, int photo_specs) {
        if (Utils.isNetworkAvailable(MyApplication.getContext())) {
            if (orderType == 1) {
                HttpUtils.getInstance().post("https://print.example/app/other.zhengjianzhao.od_printing",
                        AppDataModel.getPrintOrder(gid, 1, addr_id, count, photo_url, photo_specs), new BaseCallback<OdResultBean>() {
                            @Override
                            public void onRequestBefore() {
                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                ToastUtils.showShortToast("链接超时");
                            }

                            @Override
                            public void onSuccess(Response response, OdResultBean odr) {
                                // A reply with issucc false shows the server message and stops. A
                                // null reply skips both checks, so nothing opens.
                                if (odr != null) {
                                    Log.e("--------", "onSuccess: " + odr.toString());
                                    if (!odr.isIssucc()) {
                                        ToastUtils.showShortToast(odr.getMsg());
                                        return;
                                    }
                                }
                                if (odr != null && odr.isIssucc()) {
                                    // Cached so a later pay() can reopen the same order instead of
                                    // creating a new one.
                                    wxJson = GsonUtils.getStringFromBean(odr);
                                    openWeChatPay(odr);
                                    isRequestAli = true;
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });
            } else if (orderType == 99) {
                HttpsUtils.getRePayWx(order_id, "1", new BaseCallback<OdResultBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onSuccess(Response response, OdResultBean odr) {
                        if (odr != null) {
                            if (!odr.isIssucc()) {
                                ToastUtils.showShortToast(odr.getMsg());
                                return;
                            }
                        }
                        if (odr != null && odr.isIssucc()) {
                            // The repayment reply supplies the order number that the album record
                            // is keyed by.
                            orderNo = odr.getOrder_no();//订单号
                            wxJson = GsonUtils.getStringFromBean(odr);
                            openWeChatPay(odr);
                            isRequestAli = true;
                        }
                        // Inside this branch orderType is 99, so only a non-empty jinfo triggers
                        // the album write.
                        if (!TextUtils.isEmpty(jinfo) || orderType == 0) {
                            addAlbumBean("1");
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            } else {
                String url;
                // Any orderType other than 0, 1 or 99 goes to the prepaid order URL.
                if (orderType == 0)
                    url = "https://api.example/app/order.od";
                else
                    url = "https://api.example/app/order.prepaid.od";
                HttpUtils.getInstance().post(url, AppDataModel.getOrder(1, gid,
                        0.0f, 1, jinfo),
                        new BaseCallback<OdResultBean>() {
                            @Override
                            public void onRequestBefore() {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                ToastUtils.showShortToast("链接超时");
                            }

                            @Override
                            public void onSuccess(Response response, OdResultBean odr) {
                                if (odr != null) {
                                    if (!odr.isIssucc()) {
                                        ToastUtils.showShortToast(odr.getMsg());
                                        return;
                                    }
                                }
                                if (odr != null && odr.isIssucc()) {
                                    orderNo = odr.getOrder_no();//订单号
                                    wxJson = GsonUtils.getStringFromBean(odr);
                                    openWeChatPay(odr);
                                    isRequestAli = true;
                                }
                                // Records the order locally with status "1" after WeChat opens.
                                // addAlbumBean itself returns early unless orderNo and jsonString
                                // are both non-empty.
                                if (!TextUtils.isEmpty(jinfo) || orderType == 0) {
                                    addAlbumBean("1");
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });
            }

        } else
            ToastUtils.showShortToast("网络连接失败，请先开启网络");
    }

    /**
     * Copies the server-signed fields into a PayReq and sends it through the shared IWXAPI held by
     * MyApplication. No result comes back to this class, so mPayListener is never called on the
     * WeChat path.
     */
    private void openWeChatPay(OdResultBean odr) {
        IWXAPI wxApi = MyApplication.mWxApi;
        PayReq payReq = new PayReq();
        payReq.appId = odr.getAppid();
        payReq.partnerId = odr.getPartnerId();
        payReq.prepayId = odr.getPrepayid();
        payReq.nonceStr = odr.getNonce_str();
        payReq.timeStamp = odr.getTimestramp();
        payReq.packageValue = odr.getPackage_str();
        payReq.sign = odr.getSign();
        wxApi.sendReq(payReq);
    }

    /**
     * Posts a balance deduction for gid and jinfo. A successful reply calls onPaySuccess. Every
     * other reply shows a message, records the album with status "1" and calls onPayFail.
     * onFailure and onError stay silent, so the listener hears nothing on a network failure.
     */
    private void pzjPay(int gid, final String jinfo) {
        if (Utils.isNetworkAvailable(MyApplication.getContext())) {
            HttpUtils.getInstance().post("https://api.example/app/order.prepaid.ded",
                    AppDataModel.postPajPay(gid, jinfo), new BaseCallback<PZJBean>() {
                        @Override
                        public void onRequestBefore() {

                        }

                        @Override
                        public void onFailure(Request request, Exception e) {

                        }

                        @Override
                        public void onSuccess(Response response, PZJBean pzjBean) {
                            if (response.isSuccessful()) {
                                if (pzjBean != null) {
                                    // Set before issucc is checked, so a rejected deduction still
                                    // records its album under the returned number.
                                    orderNo = pzjBean.getData();//订单号
                                    if (pzjBean.isIssucc()) {
                                        ToastUtils.showShortToast("支付成功");
                                        mPayListener.onPaySuccess();
                                    } else {
                                        ToastUtils.showShortToast(pzjBean.getMsg());
                                        addAlbumBean("1");
                                        mPayListener.onPayFail();
                                    }
                                } else {
                                    ToastUtils.showShortToast(response.message());
                                    addAlbumBean("1");
                                    mPayListener.onPayFail();
                                }
                            } else {
                                ToastUtils.showShortToast(response.message());
                                addAlbumBean("1");
                                mPayListener.onPayFail();
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {

                        }
                    });
        } else
            ToastUtils.showShortToast("网络连接失败，请先开启网络");
    }

    /**
     * Mirrors WeChatPay but uses payment type 2 (the repayment call passes "2"). On success it
     * caches the order in both aliJson and set, marks it as fresh and opens Alipay. Unlike the
     * WeChat callbacks, each reply is first checked with response.isSuccessful().
     */
    private void AliPay(int gid, final String jinfo, int orderType, final int addr_id, int count, final String photo_url, final int photo_specs) {
        if (Utils.isNetworkAvailable(MyApplication.getContext())) {
            Log.e("cccccccc", "AliPay: " + count + " addr_id: " + addr_id + " photo_url: " + photo_url + " photo_specs: " + photo_specs);
            if (orderType == 1) {
                HttpUtils.getInstance().post("https://api.example/app/other.zhengjianzhao.od_printing",
                        AppDataModel.getPrintOrder(gid, 2, addr_id, count, photo_url, photo_specs),
                        new BaseCallback<ApliyBean>() {
                            @Override
                            public void onRequestBefore() {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                ToastUtils.showShortToast("链接超时");
                            }

                            @Override
                            public void onSuccess(Response response, ApliyBean odr) {
                                if (response.isSuccessful()) {
                                    if (odr != null) {
                                        if (!odr.isIssucc()) {
                                            ToastUtils.showShortToast(odr.getMsg());
                                            return;
                                        }
                                        if (response.isSuccessful()) {
                                            // Adding to set lets pay() recognize this order and
                                            // reopen it without a new request.
                                            aliJson = GsonUtils.getStringFromBean(odr);
                                            set.add(aliJson);
                                            isRequestAli = true;
                                            openAliPay(odr);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });

            } else if (orderType == 99) {
                HttpsUtils.getRePayAli(order_id, "2", new BaseCallback<ApliyBean>() {
                    @Override
                    public void onRequestBefore() {

                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast("链接超时");
                    }

                    @Override
                    public void onSuccess(Response response, ApliyBean odr) {
                        if (response.isSuccessful()) {
                            if (odr != null) {
                                if (!odr.isIssucc()) {
                                    ToastUtils.showShortToast(odr.getMsg());
                                    return;
                                }
                                if (response.isSuccessful()) {
                                    aliJson = GsonUtils.getStringFromBean(odr);
                                    set.add(aliJson);
                                    isRequestAli = true;
                                    openAliPay(odr);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
            } else {
                String url;
                if (orderType == 0)
                    url = "https://api.example/app/order.od";
                else
                    url = "https://api.example/app/order.prepaid.od";
                HttpUtils.getInstance().post(url, AppDataModel.getOrder(1, gid,
                        0.0f, 2, jinfo),
                        new BaseCallback<ApliyBean>() {
                            @Override
                            public void onRequestBefore() {

                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                                ToastUtils.showShortToast("链接超时");
                            }

                            @Override
                            public void onSuccess(Response response, ApliyBean odr) {
                                if (response.isSuccessful()) {
                                    if (odr != null) {
                                        // Taken before issucc is checked, so even a rejected order
                                        // replaces orderNo.
                                        orderNo = odr.getOrder_no();//订单号
                                        if (!odr.isIssucc()) {
                                            ToastUtils.showShortToast(odr.getMsg());
                                            return;
                                        }
                                        // In this branch the album write happens before Alipay
                                        // opens; the WeChat branch writes after. orderType here is
                                        // the parameter, never 1 or 99.
                                        if (!TextUtils.isEmpty(jinfo) || orderType == 0) {
                                            addAlbumBean("1");
                                        }
                                        if (response.isSuccessful()) {
                                            aliJson = GsonUtils.getStringFromBean(odr);
                                            set.add(aliJson);
                                            isRequestAli = true;
                                            openAliPay(odr);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Response response, int code, Exception e) {

                            }
                        });
            }
        } else ToastUtils.showShortToast("网络连接失败，请先开启网络");
    }

    /**
     * payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread. The
     * resulting status map is posted to mHandler under SDK_PAY_FLAG, so toasts and listener calls
     * happen on the handler's thread rather than the worker.
     */
    private void openAliPay(final ApliyBean alipayBean) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(alipayBean.getPackage_str(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
            // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that
     * constructs this PayUtils.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultInfo) {
                        case "9000":
                            ToastUtils.showShortToast("支付成功");
                            mPayListener.onPaySuccess();
                            break;
                        case "5000":
                            ToastUtils.showShortToast("重复请求");
                            break;
                        case "6001":
                            ToastUtils.showShortToast("已取消支付");
                            // On cancel, the current aliJson is wrapped in a one-item list so the
                            // DAO can insert it as an unpaid order.
                            beanList = new ArrayList<>();
                            orderBean = new UnPayOrderBean();
                            orderBean.setOrderJson(aliJson);
                            Log.e("aliJson", aliJson);
                            beanList.add(orderBean);
                            // Saves only fresh orders, off the main thread. After the insert, the
                            // shared AppDataModel.unPayOrderBeans cache is reloaded from the
                            // database.
                            if (isRequestAli) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApplication.photoDataBase.getOrderDao().onAddOrder(beanList);
                                        AppDataModel.unPayOrderBeans = MyApplication.photoDataBase.getOrderDao().getAllOrder();
                                    }
                                }).start();
                            }
                            // Called at once, before the background save has finished.
                            mPayListener.onPayFail();
                            break;
                        case "6002":
                            ToastUtils.showShortToast("网络连接出错");
                            mPayListener.onPayFail();
                            break;
                        case "6004":
                        case "8000":
                            ToastUtils.showShortToast("正在处理中");
                            break;
                        case "4000":
                            ToastUtils.showShortToast("订单支付失败");
                            break;
                        default:// 其它值判断为支付失败
                            ToastUtils.showShortToast("支付失败");
                            mPayListener.onPayFail();
                            break;
                    }
                    break;
                }
                default:

                    break;
            }
        }
    };

    /**
     * Runs on a new thread and reads orderNo and jsonString when the thread runs, not when it is
     * called, so later changes to them are what get stored. If a record with this orderNo exists,
     * only its status is updated; otherwise a new record is inserted with jinfo, the user id, the
     * number and the status.
     */
    public void addAlbumBean(final String status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(orderNo)) return;
                if (TextUtils.isEmpty(jsonString) ) return;
                Log.e("addAlbumBean", "addAlbumBean status " + status + ",orderNo: " + orderNo);
                AlbumBean existing = MyApplication.photoDataBase.getAlbumDao().getAlbumByNo(orderNo);
                if (existing != null) {
                    updateAlbumBean(status);
                    return;
                }
                AlbumBean albumBean = new AlbumBean();
                albumBean.setJinfo(jsonString);
                albumBean.setUserId(Utils.getUserId());
                albumBean.setNo(orderNo);
                albumBean.setStatus(status);
                MyApplication.photoDataBase.getAlbumDao().onAdd(albumBean);
            }
        }).start();
    }

    /**
     * Starts its own thread, looks the record up again by orderNo and overwrites only its status.
     */
    private void updateAlbumBean(final String status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("updateAlbumBean", "updateAlbumBean status " + status + ",orderNo: " + orderNo);
                if (TextUtils.isEmpty(orderNo)) return;
                AlbumBean albumBean = MyApplication.photoDataBase.getAlbumDao().getAlbumByNo(orderNo);
                albumBean.setStatus(status);
                MyApplication.photoDataBase.getAlbumDao().onUpdate(albumBean);
            }
        }).start();
    }

    /**
     * Notified from mHandler for Alipay results and from the HTTP callback for the balance
     * deduction; the WeChat flow never calls it.
     */
    public interface OnPayListener {
        void onPaySuccess();

        void onPayFail();
    }
}
