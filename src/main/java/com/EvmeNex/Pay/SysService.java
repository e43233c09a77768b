/*
 * Background service that stores scheduled push messages and later shows them as notifications.
 * onStartCommand reads a semicolon-separated "Push" extra with at least four fields and stores the
 * whole string under the first field as its key, plus a due time in minutes from now under key +
 * "Time". Screen and time-tick receivers are registered once; on every tick, nine fixed keys are
 * checked, and each due message is cleared and passed through the main-thread handler to push.
 * push builds the notification on a worker thread, using a low-importance channel between 00:00
 * and 06:59. START_STICKY asks the system to restart the service after it is killed.
 */
package com.EvmeNex.Pay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Time;

import com.EvmeNex.Log.PushRelaxUtils;
import com.EvmeNex.Utils.EvmeNexUtils;

import java.util.List;

public class SysService extends Service {
    private static final String TAG = "SysService";
    /**
     * When true, push drops messages; by then checkPushLogic has already cleared them from
     * storage, so they are not retried.
     */
    public static boolean isopen = false;
    /**
     * Lets register run from both onCreate and onStartCommand, and lets unregister run, without
     * registering or unregistering a receiver twice.
     */
    private boolean receiversRegistered = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregister();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        register();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; in that case only register runs.
        if (intent != null) {
            String str = intent.getStringExtra("Push");
            if (str != null && !str.equals("")) {
                // For example, "PUSH11;30;T;X" stores the whole string under "PUSH11" and now +
                // 30*60*1000 = 1,800,000 ms under "PUSH11Time"; a later payload with the same key
                // replaces the earlier one, and a non-numeric second field throws from parseLong.
                String[] tstr = str.split(";");
                if (tstr.length >= 4) {
                    PushRelaxUtils.getInstance(this).commit(tstr[0], str);
                    PushRelaxUtils.getInstance(this).commit(tstr[0] + "Time", System.currentTimeMillis() + Long.parseLong(tstr[1]) * 60 * 1000);
                    EvmeNexUtils.Debug_e(TAG, "-------onStartCommand:" + str);
                }
            }
        }

        // Receivers are normally already registered by onCreate, so the flag makes this call a
        // no-op.
        register();
        return START_STICKY;
    }

    private void register(){
        if (receiversRegistered) return;
        IntentFilter screenIFilter = new IntentFilter();
        screenIFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIFilter.addAction(Intent.ACTION_SCREEN_OFF);
        IntentFilter timeTickIFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(receive_Screen, screenIFilter);
        registerReceiver(receive_Time_tick, timeTickIFilter);
        receiversRegistered = true;
    }
    private void unregister(){
        if (!receiversRegistered) return;
        unregisterReceiver(receive_Screen);
        unregisterReceiver(receive_Time_tick);
        receiversRegistered = false;
    }

    private BroadcastReceiver receive_Screen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than SCREEN_ON is treated as sleep; the filter only admits
            // screen-on and screen-off.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                onScreenWakeup();
            } else {
                onScreenSleep();
            }
        }
    };

    private BroadcastReceiver receive_Time_tick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onTimeTick();
        }
    };

    protected void onScreenWakeup() {
    }

    protected void onScreenSleep() {
    }

    /**
     * Picks the first activity in this package that handles ACTION_MAIN, with no category filter,
     * and opens it on a notification tap. Only NameNotFoundException falls back to Agent; an empty
     * result list would throw from next().
     */
    private Intent getIntent() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(packageInfo.packageName);
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(resolveIntent, 0);
            ResolveInfo resolveinfo = resolveInfoList.iterator().next();
            if (resolveinfo != null) {
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.setComponent(new ComponentName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name));
                return launchIntent;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new Intent(this, Agent.class);
    }

    private void setForeground() {
    }

    /**
     * Created on the service's main thread, so push is called on that looper; what == 0 is the
     * only message handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                push((String) msg.obj);
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute, so a message fires up to a minute after its due
     * time; payloads stored under any key outside these nine are never sent.
     */
    protected void onTimeTick() {
        String[] strPushIDs = {"PUSH11", "PUSH12", "PUSH21", "PUSH22",
                "PUSH31", "PUSH32", "PUSH33", "PUSH34", "PUSH41"};
        for (String strPushID : strPushIDs) {
            checkPushLogic(strPushID, System.currentTimeMillis());
        }
    }

    private void checkPushLogic(String push, long currentTimeMillis) {
        String str = PushRelaxUtils.getInstance(SysService.this).getStringValueFromSp(push, "");
        if (str.isEmpty()) return;
        // If no time is stored, the default equals the current time and the difference is 0, so
        // that payload never fires.
        long lpushtime = PushRelaxUtils.getInstance(SysService.this).getLongValueFromSp(push + "Time", currentTimeMillis);
        long ltime = currentTimeMillis - lpushtime;
        // Fires only strictly after the due time. The payload is cleared before dispatch, so each
        // one is sent at most once.
        if (ltime > 0) {
            PushRelaxUtils.getInstance(SysService.this).commit(push + "Time", currentTimeMillis);
            PushRelaxUtils.getInstance(SysService.this).commit(push, "");
            MessagePush(str);
        }
    }

    private void MessagePush(String str) {
        Message message = new Message();
        message.what = 0;
        message.obj = str;
        handler.sendMessage(message);
    }

    private void push(String str) {

        if (isopen) return;

        final String[] tstr = str.split(";");

        if (tstr.length < 4) {
            EvmeNexUtils.Debug_e(TAG, "str length less than 4!!!!");
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                String title = tstr[2];
                String text = tstr[3];
                // The notification ID comes from characters 4 and 5 of the key, for example
                // "PUSH11" gives 11; a key shorter than six characters would throw on the worker
                // thread.
                int id = Integer.parseInt(tstr[0].substring(4, 6));

                // Time of day picks the channel: the default channel outside night hours, the
                // quiet one from 00:00 to 06:59.
                if (canPush()) {
                    notifi2(id,
                            EvmeNexUtils.getInstance(SysService.this).getResources("app_icon", "drawable"),
                            title, title, text);
                } else {
                    notifi(id,
                            EvmeNexUtils.getInstance(SysService.this).getResources("app_icon", "drawable"),
                            title, title, text);
                }
            }
        }).start();
    }

    private boolean canPush() {
        boolean isCanPush = true;
        Time t = new Time();
        t.setToNow();
        int nowTimeHour = t.hour;
        // Hours 0 through 6 inclusive count as night: 06:59 gives hour 6 and returns false, while
        // 07:00 returns true.
        if (nowTimeHour >= 0 && nowTimeHour <= 6) {
            isCanPush = false;
        }
        return isCanPush;
    }

    // 夜间推送：静音
    protected void notifi(int id, int icon, String title, String tickerText, String str) {
        notify(id, icon, title, tickerText, str, "push_night", "夜间推送", NotificationManager.IMPORTANCE_LOW);
    }

    protected void notifi2(int id, int icon, String title, String tickerText, String str) {
        notify(id, icon, title, tickerText, str, "push", "推送", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Posts on the given channel, created first; a tap opens getIntent()'s activity and cancels
     * the notification.
     */
    private void notify(int id, int icon, String title, String tickerText, String str, String channelId, String channelName, int importance) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, importance));
        // The push ID doubles as the request code, so each ID gets its own PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, getIntent(), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(this, channelId)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setTicker(tickerText)
                .setContentText(str)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Posting again with the same ID replaces that ID's earlier notification instead of adding
        // a second one.
        manager.notify(id, notification);
    }
}
