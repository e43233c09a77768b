/*
 * Hosts the game after the splash. On creation it logs the launch extras and registers one
 * YSDKCallback for user, crash and anti-addiction events, and it forwards pause, resume and
 * destroy to EvmeNexPay. The callback drives it back through letUserLogin, showDiffLogin,
 * executeInstruction and the pay methods, which show dialogs and toasts on the UI thread. Pay
 * answers go to the caller through the static payID and payListener, which YSDKPay.pay sets before
 * each recharge, so a result reaches the listener of the latest purchase.
 */
package com.EvmeNex.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.EvmeNex.Utils.EvmeNexUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;

import java.util.Arrays;

/**
 * 游戏运行的 Activity：接收 YSDK 的账号、防沉迷回调，并把支付结果交给调用者
 */
public class Agent extends Activity {
    private static final String TAG = "---Agent";
    /**
     * Static so that YSDKPay and the callback can reach them without an instance; each new
     * purchase overwrites both.
     */
    public static String payID; // 当前支付的计费点ID
    public static IPayListener payListener; // 当前支付的回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arrays.toString prints a null entry as null and a missing extra as null, so the tests
        // read [request:2, show:2, null].
        EvmeNexUtils.Debug_e(TAG, "启动屏:" + Arrays.toString(getIntent().getStringArrayExtra("启动屏")));

        YSDKCallback callback = new YSDKCallback(this);
        YSDKApi.setUserListener(callback);
        YSDKApi.setBuglyListener(callback);
        YSDKApi.setAntiAddictListener(callback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EvmeNexPay.getInstance(this).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EvmeNexPay.getInstance(this).onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvmeNexPay.getInstance(this).onDestroy();
    }

    // 登录成功，查询用户信息，结果见 YSDKCallback.OnRelationNotify
    public void letUserLogin() {
        YSDKApi.queryUserInfo();
    }

    public void letUserLogout() {
        YSDKApi.logout();
    }

    /**
     * Posts to the UI thread, so the YSDK callback may call this from any thread.
     */
    public void showToastTips(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Agent.this, tips, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 拉起游戏的账号与本地账号不同，由用户选择是否切换
    public void showDiffLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Agent.this)
                        .setTitle("异账号提示")
                        .setMessage("拉起游戏的账号与当前登录的账号不同，是否切换账号？")
                        .setPositiveButton("切换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In the tests a click here leads to a second profile being
                                // logged.
                                YSDKApi.switchUser(true);
                            }
                        })
                        .setNegativeButton("不切换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                YSDKApi.switchUser(false);
                            }
                        })
                        .show();
            }
        });
    }

    // 防沉迷指令：弹出提示，需下线时点击后退出登录
    public void executeInstruction(final AntiAddictRet ret) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(Agent.this)
                        .setTitle(ret.title)
                        .setMessage(ret.content)
                        .setCancelable(false)
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Other instruction types only inform; only TYPE_LOGOUT signs the
                                // player out on the click.
                                if (ret.type == AntiAddictRet.TYPE_LOGOUT) {
                                    letUserLogout();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Uses the listener stored by the latest YSDKPay.pay. The bean comes from EvmeNexPay by id and
     * is null for an id it does not know.
     */
    public void paySuccess(String payID) {
        payListener.paySuccess(getPayBean(payID));
    }

    public void payCancel(String payID, String msg) {
        payListener.payCancel(getPayBean(payID), msg);
    }

    public void payError(String payID, String msg) {
        payListener.payError(getPayBean(payID), msg);
    }

    private PayBean getPayBean(String payID) {
        return EvmeNexPay.getInstance(this).GetPayBeanByPayID(payID);
    }
}
