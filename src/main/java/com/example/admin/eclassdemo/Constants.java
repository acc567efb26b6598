/*
 * Shared constants: two int codes for whiteboard notifications and the institution ID string.
 */
package com.example.admin.eclassdemo;

public class Constants {

    public static final int WHITEBOARDOPERATION_CLICK = 10000;//白板点击通知
    public static final int WHITEBOARDOPERATION_MUSIC = 10001;//Music播放通知
    public static final String MECHANISM_ID = "YOUR_MECHANISM_ID";//机构号
}
