// Stand-in for Tencent YSDK (sign-in, payment, anti-addiction): no network; only what this project calls.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.Map;

/**
 * Signs in a local stand-in account as soon as the user listener is set, and answers every
 * payment unpaid (cancelled, flag 4001) unless a test has called setPayAnswersPaid(true).
 */
public class YSDKApi {
    private static UserListener userListener;
    private static BuglyListener buglyListener;
    private static AntiAddictListener antiAddictListener;
    private static PersonInfo account; // null while nobody is signed in
    private static boolean payAnswersPaid = false;

    /**
     * Does nothing here, whereas YSDK starts itself up in this call.
     */
    public static void onCreate(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void reportGameRoleInfo(String zoneId, String zoneName, String roleId, String roleName,
                                          long fight, long level, long registerTime, Map<String, String> ext) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
        login();
    }

    public static void setBuglyListener(BuglyListener listener) {
        buglyListener = listener;
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        antiAddictListener = listener;
    }

    private static void login() {
        account = new PersonInfo();
        account.nickName = "本机玩家";
        account.openId = "local";
        account.userId = "local";
        UserLoginRet ret = new UserLoginRet();
        ret.msg = "stand-in login";
        userListener.OnLoginNotify(ret);
    }

    /** Answers OnRelationNotify with the signed-in account's profile. */
    public static void queryUserInfo() {
        UserRelationRet ret = new UserRelationRet();
        if (account != null) {
            ret.persons.add(account);
        } else {
            ret.ret = 1;
            ret.flag = 3100;
        }
        userListener.OnRelationNotify(ret);
    }

    public static void switchUser(boolean switchToLaunchUser) {
        if (switchToLaunchUser) {
            login();
        }
    }

    public static void logout() {
        account = null;
    }

    /**
     * Ignores zone, amount and extra data and answers before returning, with no payment screen as
     * YSDK shows.
     */
    public static void recharge(String zoneId, String saveValue, String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        if (payAnswersPaid) {
            ret.payState = 0;
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.msg = "cancelled";
        }
        listener.OnPayNotify(ret);
    }

    /** For tests only: later payments answer paid (true) or cancelled (false, the default). */
    public static void setPayAnswersPaid(boolean paid) {
        payAnswersPaid = paid;
    }
}
