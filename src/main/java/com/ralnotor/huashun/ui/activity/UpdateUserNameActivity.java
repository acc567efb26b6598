/*
 * Fills the inherited fields of UpdateNameActivity in its constructor, so the shared name-editing
 * screen edits the nickname.
 */
package com.ralnotor.huashun.ui.activity;

/**
 * 修改昵称：传入 "userName"，保存成功后返回结果码 1 和新的 "userName"
 */
public class UpdateUserNameActivity extends UpdateNameActivity {
    public UpdateUserNameActivity() {
        key = "nickname";
        extra = "userName";
        title = "修改昵称";
        hint = "请输入昵称";
        tip = "好的昵称让大家更容易记住您";
        emptyText = "昵称不能为空";
    }
}
