/*
 * Shared constants: the image-host URLs, with both upload endpoints built on the same base, and
 * the status codes. success "1" is what TgyNetworkApi's handler compares a response status
 * against.
 */
package com.draveno.network.beans;

public class NetworkConstant {
    public static final String BaseImgUrl = "https://img.media-host.example";
    public final static String UploadImgUrl=BaseImgUrl +"/Public/imgquality/img_up_tgy.php";
    public final static String UploadImgsUrl=BaseImgUrl +"/Public/imgquality/img_ups_tgy.php";


    public static final String success = "1";
    public static final String failure = "0";
    /**
     * token失效
     */
    public static final int Token_Failure = 400;
    /**
     * 余额不足
     */
    public static final int NO_MONEY = 2;
    /**
     * 未绑定手机
     */
    public static final int UN_BIND_PHONE = 4;
}
