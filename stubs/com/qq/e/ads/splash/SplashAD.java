// Stand-in for Tencent GDT (the splash ad SDK): a plain placeholder ad; it never fetches, tracks or pays.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Shows a solid placeholder in the container, reports it loaded, present and exposed, and
 * dismissed after SHOW_MILLIS; a tap on it reports a click.
 */
public class SplashAD {
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * appId and posId are ignored here; GDT uses them to request the ad.
     */
    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Never reports onNoAD here, whereas GDT fetches over the network and calls onNoAD when it
     * gets no ad.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                TextView ad = new TextView(activity);
                ad.setText("广告");
                ad.setTextSize(32);
                ad.setTextColor(Color.WHITE);
                ad.setBackgroundColor(Color.rgb(30, 90, 160));
                ad.setGravity(Gravity.CENTER);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onADPresent();
                listener.onADExposure();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    /** No click URL or other extras: the placeholder links nowhere. */
    public Map<String, String> getExt() {
        return null;
    }
}
