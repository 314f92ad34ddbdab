/*
 * Runs WeChat sign-in as a chain of asynchronous calls. getAccessToken exchanges the authorization
 * code for a token, getWxMessage fetches the user profile with it, and loginToApp sends that
 * profile to the app's own login and stores the result. A loading dialog is shown at the start and
 * is dismissed on success, while the callback failures show a toast and dismiss it. The shared
 * instance carries the context and the dialog across all three steps, so getInstance must be
 * called with the current Activity before getAccessToken.
 */
package com.selnotix.erzjzps.adset.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfoBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.EventMessageBean;
import com.selnotix.erzjzps.bean.wx.WxAccessTokenBean;
import com.selnotix.erzjzps.bean.wx.WxUserInfoBean;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.dialog.LoadingDialog;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginUtil {

    public static LoginUtil instance;
    /**
     * Used for the network checks and for the loading dialog, which casts it to Activity.
     */
    public Context mContext;
    //加载框
    public LoadingDialog loadingDialog;


    /**
     * Creates one shared instance on first use and overwrites its context on every call, so
     * callbacks still pending from an earlier login use whichever context was passed last.
     */
    public static LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        instance.mContext = context;
        return instance;
    }

    /**
     * 获取微信数据
     */

    public void getAccessToken(String code) {
        // The dialog is shown through a main-thread post, so it may appear only after the request
        // below has started.
        showLoadingText("登录中……");
        try {
            if (Utils.isNetworkAvailable(mContext)) {
                {
                    HttpsUtils.getWxToken(code, new BaseCallback<WxAccessTokenBean>() {
                        @Override
                        public void onRequestBefore() {

                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            dismiss();
                            showCenterToast("微信获取数据失败");
                        }

                        @Override
                        public void onSuccess(Response response, WxAccessTokenBean wxAccessTokenBean) {
                            // Chains to the profile request; the dialog stays up until that step
                            // or the app login ends it.
                            getWxMessage(wxAccessTokenBean.getAccess_token(),wxAccessTokenBean.getOpenid());
                            Log.e("微信获取access_token:", "success");
                        }

                        @Override
                        public void onError(Response response, int errorCode, Exception cause) {
                            showCenterToast("微信获取数据失败");
                            dismiss();
                        }
                    });
                }
            } else {
                showCenterToast("网络连接失败，请先开启网络");
                // After the posted show above, so the dialog that it shows is the one closed.
                new Handler(Looper.getMainLooper()).post(this::dismiss);
            }
        } catch (Exception e) {
            showCenterToast("微信获取数据失败");
            Log.d("微信", "警告异常" + e.toString());
        }
    }



    /**
     * 显示中间文案加载提示框
     */
    public void showLoadingText(String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // An existing dialog is reused as it is, so the message is set only when the
                // dialog is created; a later call with new text keeps the old text until dismiss
                // clears the field.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(mContext).setMessage(msg);
                }
                // The cast requires mContext to be an Activity; a finishing Activity gets no
                // dialog.
                if (!((Activity) mContext).isFinishing()) {
                    loadingDialog.show();
                }
            }

        });
    }

    /**
     * 取消显示加载提示框
     */
    public void dismiss() {
        // The field is cleared only when the dialog was showing, so a dialog that was created but
        // never shown stays and is reused by the next showLoadingText.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 获取数据
     */
    private void getWxMessage(String token,String openID){
        try {
            // The network is checked again because this runs later, from the token callback.
            if (Utils.isNetworkAvailable(mContext)) {
                {
                    HttpsUtils.getWxUserInfo(token, openID, new BaseCallback<WxUserInfoBean>() {
                        @Override
                        public void onRequestBefore() {

                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            showCenterToast("微信获取数据失败");
                            dismiss();
                        }

                        @Override
                        public void onSuccess(Response response, WxUserInfoBean wxUserInfoBean) {
                            if (wxUserInfoBean!=null)
                            {
                                // Only identity 1 goes on to the app login; for any other value
                                // the flow ends here.
                                if (MyApplication.identity==1){
                                    //登录身份
                                    loginToApp(wxUserInfoBean);
                                }
                            }
                            else {
                                showCenterToast("微信获取数据失败");
                                dismiss();
                            }
                        }

                        @Override
                        public void onError(Response response, int errorCode, Exception cause) {
                            showCenterToast("微信获取数据失败");
                            dismiss();
                        }
                    });
                }
            } else {
                showCenterToast("网络连接失败，请先开启网络");
                dismiss();
            }
        } catch (Exception e) {
            showCenterToast("微信获取数据失败");
        }
    }

    /**
     * 登录操作
     */
    private void loginToApp(WxUserInfoBean infoBean){
        // Sex is sent in its string form, so 1 becomes "1".
        HttpUtils.getInstance().wechatLogin(infoBean.getOpenid(), infoBean.getNickname(), infoBean.getSex() + "", infoBean.getHeadimgurl(), new BaseCallback<LoginInfoBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                showCenterToast("微信获取数据失败");
                dismiss();
            }

            @Override
            public void onSuccess(Response response, LoginInfoBean loginInfoBean) {
                // A response that cannot be read (no data) is a failed login: the flags, the
                // success event and the toast below run only once the login info is saved.
                try {
                    Log.e("请求头像：", "userId:" + loginInfoBean.getData().getUser_id() + "\nnickName:" + loginInfoBean.getData().getNickname() + "\nheadUrl:" + loginInfoBean.getData().getHeadimg() + "\nsex:" + infoBean.getSex());
                    SpUtils.getInstance().putString("user_name",loginInfoBean.getData().getNickname());
                    Utils.setLoginInfo(loginInfoBean.getData().getUser_id(), loginInfoBean.getData().getUkey(), loginInfoBean.getData().getHeadimg());
                } catch (Exception e) {
                    e.printStackTrace();
                    showCenterToast("微信获取数据失败");
                    dismiss();
                    return;
                }
                // These flags record a completed WeChat login and that the first login is done;
                // the EventBus message reports the success to its subscribers.
                SpUtils.getInstance().putString("Wx_Login","true");
                SpUtils.getInstance().putBoolean("IsFirstLogin",false);
                EventBus.getDefault().post(new EventMessageBean("登录成功"));
                dismiss();
                showCenterToast("登录成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception cause) {
                showCenterToast("微信获取数据失败");
                dismiss();
            }
        });
    }

    public static void showCenterToast(String msg) {
        // Builds the toast from the application context with a custom centered layout, so it does
        // not depend on mContext.
        Toast toast = new Toast(MyApplication.getContext());
        @SuppressLint("InflateParams") View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.custom_toast, null);
        TextView tv = view.findViewById(R.id.tv_toast);
        // Appending "" makes a null message show as "null" instead of throwing.
        tv.setText(msg + "");
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
