/*
 * launch, answerPermissions and idle are shared with the other tests. start() chains them, then
 * builds Agent from the splash's intent, so the printed log also covers Agent's start.
 */
package com.EvmeNex.Pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.EvmeNex.BigHead2.Egame.R;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * The start, with Robolectric as the host: launches the manifest's launcher activity, grants its
 * permission request as a user would, lets the clock run and prints what the user meets.
 * Run it with: mvn -q test -Dtest=Start (the default test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Launches the activity that the manifest names as launcher, as a fresh process would. */
    static SplashActivity launch() throws Exception {
        // Clears the static left by an earlier test; without this the new splash would find one
        // running and finish itself.
        Statics.clear(SplashActivity.class, "mActivity");
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // If the manifest's launcher is not a SplashActivity, asSubclass throws here instead of
        // testing another class.
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        return (SplashActivity) Robolectric.buildActivity(activity.asSubclass(SplashActivity.class), launcher).setup().get();
    }

    /** Waits for the permission request (1 s after start) and answers it: results[i] for each one asked, the last result for the rest. */
    static PermissionsRequest answerPermissions(SplashActivity splash, int... results) {
        idle(1000);
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] grantResults = new int[request.requestedPermissions.length];
        for (int i = 0; i < grantResults.length; i++) {
            // Pads with the last result: three permissions with results GRANTED, DENIED give
            // GRANTED, DENIED, DENIED. At least one result is required.
            grantResults[i] = results[Math.min(i, results.length - 1)];
        }
        // Taken here so that the caller's next getNextStartedActivity sees what the splash itself
        // starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog, answered below
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grantResults);
        // Runs what the result handler posted, such as the ad fetch.
        idle(0);
        return request;
    }

    static void idle(long millis) {
        // Runs the tasks due within the window and leaves the clock advanced, so delays add up
        // across calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = launch();
        System.out.println("launched: " + splash.getClass().getName() + " showing layout myxml");
        PermissionsRequest request = answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        System.out.println("asked for " + Arrays.toString(request.requestedPermissions) + ": granted");
        ViewGroup container = splash.findViewById(R.id.splash_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast holds because the placeholder ad is a TextView.
            System.out.println("splash_container shows the ad: " + ((TextView) container.getChildAt(i)).getText());
        }
        idle(SplashAD.SHOW_MILLIS);
        String toast = ShadowToast.getTextOfLatestToast();
        System.out.println("toast: " + (toast == null ? "none" : toast));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash finishing: " + splash.isFinishing() + "; started " + next.getComponent().getClassName()
                + " with 启动屏 = " + Arrays.toString(next.getStringArrayExtra("启动屏")));
        // Starts Agent from the exact intent the splash sent, so its launch-extras log is printed
        // below.
        Robolectric.buildActivity(Agent.class, next).setup();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.tag.startsWith("---")) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
    }
}
