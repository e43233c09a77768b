/*
 * Robolectric tests that start Agent with the splash's launch extras and drive a YSDKCallback by
 * hand. They check toasts, dialogs and, through the callback's log, whether each query found a
 * profile or nobody. A logout is shown indirectly: the test calls letUserLogin and expects one
 * more "none" entry.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {
    private Agent agent;
    private YSDKCallback callback;

    @Before
    public void startAgent() throws Exception {
        // Without this, the instance built for the previous test's Agent would serve this one.
        Statics.clear(EvmeNexPay.class, "mEvmeNexPay");
        // These are the same extras the splash passes on; the trailing null checks that it is
        // logged as null.
        Intent intent = new Intent().putExtra("启动屏", new String[]{"request:2", "show:2", null});
        agent = Robolectric.buildActivity(Agent.class, intent).setup().get();
        callback = new YSDKCallback(agent);
    }

    /** How often the signed-in profile, and how often "nobody signed in", reached the log. */
    private static String profilesLogged() {
        int profiles = 0, none = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("---YSDKCallback")) {
            // Both checks read OnRelationNotify messages: one matches the signed-in player's
            // nickname, the other an empty result.
            if (item.msg.startsWith("OnRelationNotify") && item.msg.contains("nick_name: 本机玩家")) profiles++;
            if (item.msg.startsWith("OnRelationNotify") && item.msg.contains("relationRet.persons is bad")) none++;
        }
        return profiles + " profiles, " + none + " none";
    }

    private static void click(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        Start.idle(0);
    }

    @Test
    public void startingAgentSignsInAndLogsTheProfile() {
        assertEquals("启动屏:[request:2, show:2, null]", ShadowLog.getLogsForTag("---Agent").get(0).msg);
        // The start alone logs one profile, so every later count starts from 1.
        assertEquals("1 profiles, 0 none", profilesLogged());
    }

    @Test
    public void aLoginErrorToastsAndLogsOut() {
        UserLoginRet ret = new UserLoginRet();
        // Flag 3100 must produce the expired-login toast and a logout; the query that follows then
        // finds nobody.
        ret.flag = 3100;
        callback.OnLoginNotify(ret);
        Start.idle(0);
        assertEquals("您尚未登录或者之前的登录已过期，请重试", ShadowToast.getTextOfLatestToast());
        agent.letUserLogin();
        assertEquals("1 profiles, 1 none", profilesLogged());
    }

    @Test
    public void wakeupFromAnotherAccountAsksToSwitchAndNeedLoginLogsOut() {
        WakeupRet ret = new WakeupRet();
        // Flag 3303 asks whether to switch accounts, and accepting logs a second profile. Flag
        // 3301 then logs out, which the next query shows by finding nobody.
        ret.flag = 3303;
        callback.OnWakeupNotify(ret);
        Start.idle(0);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2 profiles, 0 none", profilesLogged());

        ret.flag = 3301;
        callback.OnWakeupNotify(ret);
        agent.letUserLogin();
        assertEquals("2 profiles, 1 none", profilesLogged());
    }

    @Test
    public void antiAddictionInstructionsShowADialogAndLogOut() {
        AntiAddictRet refused = new AntiAddictRet();
        // A nonzero ret is ignored, so no dialog is shown.
        refused.ret = 1;
        callback.onLoginLimitNotify(refused);
        Start.idle(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AntiAddictRet ret = new AntiAddictRet();
        ret.ruleFamily = "xg_work_noplay";
        ret.type = AntiAddictRet.TYPE_LOGOUT;
        ret.title = "健康游戏提示";
        ret.content = "今日游戏时间已用完";
        callback.onTimeLimitNotify(ret);
        Start.idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("健康游戏提示", shadowOf(dialog).getTitle().toString());
        assertEquals("今日游戏时间已用完", shadowOf(dialog).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        agent.letUserLogin();
        assertEquals("1 profiles, 1 none", profilesLogged());
    }

    @Test
    public void crashReportsGetATimestampedMessage() {
        // The message must end in a date and time in the form yyyy-MM-dd HH:mm:ss.
        assertTrue(callback.OnCrashExtMessageNotify().matches(
                "new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }
}
