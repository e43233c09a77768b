// Stand-in for Tencent YSDK (sign-in, payment, anti-addiction): no network; only what this project calls.
package com.tencent.ysdk.module.user;

/** A user's profile. */
public class PersonInfo {
    public String nickName = "";
    public String openId = "";
    public String userId = "";
    public String gender = "";
    public String pictureSmall = "";
    public String pictureMiddle = "";
    public String pictureLarge = "";
    public String province = "";
    public String city = "";
    public String country = "";
}
