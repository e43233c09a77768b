// Stand-in for Tencent YSDK (sign-in, payment, anti-addiction): no network; only what this project calls.
package com.tencent.ysdk.module.pay;

import com.tencent.ysdk.framework.common.BaseRet;

/** Answer to a payment: with ret 0, payState 0 paid, 1 cancelled, 2 failed, -1 unknown. */
public class PayRet extends BaseRet {
    public int payState = -1;
}
