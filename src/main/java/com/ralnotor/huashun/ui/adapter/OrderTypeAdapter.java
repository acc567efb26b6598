package com.ralnotor.huashun.ui.adapter;

/**
 * MyOrderActivity 的订单类型筛选适配器：界面只声明了它的字段，从未创建，所以它没有成员
 */
public class OrderTypeAdapter {
}
