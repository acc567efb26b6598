/*
 * Sets up the shared edit form for the signature field, with multi-line input, its own labels and
 * its own empty-field message.
 */
package com.ralnotor.huashun.ui.activity;

/**
 * 修改个性签名：传入 "signature"，保存成功后返回结果码 1 和新的 "signature"
 */
public class UpdateAutographActivity extends UpdateNameActivity {
    public UpdateAutographActivity() {
        key = "signature";
        extra = "signature";
        title = "个性签名";
        hint = "请输入个性签名";
        tip = "写一句话介绍自己";
        emptyText = "签名不能为空";
        singleLine = false;
    }
}
