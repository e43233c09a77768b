/*
 * Routes in-game purchases through a single shared instance, which wraps a YSDKPay created from
 * the Activity passed to the first getInstance call. Pay looks up the item by ID in a fixed list
 * that is built on first use, stores it in the static CURRENTPAYBEAN, and then does one of three
 * things: reports an error, reports instant success when PushConstant.isPayFree is set, or hands
 * the listener to payBase. The lifecycle, More, Exit and music calls pass straight through to
 * payBase. onDestroy also clears the instance, so the next getInstance binds a new Activity.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import com.EvmeNex.Log.PushConstant;

import java.util.ArrayList;

public class EvmeNexPay {
    private static final String TAG = "EvmeNexPay";
    /**
     * Created once in the constructor; every pay, lifecycle and menu call on this instance goes to
     * it.
     */
    private PayBase payBase;
    private Activity gContext;
    /**
     * Stays null until the first getPayBeans call fills it; because it is public, a list assigned
     * here before that call is used instead of the built-in one.
     */
    public ArrayList<PayBean> payBeans = null;// 暂存计费点集合
    private static EvmeNexPay mEvmeNexPay = null;

    private static int initPayType = -1;
    public static String ORDERID; // 第三方订单
    public static final String Channel = "TestChannel"; // 渠道号
    /**
     * Overwritten by every Pay call, including with null when the ID is unknown.
     */
    public static PayBean CURRENTPAYBEAN; // 当前计费点
    public static boolean PayCtrl = false;// 是否控制购买

    private EvmeNexPay(Activity activity) {
        this.gContext = activity;
        this.payBase = new YSDKPay(activity);
    }

    // 计费点配置
    public ArrayList<PayBean> getPayBeans() {
        // The list is built only once, so later calls return the same instance and any changes
        // callers make to it persist.
        if (payBeans == null) {
            payBeans = new ArrayList<PayBean>();

            // The first argument is the ID that GetPayBeanByPayID compares against; entries are
            // kept in insertion order, so if two shared an ID the earlier one would always win the
            // lookup.
            payBeans.add(new PayBean("1", "免费礼包", "200", "001", "002", "5139351", "", "", "", "00"));
            payBeans.add(new PayBean("2", "爱心大礼包", "10", "001", "001", "TOOL1", "", "", "1", "31"));
            payBeans.add(new PayBean("13", "复活", "200", "002", "002", "TOOL2", "", "", "2", "34"));
            payBeans.add(new PayBean("14", "超级复活", "400", "003", "003", "TOOL3", "", "", "3", "35"));
            payBeans.add(new PayBean("12", "齐天大圣礼包", "2000", "020", "020", "TOOL20", "", "9", "", "36"));
            payBeans.add(new PayBean("15", "一键满级", "1200", "004", "004", "TOOL4", "", "", "4", "38"));
            payBeans.add(new PayBean("9", "20棒棒糖", "500", "005", "005", "TOOL5", "", "", "5", "45"));
            payBeans.add(new PayBean("10", "100棒棒糖", "1500", "006", "006", "TOOL6", "", "", "6", "46"));
            payBeans.add(new PayBean("11", "150棒棒糖", "2000", "007", "007", "TOOL7", "", "", "7", "47"));
            payBeans.add(new PayBean("17", "250棒棒糖", "3000", "008", "008", "TOOL8", "", "", "8", "48"));
            payBeans.add(new PayBean("231", "黄金VIP", "800", "017", "017", "TOOL17", "", "", "13", "49"));
            payBeans.add(new PayBean("232", "白金VIP", "800", "018", "018", "TOOL18", "", "", "14", "49"));
            payBeans.add(new PayBean("233", "钻石VIP", "800", "019", "019", "TOOL19", "", "", "15", "49"));
            payBeans.add(new PayBean("250", "新年大礼", "200", "023", "023", "TOOL23", "", "", "12", "49"));
			payBeans.add(new PayBean("251", "男神大礼包", "1800", "022", "022", "TOOL22", "", "", "11", "49"));
			payBeans.add(new PayBean("252", "女神大礼包", "1500", "021", "021", "TOOL21", "", "", "10", "49"));

        }
        return payBeans;
    }

    /**
     * Not synchronized. The Activity from the first call is kept until onDestroy, and activities
     * passed before then are ignored.
     */
    public static EvmeNexPay getInstance(Activity activity) {
        if (mEvmeNexPay == null) {
            mEvmeNexPay = new EvmeNexPay(activity);
        }
        return mEvmeNexPay;
    }

    // 计费点接口
    public void Pay(String payID, IPayListener payListener) {
        System.out.println("------ORDERID" + ORDERID);
        // This is assigned before the null check, so a failed lookup leaves CURRENTPAYBEAN null
        // instead of still holding the previous item.
        CURRENTPAYBEAN = GetPayBeanByPayID(payID);
        if (CURRENTPAYBEAN == null) {
            // For an unknown ID the listener gets payError(null, "") and payBase is never called.
            payListener.payError(null, "");
            return;
        }

        // When the free flag is set, success is reported synchronously with the found bean and no
        // payment call is made.
        if (PushConstant.isPayFree) {
            payListener.paySuccess(CURRENTPAYBEAN);
            return;
        }

        // The chosen item is not passed here; it is left only in the static CURRENTPAYBEAN.
        payBase.pay(payListener);//通过接口调用相应方法
    }

    // 生命周期
    public void onPause() {
        payBase.onPause();
    }

    public void onResume() {
        payBase.onResume();
    }

    public void onDestroy() {
        payBase.onDestroy();
        mEvmeNexPay = null; // 下次 getInstance 绑定新的 Activity
    }

    public void More() {
        payBase.More();
    }

    public void Exit() {
        payBase.Exit();
    }

    public int isMusicEnabled() {
        return payBase.isMusicEnabled();
    }


    /**
     * 根据计费点ID得到计费点信息
     */
    public PayBean GetPayBeanByPayID(String payID) {
        // This is a linear scan with string equality that returns the first match; for example,
        // payID "13" returns the third entry, while an unknown or null payID falls through to
        // null.
        if (getPayBeans() == null || getPayBeans().size() == 0)
            return null;
        for (int i = 0; i < getPayBeans().size(); i++) {
            PayBean mPayBean = getPayBeans().get(i);
            if (mPayBean != null && mPayBean.getPayID().equals(payID)) {
                return mPayBean;
            }
        }
        return null;
    }
}
