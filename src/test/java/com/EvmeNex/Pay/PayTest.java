/*
 * Robolectric tests of the pay path. EvmeNexPay.Pay looks up the bean by id, YSDKPay starts a
 * recharge, and YSDKCallback.OnPayNotify hands the answer to Agent, which calls the test's
 * listener. The listener records each call as a string in heard, so one equals checks a whole
 * sequence. The pay-answer switch and the free-pay flag are static, so the After method resets
 * both.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;

import com.EvmeNex.Log.PushConstant;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private ActivityController<Agent> game;
    private Agent agent;
    private EvmeNexPay pay;
    /** What the caller's listener heard: "success|cancel|error:<bean's name or null>:<msg>". */
    private final List<String> heard = new ArrayList<String>();
    private final IPayListener listener = new IPayListener() {
        @Override
        public void paySuccess(PayBean payBean) {
            heard.add("success:" + payBean.payName);
        }

        @Override
        public void payError(PayBean payBean, String msg) {
            // Only payError accepts a null bean, since an unknown id reports an error with no
            // bean.
            heard.add("error:" + (payBean == null ? null : payBean.payName) + ":" + msg);
        }

        @Override
        public void payCancel(PayBean payBean, String msg) {
            heard.add("cancel:" + payBean.payName + ":" + msg);
        }
    };

    @Before
    public void startAgent() throws Exception {
        Statics.clear(EvmeNexPay.class, "mEvmeNexPay");
        game = Robolectric.buildActivity(Agent.class).setup();
        agent = game.get();
        pay = EvmeNexPay.getInstance(agent);
    }

    @After
    public void unpaid() {
        YSDKApi.setPayAnswersPaid(false);
        PushConstant.isPayFree = false;
    }

    @Test
    public void payReachesYsdkAndItsAnswerReachesTheCaller() {
        // With the default unpaid answer the first recharge reports a cancel. After
        // setPayAnswersPaid(true) the second reports success; both are for bean 2.
        pay.Pay("2", listener);
        YSDKApi.setPayAnswersPaid(true);
        pay.Pay("2", listener);
        assertEquals(List.of("cancel:爱心大礼包:用户取消支付", "success:爱心大礼包"), heard);
    }

    @Test
    public void unknownIdsAndFreePayNeverReachYsdk() {
        assertNull(pay.GetPayBeanByPayID(null));
        assertNull(pay.GetPayBeanByPayID("999"));
        // An unknown id gives payError with a null bean. With isPayFree set, id 13 succeeds at
        // once, and neither case shows a toast.
        pay.Pay("999", listener);
        PushConstant.isPayFree = true;
        pay.Pay("13", listener);
        assertEquals(List.of("error:null:", "success:复活"), heard);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachPayAnswerReachesTheRightListenerMethod() {
        pay.Pay("14", listener); // sets Agent.payID
        // Drops whatever Pay("14") itself reported, so only the eight answers below are compared.
        heard.clear();
        YSDKCallback callback = new YSDKCallback(agent);
        // Each row is ret, payState, flag. With ret 0, payState 0 gives success, 1 a cancel, 2 an
        // error and -1 an unknown result. With ret 1 the flag picks the outcome: 3100 expired
        // login, 4002 bad parameters, 4001 a cancel, and any other flag, such as 9999, an error
        // with the suffix :-1.
        int[][] answers = {{0, 0, 0}, {0, 1, 0}, {0, 2, 0}, {0, -1, 0}, {1, 0, 3100}, {1, 0, 4002}, {1, 0, 4001}, {1, 0, 9999}};
        for (int[] answer : answers) {
            PayRet ret = new PayRet();
            ret.ret = answer[0];
            ret.payState = answer[1];
            ret.flag = answer[2];
            callback.OnPayNotify(ret);
        }
        assertEquals(List.of("success:超级复活", "cancel:超级复活:取消支付", "error:超级复活:支付异常", "error:超级复活:支付结果未知",
                "error:超级复活:登录态过期，请重新登录", "error:超级复活:支付失败，参数错误", "cancel:超级复活:用户取消支付",
                "error:超级复活:支付异常:-1"), heard);
        assertEquals("支付异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void channelCallsReachYsdkPay() {
        AudioManager audio = (AudioManager) agent.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        assertEquals(0, pay.isMusicEnabled());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertEquals(1, pay.isMusicEnabled());

        pay.More();
        Intent market = shadowOf(agent).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://search?q=EvmeNex", market.getDataString());

        pay.Exit();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(0);
        assertTrue(agent.isFinishing());
    }

    @Test
    public void exitInAGameStartedAgainFinishesThatGame() {
        // Destroys the first Agent, then gets the instance for a new Agent. Exit must finish that
        // new one, so EvmeNexPay must not keep using the destroyed activity.
        game.pause().stop().destroy();
        Agent again = Robolectric.buildActivity(Agent.class).setup().get();
        EvmeNexPay.getInstance(again).Exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle(0);
        assertTrue(again.isFinishing());
    }
}
