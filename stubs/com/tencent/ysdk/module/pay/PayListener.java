// Stand-in for Tencent YSDK (sign-in, payment, anti-addiction): no network; only what this project calls.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
