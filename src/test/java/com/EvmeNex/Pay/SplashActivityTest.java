/*
 * Robolectric tests of the launch screen. Start.launch opens the manifest's launcher activity,
 * Start.answerPermissions answers its permission request, and the placeholder ad then stays in
 * splash_container until its dismissal starts Agent. Each test checks what the player meets at a
 * point in time.
 */
package com.EvmeNex.Pay;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.EvmeNex.BigHead2.Egame.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The placeholder ad adds a single view, so 1 means the ad is up.
     */
    private static int adsShown(SplashActivity splash) {
        return ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount();
    }

    @Test
    public void grantedStartShowsTheAdThenStartsAgent() throws Exception {
        SplashActivity splash = Start.launch();
        Start.answerPermissions(splash, PERMISSION_GRANTED);
        assertEquals(1, adsShown(splash));
        // Nothing starts while the ad is showing; Agent follows only after SHOW_MILLIS more.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Start.idle(SplashAD.SHOW_MILLIS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Agent.class.getName(), next.getComponent().getClassName());
        // The splash hands its launch extras, the null entry included, on to Agent.
        assertArrayEquals(new String[]{"request:2", "show:2", null}, next.getStringArrayExtra("启动屏"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void oneDeniedPermissionToastsOnceAndStillFetchesTheAd() throws Exception {
        SplashActivity splash = Start.launch();
        Start.answerPermissions(splash, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED);
        assertEquals("获取权限失败!", ShadowToast.getTextOfLatestToast());
        // One refused permission out of three gives a single toast, because the denied callback
        // comes once with the refused list.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, adsShown(splash));
    }

    @Test
    public void noAdKeepsTheSplashUpThreeSecondsInAll() throws Exception {
        SplashActivity splash = Start.launch();
        Start.answerPermissions(splash, PERMISSION_GRANTED);
        // Timeline: the request is answered at 1000 ms and no ad is reported 1200 ms later. At
        // 2900 ms after the answer nothing has started yet, and Agent starts at 3000 ms, so the
        // splash stays 3 s from the answer even without an ad.
        Start.idle(1200);
        splash.splashADListener.onNoAD(new AdError(5004, "没有广告"));
        Start.idle(1700);
        assertEquals("LoadSplashADFail, eCode=5004, errorMsg=没有广告", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Start.idle(100);
        assertEquals(Agent.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondSplashFinishesAtOnce() throws Exception {
        SplashActivity first = Start.launch();
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Start.launch left the first splash in the static mActivity, so the second one finishes
        // itself while the first stays.
        assertTrue(second.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void aLaunchAfterTheFirstSplashIsGoneStartsAgentAgain() throws Exception {
        Statics.clear(SplashActivity.class, "mActivity");
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        Start.answerPermissions(first.get(), PERMISSION_GRANTED);
        Start.idle(SplashAD.SHOW_MILLIS);
        // Once the first splash is destroyed, a new one must run normally, so destruction has to
        // release the static reference.
        first.pause().stop().destroy();

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(again.isFinishing());
        Start.answerPermissions(again, PERMISSION_GRANTED);
        Start.idle(SplashAD.SHOW_MILLIS);
        assertEquals(Agent.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
