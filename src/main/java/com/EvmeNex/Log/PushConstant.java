/*
 * When set true, Pay reports success at once without reaching YSDK.
 */
package com.EvmeNex.Log;

public class PushConstant {
    public static boolean isPayFree = false; // 是否免费购买
}
