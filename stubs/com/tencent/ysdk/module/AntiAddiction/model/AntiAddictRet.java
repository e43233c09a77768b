// Stand-in for Tencent YSDK (sign-in, payment, anti-addiction): no network; only what this project calls.
package com.tencent.ysdk.module.AntiAddiction.model;

import com.tencent.ysdk.framework.common.BaseRet;

/** An anti-addiction instruction: a tip to show, or a tip after which the user is logged out. */
public class AntiAddictRet extends BaseRet {
    public static final int TYPE_TIPS = 1;
    public static final int TYPE_LOGOUT = 2;

    public String ruleFamily = "";
    public int type = TYPE_TIPS;
    public String title = "";
    public String content = "";
}
