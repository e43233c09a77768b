/*
 * Splash screen that starts the game. onCreate runs checkActivity, which finishes any duplicate
 * instance, initializes YSDK and, after one second, checks seven permissions. Whether they are
 * granted or denied, fetchSplashAD then requests an ad into the container. When the ad is
 * dismissed, the jump is routed through next() and canJump, so it only happens while the activity
 * is resumed. If no ad loads, the jump waits until at least 3 s have passed since the request.
 * startNextActivity launches Agent with the request, show and click markers and finishes this
 * activity.
 */
package com.EvmeNex.Pay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import com.EvmeNex.BigHead2.Egame.R;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.ysdk.api.YSDKApi;

import java.util.List;
import java.util.Locale;

public class SplashActivity extends Activity implements MyEasyPermissions.PermissionCallbacks {
    private static final String TAG = "---SplashActivity";

    /**
     * Each marker stays null until its ad event happens, so a null in the array passed to Agent
     * marks an event that did not occur.
     */
    String hasRequest =null;//是否请求
    String hasShow=null;//是否显示
    String hasClick=null;//是否点击

    private SplashAD splashAD;
    private ViewGroup container;
    /**
     * Static, so it outlives a single instance: it holds the first live splash instance until that
     * instance's onDestroy clears it.
     */
    private static Activity mActivity;
    private int minSplashTimeWhenNoAD = 3000; // 当开屏广告请求失败时，开屏页的最短展示时间
    private long fetchSplashADTime = 0; //开屏广告请求时间
    /**
     * Runs on the main looper; everything posted here is removed in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True while the activity is resumed; next() uses it to delay the jump when the ad is
     * dismissed while the activity is paused.
     */
    public boolean canJump = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myxml);
        checkActivity();

        container = this.findViewById(R.id.splash_container);
    }

    private void checkActivity(){
        // A second instance, while another is recorded, only forwards its intent to YSDK and
        // finishes, so it never calls YSDKApi.onCreate or requests an ad.
        if(mActivity != null && !mActivity.equals(this)){
            Log.e(TAG,"Warning!Reduplicate game activity was detected.Activity will finish immediately.");
            YSDKApi.handleIntent(this.getIntent());
            finish();
            return;
        }
        YSDKApi.onCreate(this);
        YSDKApi.handleIntent(this.getIntent());

        // This uses a separate Handler bound to the main thread's looper, not the field handler,
        // so onDestroy's removeCallbacksAndMessages does not cancel this one-second delayed
        // permission check.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startPermissionRequest();
            }
        },1000);
        mActivity = this;
    }

    //广点通权限申请
    private void startPermissionRequest(){
        // Already called on the main thread, so runOnUiThread runs the body immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String permissions[] = { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
                // The ad is fetched at once only if all seven permissions are held; otherwise
                // request code 10000 links the answer back to onPermissionsGranted or
                // onPermissionsDenied.
                if (MyEasyPermissions.hasPermissions(SplashActivity.this, permissions)) {
                    EvmeNexUtils.Debug_e(TAG, "-------have Permissions");
                    fetchSplashAD();
                } else {
                    MyEasyPermissions.requestPermissions(SplashActivity.this, "", 10000, permissions);
                }
            }
        });
    }

    private void startNextActivity(){
        Intent intent = new Intent(this, Agent.class);
        // A three-element array in fixed order (request, show, click), for example {"request:2",
        // "show:2", null} when the ad was shown but not clicked.
        intent.putExtra("启动屏", new String[]{hasRequest,hasShow,hasClick});
        startActivity(intent);

        // The enter and exit animations are looked up by resource name at runtime.
        overridePendingTransition(EvmeNexUtils.getInstance(this).getResources("alpha_in", "anim"),
                EvmeNexUtils.getInstance(this).getResources("alpha_out", "anim"));
        finish();
    }

    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
        EvmeNexUtils.Debug_e(TAG, "-------onPermissionsGranted:" + requestCode);
        if (requestCode == 10000) {
            fetchSplashAD();
        }
    }

    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
        EvmeNexUtils.Debug_e(TAG, "-------onPermissionsDenied:" + requestCode);
        Toast.makeText(this, "获取权限失败!", Toast.LENGTH_SHORT).show();
        // Denial still fetches the ad, so the splash continues without the permissions and only
        // shows a toast.
        if (requestCode == 10000) {
            fetchSplashAD();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw results to MyEasyPermissions, with this activity as the callbacks object.
        MyEasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //请求启动屏广告
    private void fetchSplashAD() {
        // onNoAD uses this timestamp to work out how much of the minimum display time remains.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(this, MyApplication.appId, MyApplication.splashPosId, splashADListener);
        splashAD.fetchAndShowIn(container);
        hasRequest = "request:2";
    }

    //广告回调
    SplashADListener splashADListener = new SplashADListener() {
        @Override public void onADDismissed() {
            EvmeNexUtils.Debug_e(TAG,  "SplashADDismissed");
            next();
        }
        @Override public void onNoAD(AdError adError) {
            final String message = String.format(Locale.CHINA,"LoadSplashADFail, eCode=%d, errorMsg=%s",adError.getErrorCode(), adError.getErrorMsg());
            EvmeNexUtils.Debug_e(TAG, message);
            // Posted through the main-looper handler, so the toast is shown on the main thread
            // whichever thread delivers the callback.
            handler.post(new Runnable() {
                @Override public void run() {
                    Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT).show();
                }
            });
            // 如果加载广告失败，则直接跳转
            long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;
            // If the failure arrives 1200 ms after the request, the delay is 3000 - 1200 = 1800
            // ms; after 3500 ms it is 0, an immediate jump; this path does not check canJump.
            long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD -alreadyDelayMills;
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    startNextActivity();
                }
            }, shouldDelayMills);
        }
        @Override public void onADPresent() {
            EvmeNexUtils.Debug_e(TAG, "SplashADPresent");
            hasShow = "show:2";
        }
        @Override public void onADClicked() {
            // getExt may be null, in which case an empty click URL is logged.
            EvmeNexUtils.Debug_e(TAG,"SplashADClicked clickUrl: "+(splashAD.getExt() != null ? splashAD.getExt().get("clickUrl") : ""));
            hasClick ="click:2";
        }
        @Override public void onADTick(long millisUntilFinished) {
        }
        @Override public void onADExposure() {
            EvmeNexUtils.Debug_e(TAG, "SplashADExposure");
        }

		@Override
		public void onADLoaded(long expireTimestamp) {
			EvmeNexUtils.Debug_e(TAG, "SplashADFetch expireTimestamp:" + expireTimestamp);
		}
    };



    /**
     * Dismissed while resumed: canJump is true, so Agent starts now. Dismissed while paused:
     * canJump was false and becomes true, so the next onResume sees it and calls next() again,
     * which then starts Agent.
     */
    private void next() {
        if (canJump) {
            startNextActivity();
        } else {
            canJump = true;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Blocks the jump while another screen covers the splash, for example after an ad click.
        canJump = false;
    }

    @Override protected void onResume() {
        super.onResume();
        // Completes a dismissal that arrived while paused; the flag is then set to true for the
        // resumed state.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops a pending no-ad jump and toast, so a destroyed splash never starts Agent.
        handler.removeCallbacksAndMessages(null);
        // A later launch in the same process is then a first instance again.
        if (mActivity == this) {
            mActivity = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        YSDKApi.handleIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed, so the splash cannot be left with these keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
