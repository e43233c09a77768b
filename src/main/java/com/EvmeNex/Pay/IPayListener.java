/*
 * Receives each purchase's outcome; payBean is null for unknown ids.
 */
package com.EvmeNex.Pay;

/**
 * 支付结果回调
 */
public interface IPayListener {
    void paySuccess(PayBean payBean);

    void payError(PayBean payBean, String msg);

    void payCancel(PayBean payBean, String msg);
}
