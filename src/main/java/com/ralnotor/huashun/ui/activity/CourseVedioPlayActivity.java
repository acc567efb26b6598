/*
 * Plays the video whose URL comes in the launching intent, full screen, with the player's own back
 * button closing the activity. The player field must be bound before any setup call. onDestroy
 * releases this player first, then every player the library tracks, then the preview media player.
 */
package com.ralnotor.huashun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYPreViewManager;
import com.shuyu.gsyvideoplayer.video.CustomGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class CourseVedioPlayActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.gsy)
    CustomGSYVideoPlayer mPlayer;
    private String url;
    private boolean mIS_recording;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_course_vedioplay);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        // The extra's key is a string resource, and the flag is false when the intent lacks it.
        mIS_recording = intent.getBooleanExtra(getString(R.string.是否在录制中), false);

       // If any setup call throws, the error is dropped and the activity stays open without the
       // later settings applied.
       try{
           mPlayer.setUp(url, false, "");
           mPlayer.setNeedShowWifiTip(false);
           mPlayer.setIsTouchWiget(true);

           // The activity is the back button's listener, so tapping it reaches onClick and
           // finishes the activity.
           ImageView backButton = mPlayer.getBackButton();
           backButton.setVisibility(View.VISIBLE);
           backButton.setOnClickListener(this);
       }catch (Exception e){
       }
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return true;
    }



    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
        GSYVideoPlayer.releaseAllVideos();
        GSYPreViewManager.instance().releaseMediaPlayer();
    }
}
