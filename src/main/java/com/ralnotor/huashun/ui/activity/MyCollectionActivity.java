/*
 * Reuses the download manage screen, changing only its title and empty text.
 */
package com.ralnotor.huashun.ui.activity;

/**
 * 我的收藏
 * 收藏的数据没有来源，只显示空状态
 */
public class MyCollectionActivity extends DownloadManageActivity {
    public MyCollectionActivity() {
        title = "我的收藏";
        emptyText = "暂无收藏";
    }
}
