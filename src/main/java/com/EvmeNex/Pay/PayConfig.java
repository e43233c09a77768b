package com.EvmeNex.Pay;

public class PayConfig {
    public static final int PAY_YSDK = 1; // 应用宝 YSDK 支付
    public static final int PayType = PAY_YSDK; // 本包使用的支付方式
}
