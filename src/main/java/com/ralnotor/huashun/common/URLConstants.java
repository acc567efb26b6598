/*
 * Holds the server endpoint strings, each made by appending a path to Config.ServerIP, so moving
 * to another server only needs Config changed. The four live endpoints are not built here but
 * copied from Constance, so this app and the live classroom module call the same addresses.
 */
package com.ralnotor.huashun.common;

import com.example.admin.eclassdemo.common.Constance;
import com.ralnotor.huashun.Config;

/**
 * 接口地址。直播相关接口与直播课堂模块共用 Constance 中的地址。
 */
public class URLConstants {

    /**
     * 购物车列表
     */
    public static final String GETCARTLIST = Config.ServerIP + "/buy/getCartList";
    /**
     * 从购物车删除章节
     */
    public static final String BUY_DELCART = Config.ServerIP + "/buy/delCart";
    /**
     * 我的积分明细
     */
    public static final String MY_POINTS_DETAIL = Config.ServerIP + "/user/myPointsDetail";

    /**
     * 支付宝：章节下单，返回调起支付用的订单信息
     */
    public static final String ALIPAY_ORDERPAY = Config.ServerIP + "/alipay/orderPay";
    /**
     * 支付宝：订单列表
     */
    public static final String ALIPAY_ORDERLIST = Config.ServerIP + "/alipay/orderList";
    /**
     * 支付宝：未支付订单重新支付，返回订单信息
     */
    public static final String ALIPAY_AGAINORDERPAY = Config.ServerIP + "/alipay/againOrderPay";
    /**
     * 支付宝：取消订单
     */
    public static final String ALIPAY_CANCELORDER = Config.ServerIP + "/alipay/cancelOrder";

    /**
     * 文件上传（对象存储），返回文件地址
     */
    public static final String OSS_UPLOAD = Config.ServerIP + "/oss/upload";

    /**
     * These are aliases of Constance's values; changing a live path means editing Constance, not
     * this class.
     */
    public static final String LIVE_GETLIVELIST = Constance.LIVE_GETLIVELIST;
    public static final String LIVE_ENTERLIVEROOM = Constance.LIVE_ENTERLIVEROOM;
    public static final String LIVE_CREATELIVEROOM = Constance.LIVE_CREATELIVEROOM;
    public static final String LIVE_CREATEFILE = Constance.LIVE_CREATEFILE;
}
