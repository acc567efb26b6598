/*
 * Callbacks for a member menu click and for liking a user by id.
 */
package com.example.admin.eclassdemo.interfaces;

public interface OnLikeListener {
    void onMenuClick(String num);
    void setLike(String userid);

}
