/*
 * Application that opens the Room database when the process starts and exposes itself, the
 * database and the WeChat API through static fields. onCreate must have run before getInstance,
 * getContext or photoDataBase are used, and mWxApi exists only after registerToWX.
 */
package com.selnotix.erzjzps.application;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.selnotix.erzjzps.constants.AppConstans;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MyApplication extends Application {
    /**
     * Set in onCreate and null before that, so getInstance and getContext return null if called
     * earlier.
     */
    private static MyApplication instance;
    /**
     * The local database. Every caller queries it from a worker thread.
     */
    public static PhotoDataBase photoDataBase;
    /**
     * Set by registerToWX once the server config has supplied the WeChat app id; null before.
     */
    public static IWXAPI mWxApi;
    /**
     * 1 while a WeChat login is in progress (LoginUtil logs into the app only then).
     */
    public static int identity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The file is named "photo_db"; renaming it would start an empty database.
        photoDataBase = Room.databaseBuilder(this, PhotoDataBase.class, "photo_db").build();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Registers the app with WeChat under AppConstans.WX_APP_ID.
     */
    public void registerToWX() {
        // Uses whatever WX_APP_ID holds at call time, so call this only after the config has
        // filled it in.
        mWxApi = WXAPIFactory.createWXAPI(this, AppConstans.WX_APP_ID, true);
        mWxApi.registerApp(AppConstans.WX_APP_ID);
    }

    /**
     * Runs once the user has accepted the agreement. No analytics SDK is part of this build, and
     * the ad holders are set up by the splash when an ad is due, so nothing starts here.
     */
    public void initUM() {
    }
}
