// Stand-in for Tencent YSDK (sign-in, payment, anti-addiction): no network; only what this project calls.
package com.tencent.ysdk.framework.common;

/** Fields shared by every YSDK answer. */
public class BaseRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{ret=" + ret + ", flag=" + flag + ", msg=" + msg + ", platform=" + platform + "}";
    }
}
