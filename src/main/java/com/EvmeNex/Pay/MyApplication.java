/*
 * Application subclass whose lifecycle overrides only call the superclass; its static constants
 * hold the ad app ID and ad slot IDs, and SplashActivity passes appId and splashPosId to SplashAD.
 */
package com.EvmeNex.Pay;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    protected static final String TAG = "---MyApplication";

    //广点通配置信息
    public static final String appId = "YOUR_GDT_APP_ID";
    public static final String bannerPosId = "YOUR_BANNER_POS_ID";
    public static final String interstitialPosId = "YOUR_INTERSTITIAL_POS_ID";
    public static final String rewardPosId = "YOUR_REWARD_POS_ID";
    public static final String splashPosId = "YOUR_SPLASH_POS_ID";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
