/*
 * A plain holder for one payment point; every field, the price included, is a mutable String.
 */
package com.EvmeNex.Pay;

/**
 * 计费点信息
 */
public class PayBean {
    public String payID;      // 计费点ID
    public String payName;    // 名称
    public String payPrice;   // 价格
    public String payCode1;
    public String payCode2;
    public String payTool;    // 道具代码
    public String payExt1;
    public String payExt2;
    public String payIndex;
    public String payGameID;

    /**
     * Takes ten positional String arguments of one type, so a swapped pair still compiles and only
     * shows up as wrong data, such as a wrong payPrice reaching the YSDK recharge.
     */
    public PayBean(String payID, String payName, String payPrice, String payCode1, String payCode2,
                   String payTool, String payExt1, String payExt2, String payIndex, String payGameID) {
        this.payID = payID;
        this.payName = payName;
        this.payPrice = payPrice;
        this.payCode1 = payCode1;
        this.payCode2 = payCode2;
        this.payTool = payTool;
        this.payExt1 = payExt1;
        this.payExt2 = payExt2;
        this.payIndex = payIndex;
        this.payGameID = payGameID;
    }

    public String getPayID() {
        return payID;
    }
}
