/*
 * The operations of one purchase channel; YSDKPay implements them for YSDK and returns
 * isMusicEnabled as 1 or 0.
 */
package com.EvmeNex.Pay;

/**
 * 各渠道支付的共同接口，EvmeNexPay 通过它调用当前渠道
 */
public abstract class PayBase {
    public abstract void pay(IPayListener payListener);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void More();

    public abstract void Exit();

    public abstract int isMusicEnabled();
}
