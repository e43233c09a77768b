/*
 * Implements the payment channel on YSDK. pay records the current id and listener in Agent's
 * statics and starts a recharge for the current bean's price. Lifecycle calls go straight to
 * YSDKApi, More opens a market search, and Exit asks for confirmation before finishing the
 * activity. isMusicEnabled reads the music stream volume.
 */
package com.EvmeNex.Pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.tencent.ysdk.api.YSDKApi;

/**
 * 应用宝 YSDK 渠道
 */
public class YSDKPay extends PayBase {
    private final Activity mActivity;

    public YSDKPay(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void pay(IPayListener payListener) {
        // EvmeNexPay.CURRENTPAYBEAN must be set before pay is called. Both statics are written
        // before recharge because its answer is resolved through them.
        Agent.payID = EvmeNexPay.CURRENTPAYBEAN.getPayID();
        Agent.payListener = payListener;
        // 结果由 YSDKCallback.OnPayNotify 交给 Agent
        YSDKApi.recharge("1", EvmeNexPay.CURRENTPAYBEAN.payPrice, Agent.payID, new YSDKCallback(mActivity));
    }

    @Override
    public void onPause() {
        YSDKApi.onPause(mActivity);
    }

    @Override
    public void onResume() {
        YSDKApi.onResume(mActivity);
    }

    @Override
    public void onDestroy() {
        YSDKApi.onDestroy(mActivity);
    }

    // 更多游戏
    @Override
    public void More() {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=EvmeNex")));
    }

    @Override
    public void Exit() {
        new AlertDialog.Builder(mActivity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes only the activity this channel was built with.
                        mActivity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public int isMusicEnabled() {
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // Example: volume 0 gives 0 and volume 5 gives 1, so a muted music stream counts as
        // disabled.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0 ? 1 : 0;
    }
}
