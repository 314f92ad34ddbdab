/*
 * Chooses which ad source serves a named ad slot, using the server config that DataSaveUtils
 * holds. checkAndShowAd stores the caller's AdHandler in a shared static field, checks the global
 * switch and whether the slot has entries, then handleCodeAd rotates through the matching Nads
 * entries with a per-slot counter in SpUtils and calls the handler method chosen by the entry's
 * ips. Every lookup keeps only entries whose channel string contains the label from getAppChannel.
 * Other helpers look up ad unit numbers and app IDs by source, and read the manifest channel
 * meta-data.
 */
package com.selnotix.erzjzps.KsAds;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.gtdev5.geetolsdk.mylibrary.beans.Nads;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.adset.TTBannerAdUtil;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class GtSwitchAdUtils {


    /**
     * Manifest meta-data key read by getChannelValue in each isXxxChannel check.
     */
    private final static String APP_CHANNEL_NAME = "APP_CHANNEL";
    private final static String APP_CHANNEL = "";
    /**
     * Shared by all calls: each checkAndShowAd replaces it, so callbacks always go to the most
     * recent caller's handler.
     */
    private static AdHandler adHandler;

    /**
     * Any path that finds nothing usable ends in handler.handleDefaultAd, so the caller always
     * receives exactly one callback unless the handler is null.
     */
    public static void checkAndShowAd(String adCode, AdHandler handler) {
        adHandler = handler;
        // isAdType returns only 0 or 6, so anything but 6 means the switch is off.
        if (isAdType() != 6) {
            handleDefaultAd();
        } else {
            if (isAdShow(adCode)) {
                handleCodeAd(adCode);
            } else {
                handleDefaultAd();
            }
        }
    }

    private static void handleCodeAd(String adCode) {
        try {
            List<Nads> codeLists = getADcode(adCode);
            if (codeLists.size() > 0) {
                // When the slot has no stored counter, the default is the list size, so the first
                // call lands on position 0. With 3 entries: index 3 gives position 0 and stores 4,
                // the next call gives 4 % 3 = 1.
                int index = SpUtils.getInstance().getInt(adCode, codeLists.size());
                // If the counter ever overflows to a negative value, position is negative, get
                // throws, and the catch below resets the counter to 0.
                int position = index % codeLists.size();
                // The counter is advanced before dispatch, so the next call moves to the next
                // entry even if this one fails.
                SpUtils.getInstance().putInt(adCode, index + 1);
                Nads nads = codeLists.get(position);
                Log.e("ADLogUtils", getADDescription(nads.getIps(), nads.getType()) + "显示");
                // ips values 1 to 4 map to the four source handlers, following the getADcode(int,
                // int) javadoc; any other value falls back to the default ad.
                if (nads.getIps() == 1) {
                    if (adHandler != null) {
                        adHandler.handleToutiaoAd(nads);
                    }
                } else if (nads.getIps() == 2) {
                    if (adHandler != null) {
                        adHandler.handleYoulianghuiAd(nads);
                    }
                } else if (nads.getIps() == 3) {
                    if (adHandler != null) {
                        adHandler.handleZiyingAd(nads);
                    }
                } else if (nads.getIps() == 4) {
                    if (adHandler != null) {
                        adHandler.handleKsAd(nads);
                    }
                } else {
                    handleDefaultAd();
                }
            } else {
                handleDefaultAd();
            }
        } catch (Exception e) {
            SpUtils.getInstance().putInt(adCode, 0);
            handleDefaultAd();
        }
    }

    private static void handleDefaultAd() {
        if (adHandler != null) {
            adHandler.handleDefaultAd();
        }
    }

    /**
     * Returns true only when the config has entries, the switch is open, and at least one entry
     * matches both the code and the channel. Any exception, such as no config loaded yet, yields
     * false.
     */
    public static boolean isAdShow(String adCode) {
        try {
            if (DataSaveUtils.getInstance().getUpdate().getNads().size() > 0) {
                //开关关闭
                if (isAdType() == 0) {
                    return false;
                }
                List<Nads> codeLists = getADcode(adCode);
                return codeLists != null && codeLists.size() != 0;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks are tried in order vivo, oppo, huawei, xiaomi, rongyao, and the first match wins;
     * otherwise the generic label is returned. The returned text, with Chinese labels for three of
     * the channels, is what entry channel strings must contain. It is recomputed on every call,
     * including once per entry inside the lookup loops.
     */
    public static String getAppChannel() {
        return ChannelUtil.isChannel(MyApplication.getInstance(), "vivo") ? "vivo" :
                ChannelUtil.isChannel(MyApplication.getInstance(), "oppo") ? "oppo" :
                ChannelUtil.isChannel(MyApplication.getInstance(), "huawei") ? "华为" :
                ChannelUtil.isChannel(MyApplication.getInstance(), "xiaomi") ? "小米" :
                ChannelUtil.isChannel(MyApplication.getInstance(), "rongyao") ? "荣耀" : "通用";
    }

    /**
     * 广告类型
     */
    public static int isAdType() {
        // Maps the open switch to 6 and the closed switch to 0; checkAndShowAd and isAdShow
        // compare against these values.
        if (TTBannerAdUtil.isAdSwtOpen()) {
            return 6;
        } else {
            return 0;
        }
    }

    /**
     * Returns val1 of the first Swt whose val2 equals key. An empty key, missing config or no
     * match gives 0.
     */
    public static int isSwtVal2Open(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        Log.e("=======", "isSwtOpen: " + key);
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        if (update != null && update.getSwt() != null) {
            for (Swt swt : update.getSwt()) {
                if (swt.getVal2().equals(key)) {
                    return swt.getVal1();
                }
            }
        }
        return 0;
    }

    /**
     * 返回指定 code 匹配的广告信息列表
     *
     * @param code 广告代码
     * @return 匹配的广告信息列表
     */
    public static List<Nads> getADcode(String code) {
        // Because the catch returns this same list, an exception part way through the loop returns
        // the entries gathered so far, or an empty list when no config is loaded.
        List<Nads> adsList = new ArrayList<>();
        try {
            // 遍历所有广告数据，查找匹配指定 code 和 appChannel 的广告信息
            for (int i = 0; i < DataSaveUtils.getInstance().getUpdate().getNads().size(); i++) {
                // 获取广告列表
                List<Nads> nadsList = DataSaveUtils.getInstance().getUpdate().getNads().get(i);

                // 遍历广告列表，查找匹配指定 code 和 appChannel 的广告信息
                for (int j = 0; j < nadsList.size(); j++) {
                    Nads nads = nadsList.get(j);
                    String appChannel = nads.getChannel();
                    String adCode = nads.getCode();
                    // The channel test is a substring match, so an entry whose channel reads
                    // "vivo,oppo" serves both vivo and oppo devices. The code must match exactly.
                    if (appChannel.contains(getAppChannel()) && adCode.equals(code)) {
                        adsList.add(nads);
                    }
                }
            }
            Log.e("ADLogUtils", "成功找到 " + code + " 匹配的广告信息，数据长度为: " + adsList.size());
            return adsList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adsList;
    }


    /**
     * 根据ad参数 获取 通用包中对应广告代码ID。
     *
     * @param ips  广告来源 1：穿山甲 2：优量汇 3：自营 4：快手
     * @param type 广告类型 1: 开屏 2：横幅 3：插屏 4：激励视频 5：全屏视频广告 6：draw 信息流 7：新插屏广告
     * @return 广告代码ID
     */
    public static String getADcode(int ips, int type) {
        try {
            // Stays null until the first match; the inner break and the outer null check together
            // stop at that first hit.
            String code = null;

            // 遍历所有广告数据，查找匹配指定 ips、type 和 appChannel 的广告信息
            for (int i = 0; i < DataSaveUtils.getInstance().getUpdate().getNads().size(); i++) {
                // 获取广告列表
                List<Nads> nadsList = DataSaveUtils.getInstance().getUpdate().getNads().get(i);

                // 遍历广告列表，查找匹配指定 ips、type 和 appChannel 的广告信息
                for (int j = 0; j < nadsList.size(); j++) {
                    Nads nads = nadsList.get(j);
                    int entryIps = nads.getIps();
                    int entryType = nads.getType();
                    String appChannel = nads.getChannel();
                    // The first entry with the same source, type and channel wins, and its number
                    // field is taken as the ad unit ID.
                    if (entryIps == ips && entryType == type && appChannel.contains(getAppChannel())) {
                        code = nads.getNumber();
                        break;
                    }
                }

                // 找到匹配的广告信息，跳出外层循环
                if (code != null) {
                    break;
                }
            }

            if (code != null) {
                Log.e("ADLogUtils", "成功找到 " + getADDescription(ips, type) + " 匹配的广告信息，广告id为: " + code);
                return code;
            } else {
                // 如果没有找到匹配的广告信息，则返回空字符串
                Log.e("ADLogUtils", "未找到 " + getADDescription(ips, type) + " 匹配的广告信息");
                // An empty string means not found; the catch below returns the same value.
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a log label from channel, source and type. For ips 2 and type 3 on an oppo build it
     * gives "oppo 的 优量汇 的 插屏". Values outside 1 to 4 for ips or 1 to 7 for type print to stderr
     * and return an empty string.
     */
    public static String getADDescription(int ips, int type) {
        String ipsDescription;
        String typeDescription;
        switch (ips) {
            case 1:
                ipsDescription = "穿山甲";
                break;
            case 2:
                ipsDescription = "优量汇";
                break;
            case 3:
                ipsDescription = "自营";
                break;
            case 4:
                ipsDescription = "快手";
                break;
            default:
                System.err.println("不支持的 ips 值: " + ips);
                return "";
        }
        switch (type) {
            case 1:
                typeDescription = "开屏";
                break;
            case 2:
                typeDescription = "横幅";
                break;
            case 3:
                typeDescription = "插屏";
                break;
            case 4:
                typeDescription = "激励视频";
                break;
            case 5:
                typeDescription = "全屏视频广告";
                break;
            case 6:
                typeDescription = "draw 信息流";
                break;
            case 7:
                typeDescription = "新插屏广告";
                break;
            default:
                System.err.println("不支持的 type 值: " + type);
                return "";
        }
        return getAppChannel() + " 的 " + ipsDescription + " 的 " + typeDescription;
    }


    /**
     * Reads the APP_CHANNEL manifest value and tests the lowercased text for "vivo". A null app,
     * missing value or any exception gives false.
     */
    public static boolean isVIVOChannel(Application app) {
        if (app == null) {
            return false;
        }
        boolean isVIVOChannel = false;
        try {
            String channel = GtSwitchAdUtils.getChannelValue(app, APP_CHANNEL_NAME);
            // A null value is turned into an empty string, which the next check then treats as no
            // channel.
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
            if (!TextUtils.isEmpty(channel)) {
                isVIVOChannel = channel.toLowerCase().contains("vivo");
                Log.i("VIVOUtils", "channel is：" + channel);
            }
        } catch (Exception e) {

        }
        return isVIVOChannel;
    }


    public static boolean isOPPOChannel(Application app) {
        if (app == null) {
            return false;
        }
        boolean isOPPOChannel = false;
        try {
            String channel = GtSwitchAdUtils.getChannelValue(app, APP_CHANNEL_NAME);
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
            if (!TextUtils.isEmpty(channel)) {
                isOPPOChannel = channel.toLowerCase().contains("oppo");
                Log.i("VIVOUtils", "channel is：" + channel);
            }
        } catch (Exception e) {

        }
        return isOPPOChannel;
    }


    public static boolean isHWChannel(Application app) {
        if (app == null) {
            return false;
        }
        boolean isHWChannel = false;
        try {
            String channel = GtSwitchAdUtils.getChannelValue(app, APP_CHANNEL_NAME);
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
            if (!TextUtils.isEmpty(channel)) {
                // This check tests for "hw", whereas getAppChannel asks ChannelUtil about
                // "huawei".
                isHWChannel = channel.toLowerCase().contains("hw");
                Log.i("VIVOUtils", "channel is：" + channel);
            }
        } catch (Exception e) {

        }
        return isHWChannel;
    }


    public static boolean isXiaoMiChannel(Application app) {
        if (app == null) {
            return false;
        }
        boolean isXiaoMiChannel = false;
        try {
            String channel = GtSwitchAdUtils.getChannelValue(app, APP_CHANNEL_NAME);
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
            if (!TextUtils.isEmpty(channel)) {
                isXiaoMiChannel = channel.toLowerCase().contains("xiaomi");
                Log.i("VIVOUtils", "channel is：" + channel);
            }
        } catch (Exception e) {

        }
        return isXiaoMiChannel;
    }


    public static boolean isRONGYAOChannel(Application app) {
        if (app == null) {
            return false;
        }
        boolean isRONGYAOChannel = false;
        try {
            String channel = GtSwitchAdUtils.getChannelValue(app, APP_CHANNEL_NAME);
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
            if (!TextUtils.isEmpty(channel)) {
                isRONGYAOChannel = channel.toLowerCase().contains("rongyao");
                Log.i("VIVOUtils", "channel is：" + channel);
            }
        } catch (Exception e) {

        }
        return isRONGYAOChannel;
    }


    /**
     * Returns "" when the lookup throws, including when the app has no meta-data bundle. If the
     * bundle exists but lacks the key, getString returns null.
     */
    private static String getChannelValue(Application app, String key) {
        String value = "";
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null) {
                value = info.metaData.getString(key);
            }
        } catch (Exception e) {

        }
        return value;
    }


    /**
     * 根据ad参数 获取 通用包中对应广告应用ID。
     *
     * @param ips 广告来源 1：穿山甲 2：优量汇 3：自营 4：快手
     * @return 广告应用ID
     */
    public static String getAppId(int ips) {
        // The first entry matching the source and the channel wins, and its desc field holds the
        // app ID. The entry's type is not checked.
        try {
            String appId = null;

            for (int i = 0; i < DataSaveUtils.getInstance().getUpdate().getNads().size(); i++) {
                // 获取广告列表
                List<Nads> nadsList = DataSaveUtils.getInstance().getUpdate().getNads().get(i);

                for (int j = 0; j < nadsList.size(); j++) {
                    Nads nads = nadsList.get(j);
                    int entryIps = nads.getIps();
                    Log.e("ADLogUtils", "getAppId: " + entryIps);
                    String appChannel = nads.getChannel();
                    if (entryIps == ips && appChannel.contains(getAppChannel())) {
                        appId = nads.getDesc();
                        break;
                    }
                }

                // 找到匹配的广告信息，跳出外层循环
                if (appId != null) {
                    break;
                }
            }

            if (appId != null) {
                // Type 1 is passed only so getADDescription can build a label; it plays no part in
                // the search.
                Log.e("ADLogUtils", "成功找到 " + getADDescription(ips, 1) + " 匹配的广告信息，广告应用id为: " + appId);
                return appId;
            } else {
                Log.e("ADLogUtils", "未找到 匹配的广告应用id");
                // Fallback by source: 1 calls AdCode.getAdAppId, which runs getAppId(4), so source
                // 1 ends with source 4's configured ID or AdCode.AppId. Source 4 gives
                // AdCode.AppId, and any other source gives "".
                if (ips == 1) {
                    return AdCode.getAdAppId();
                } else if (ips == 4) {
                    return AdCode.AppId;
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same fallback as for not found. getAppId(4) never recurses, so this chain always
            // ends.
            if (ips == 1) {
                return AdCode.getAdAppId();
            } else if (ips == 4) {
                return AdCode.AppId;
            } else {
                return "";
            }
        }
    }

    /**
     * handleCodeAd calls one method per source; handleDefaultAd is used when nothing matches, the
     * switch is off, or an error occurs.
     */
    public interface AdHandler {
        void handleYoulianghuiAd(Nads nads); // 处理优量汇广告

        void handleToutiaoAd(Nads nads); // 处理头条广告

        void handleZiyingAd(Nads nads); // 处理自营广告

        void handleKsAd(Nads nads); // 处理快手广告

        void handleDefaultAd(); // 处理默认广告
    }
}
