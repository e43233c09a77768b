/*
 * Robolectric tests of SysService's scheduled push. Each test starts the service with a Push
 * extra, moves the clock, sends ACTION_TIME_TICK, then looks for the notification by id.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void startWith(String push) {
        // The notification id follows PUSH, and the third and fourth fields become the title and
        // text, as the first test checks.
        Robolectric.buildService(SysService.class, new Intent(app, SysService.class).putExtra("Push", push)).create().startCommand(0, 1);
    }

    /** Lets the clock run, then sends the minute tick; push() posts on a thread of its own, so this waits a little for it. */
    private Notification tickAfter(long millis, int id) throws InterruptedException {
        Start.idle(millis);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        Start.idle(0);
        // Polls up to 50 times at 20 ms, about one second, and returns null if nothing is posted
        // by then.
        for (int i = 0; i < 50 && shadowOf(manager).getNotification(id) == null; i++) {
            Thread.sleep(20);
        }
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void aDuePushIsPostedOnceAndOpensTheLauncher() throws Exception {
        startWith("PUSH32;1;标题;内容");
        // Not due 30 s after the start but due by the tick at 61 s. After cancelAll, a further
        // minute brings no repost, so it is posted once.
        assertNull(tickAfter(30 * 1000, 32));
        Notification notification = tickAfter(31 * 1000, 32);
        assertNotNull(notification);
        assertEquals("标题", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("内容", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        manager.cancelAll();
        assertNull(tickAfter(60 * 1000, 32));
    }

    @Test
    public void aPushOfFewerThanFourFieldsIsNotStored() throws Exception {
        // With three fields only, nothing is posted even after two minutes.
        startWith("PUSH33;1;标题");
        assertNull(tickAfter(2 * 60 * 1000, 33));
    }
}
