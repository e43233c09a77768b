/*
 * Receives YSDK login, wakeup, relation, crash-report, payment and anti-addiction callbacks and
 * turns each result into calls on the hosting Agent activity. The constructor stores that activity
 * in a static field, and every handler goes through it to log the user in or out, show toasts,
 * report payment outcomes or run anti-addiction instructions. Payment results are matched to the
 * order through the static Agent.payID, so that ID must be set before payment starts. An instance
 * must be constructed before YSDK delivers any callback, since the handlers dereference the stored
 * agent.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import com.EvmeNex.Utils.EvmeNexUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.AntiAddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.AntiAddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class YSDKCallback
		implements UserListener, BuglyListener, PayListener, AntiAddictListener
{
	private static final String TAG = "---YSDKCallback";

	/**
	 * Static, so it is shared by all instances: each new instance replaces it, and every callback
	 * then goes to the most recently passed activity.
	 */
	private static Agent agent;

	public YSDKCallback(Activity inAct)
	{
		// The activity must actually be an Agent, or this cast throws ClassCastException.
		agent = (Agent) inAct;
	}

	@Override
	public void OnLoginNotify(UserLoginRet ret)
	{
		EvmeNexUtils.Debug_e(TAG, "called");
		EvmeNexUtils.Debug_e(TAG, "ret.flag" + ret.flag);
		EvmeNexUtils.Debug_e(TAG, ret.toString());

		YSDKApi.reportGameRoleInfo("zoneId", "zoneName", "roleId", "roleName",
				9L, 9L, 9L, null);
		// Flag 0 is the only value that leads to letUserLogin. Every other flag, including
		// unlisted ones, ends in letUserLogout, and most first show a toast with their message.
		switch (ret.flag)
		{
		case 0:
			agent.letUserLogin();
			break;
		case 3100:
			EvmeNexUtils.Debug_e(TAG, "您尚未登录或者之前的登录已过期，请重试");
			agent.showToastTips("您尚未登录或者之前的登录已过期，请重试");
			agent.letUserLogout();

			break;
		case 3101:
			EvmeNexUtils.Debug_e(TAG, "您的账号没有进行实名认证，请实名认证后重试");
			agent.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
			agent.letUserLogout();

			break;
		case 3104:
			agent.showToastTips("免登录校验失败，请重启重试");
			agent.letUserLogout();

			break;
		case 3103:
			agent.showToastTips("您的账号没有进行实名认证，请完成实名认证后重试");
			agent.letUserLogout();

			break;
		case 2000:
			EvmeNexUtils.Debug_e(TAG, "手机未安装微信，请安装后重试?");
			agent.showToastTips("手机未安装微信，请安装后重试?");
			agent.letUserLogout();

			break;
		case 2001:
			EvmeNexUtils.Debug_e(TAG, "手机微信版本太低，请升级后重试?");
			agent.showToastTips("手机微信版本太低，请升级后重试?");
			agent.letUserLogout();

			break;
		case 1004:
			EvmeNexUtils.Debug_e(TAG, "手机未安装手Q，请安装后重试?");
			agent.showToastTips("手机未安装手Q，请安装后重试?");
			agent.letUserLogout();

			break;
		case 1005:
			EvmeNexUtils.Debug_e(TAG, "手机手Q版本太低，请升级后重试?");
			agent.showToastTips("手机手Q版本太低，请升级后重试?");
			agent.letUserLogout();

			break;
		case 2003:
			EvmeNexUtils.Debug_e(TAG, "用户拒绝了授权，请重试?");
			agent.showToastTips("用户拒绝了授权，请重试?");
			agent.letUserLogout();

			break;
		case 2004:
			EvmeNexUtils.Debug_e(TAG, "微信登录失败，请重试");
			agent.showToastTips("微信登录失败，请重试");
			agent.letUserLogout();

			break;
		// Both flags fall through to the same cancel message and logout.
		case 1001:
		case 2002:
			EvmeNexUtils.Debug_e(TAG, "用户取消授权，请重试");
			agent.showToastTips("用户取消授权，请重试");
			agent.letUserLogout();

			break;
		case 1003:
			EvmeNexUtils.Debug_e(TAG, "QQ登录异常，请重试");
			agent.showToastTips("QQ登录异常，请重试");
			agent.letUserLogout();

			break;
		case 1002:
			EvmeNexUtils.Debug_e(TAG, "QQ登录失败，请重试");
			agent.showToastTips("QQ登录失败，请重试");
			agent.letUserLogout();

			break;
		default:
			agent.letUserLogout();
			break;
		}
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret)
	{
		EvmeNexUtils.Debug_e(TAG, "called");
		EvmeNexUtils.Debug_e(TAG, "flag:" + ret.flag);
		EvmeNexUtils.Debug_e(TAG, "msg:" + ret.msg);
		EvmeNexUtils.Debug_e(TAG, "platform:" + ret.platform);

		// Flag 3302 keeps the current session unchanged, and 3303 asks the agent to show its
		// different-account prompt. Flag 3301 and every unlisted flag log the user out.
		if (3302 == ret.flag)
		{
			// nothing to do for this flag
		}
		else if (ret.flag == 3303)
		{
			EvmeNexUtils.Debug_e(TAG, "diff account");

			agent.showDiffLogin();
		}
		else if (ret.flag == 3301)
		{
			EvmeNexUtils.Debug_e(TAG, "need login");

			agent.letUserLogout();

		}
		else
		{
			EvmeNexUtils.Debug_e(TAG, "logout");
			agent.letUserLogout();
		}
	}

	@Override
	public void OnRelationNotify(UserRelationRet ret)
	{
		// Builds a text dump used only for debug logging and changes no state. Only the first
		// person in the list is printed.
		StringBuilder sb = new StringBuilder();
		sb.append("flag:");
		sb.append(ret.flag);
		sb.append("\n");
		sb.append("msg:");
		sb.append(ret.msg);
		sb.append("\n");
		sb.append("platform:");
		sb.append(ret.platform);
		sb.append("\n");

		if (ret.persons != null && ret.persons.size() > 0)
		{

			PersonInfo info = ret.persons.firstElement();

			sb.append("UserInfoResponse json:");
			sb.append("\n");

			sb.append("nick_name: ");
			sb.append(info.nickName);
			sb.append("\n");

			sb.append("open_id: ");
			sb.append(info.openId);
			sb.append("\n");

			sb.append("userId: ");
			sb.append(info.userId);
			sb.append("\n");

			sb.append("gender: ");
			sb.append(info.gender);
			sb.append("\n");

			sb.append("picture_small: ");
			sb.append(info.pictureSmall);
			sb.append("\n");

			sb.append("picture_middle: ");
			sb.append(info.pictureMiddle);
			sb.append("\n");

			sb.append("picture_large: ");
			sb.append(info.pictureLarge);
			sb.append("\n");

			sb.append("provice: ");
			sb.append(info.province);
			sb.append("\n");

			sb.append("city: ");
			sb.append(info.city);
			sb.append("\n");

			sb.append("country: ");
			sb.append(info.country);
			sb.append("\n");

		}
		else
		{
			// Reached when persons is null or empty. The null check comes first, so size() is
			// never called on null.
			sb.append("relationRet.persons is bad");
		}
		EvmeNexUtils.Debug_e(TAG, "OnRelationNotify" + sb.toString());
	}

	@Override
	public byte[] OnCrashExtDataNotify()
	{
		// Supplies no extra binary data with crash reports.
		return null;
	}
	
	@Override
	public String OnCrashExtMessageNotify()
	{
		EvmeNexUtils.Debug_e(TAG, "OnCrashExtMessageNotify called");
		// Appends the current device-local time, formatted as year-month-day hour:minute:second.
		return "new Upload extra crashing message for bugly on "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@Override
	public void OnPayNotify(PayRet ret)
	{
		EvmeNexUtils.Debug_e(TAG, "----------OnPayNotify :" + ret.toString()
				+ "ret.ret:" + ret.ret);

		// The callback does not say which order it belongs to, so the bean is found through the
		// last stored Agent.payID.
		PayBean payBean = EvmeNexPay.getInstance(agent).GetPayBeanByPayID(
				Agent.payID);
		// When ret.ret is 0, payState decides the outcome. Otherwise the error flag decides it.
		if (ret.ret == 0)
		{
			switch (ret.payState)
			{
			case 0:
				agent.paySuccess(payBean.payID);

				break;
			case 1:
				EvmeNexUtils.Debug_e(TAG, "----------取消支付");
				agent.payCancel(payBean.payID, "取消支付");

				break;

			case 2:
				agent.payError(payBean.payID, "支付异常");
				
				break;
				
			// Treated as an error as well; as the last case it needs no break.
			case -1:
				agent.payError(payBean.payID, "支付结果未知");

			}

		}
		else
		{
			switch (ret.flag)
			{
			case 3100:
				// Unlike the other failures, this one also logs the user out after reporting the
				// error.
				agent.payError(payBean.payID, "登录态过期，请重新登录");
				agent.showToastTips("登录态过期，请重新登录");
				agent.letUserLogout();
				break;
			case 4002:
				agent.showToastTips("支付失败，参数错误");
				agent.payError(payBean.payID, "支付失败，参数错误");
				break;
			case 4001:
				agent.showToastTips("取消支付");
				agent.payCancel(payBean.payID, "用户取消支付");
				break;
			// Any unlisted flag is reported as a generic payment error with a toast.
			default:
				agent.showToastTips("支付异常");
				agent.payError(payBean.payID, "支付异常:-1");
				break;
			}
		}
	}
	
	@Override
	public void onTimeLimitNotify(AntiAddictRet ret)
	{
		// Only results with ret 0 reach the agent, and they are passed on whole. The switch
		// changes nothing, so every rule family gets the same treatment, and nonzero results are
		// dropped silently.
		if (ret.ret == 0)
		{
			switch (ret.ruleFamily)
			{
			case "xg_alltime_noplaytime":
			case "xg_holiday_noplay":
			case "xg_holiday_tip":
			case "xg_work_noplay":
			case "xg_work_tip":
				break;
			}
			agent.executeInstruction(ret);
		}
	}

	@Override
	public void onLoginLimitNotify(AntiAddictRet ret)
	{
	
		// Same handling as onTimeLimitNotify: a result with ret 0 is forwarded whole to
		// executeInstruction, whatever its rule family.
		if (ret.ret == 0)
		{
			switch (ret.ruleFamily)
			{
			case "xg_alltime_noplaytime":
				break;
			case "xg_holiday_noplay":
				break;
			case "xg_holiday_tip":
				break;
			case "xg_work_noplay":
				break;
			case "xg_work_tip":
				break;
			}
			agent.executeInstruction(ret);
		}
	}
}
