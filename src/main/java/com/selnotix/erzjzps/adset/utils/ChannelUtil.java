/*
 * Reads the build's channel from the APP_CHANNEL manifest meta-data and uses it to pick the remote
 * switch code that decides ad display and whether paying needs a login. isChannel gets the channel
 * through getChannelValue and matches it as a lowercase substring. isAdShow and isPayNeedLogin try
 * the channels in a fixed order and pass the code for the first match to isSwtOpen. isSwtOpen
 * searches the update data kept by DataSaveUtils, while HowSwt reads DataSaveUtils' own switch
 * list and returns a switch's raw value.
 */
package com.selnotix.erzjzps.adset.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.selnotix.erzjzps.application.MyApplication;

public class ChannelUtil {
    private static final String APP_CHANNEL_NAME = "APP_CHANNEL";
    /**
     * Fallback used when the manifest value is missing or empty.
     */
    private static final String APP_CHANNEL = "";

    /**
     * 判断当前渠道名（小写）是否包含指定字符串
     * @param application
     * @param type
     * @return 包含时返回true
     */
    public static boolean isChannel(Application application,String type) {
        boolean isIt = false;
        try {
            if (null != application) {
                String channel = getChannelValue(application, APP_CHANNEL_NAME);
                if (TextUtils.isEmpty(channel)) {
                    channel = APP_CHANNEL;
                }
                // Logging and matching run only for a non-empty channel; otherwise the result
                // stays false.
                if (!TextUtils.isEmpty(channel)) {
                    // Only the channel is lowercased, so type must be given in lowercase: "vivo"
                    // matches a channel "Vivo_Store", but "VIVO" would not.
                    if (channel.toLowerCase().contains(type)) {
                        isIt = true;
                    }
                    Log.i("ChannelUtil", "channel is：" + channel);
                }
            }
        } catch (Exception e) {
            // Any exception while reading or matching, such as a null type, leaves the result
            // false.
            Log.i("ChannelUtil", "channel is：Exception");
        }
        return isIt;
    }

    //是否展示广告
    public static boolean isAdShow(){
        // Branches are tried in order and the first match wins, so a channel containing both
        // "vivo" and "oppo" uses the vivo switch; a channel matching none uses the last code.
        if (isChannel(MyApplication.getInstance(),"vivo")){
            return  isSwtOpen("S5076362");
        }else if (isChannel(MyApplication.getInstance(),"oppo")){
            return  isSwtOpen("S5076360");
        }else  if (isChannel(MyApplication.getInstance(),"xiaomi")){
            return  isSwtOpen("S5075245");
        }else  if (isChannel(MyApplication.getInstance(),"huawei")){
            return  isSwtOpen("S5076361");
        }else  if (isChannel(MyApplication.getInstance(),"rongyao")){
            return  isSwtOpen("S5076368");
        } else{
            return  isSwtOpen("M5075240");
        }
    }
    //支付时是否需要走登录
    public static boolean isPayNeedLogin(){
        if (isChannel(MyApplication.getInstance(),"vivo")){
            return  isSwtOpen("S5076367");
        }else{
            return  isSwtOpen("M5075239");
        }
    }

    /**
     * 获取AndroidManifest.xml里面配置的信息
     * @param application
     * @param metaKey
     * @return
     */
    private static String getChannelValue(Application application, String metaKey) {
        String channelName = "";
        try {
            ApplicationInfo ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                // A missing key returns null, which isChannel treats like empty; with no meta-data
                // bundle at all this throws, and the catch keeps the "" default.
                channelName = ai.metaData.getString(metaKey);
            }

        } catch (Exception e) {

        }
        return channelName;
    }

    //检查开关是否打开（true打开  false关闭）
    public static boolean isSwtOpen(String code){
        if(TextUtils.isEmpty(code)){
            //不存在 code
            return false;
        }
        boolean isopen =false;
        Log.e("==========", "isSwtOpen: "+code);
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        // No update data or no switch list counts as closed.
        if (update!=null&&update.getSwt()!=null){
            for (Swt swt : update.getSwt()) {
                // Only the first entry with this code is checked, and any val1 other than 1 means
                // closed.
                if (swt.getCode().equals(code)){
                    if (swt.getVal1()==1){
                        isopen =true;
                    }
                    break;
                }
            }
        }
        return isopen;
    }

    //获取开关的值，找不到时返回默认值
    public static int HowSwt(String code,int defaultValue){
        int value=defaultValue;
        // Falls back to defaultValue when the list is null, empty or has no entry with this code.
        if (DataSaveUtils.getInstance().getSwt()!=null&& DataSaveUtils.getInstance().getSwt().size()>0){
            for (Swt swt : DataSaveUtils.getInstance().getSwt()) {
                if (swt.getCode().equals(code)){
                    value=swt.getVal1();
                    break;
                }
            }
        }
        return value;
    }

}
