// Stand-in for GSYVideoPlayer (not served by any registry): the preview-player manager; the
// stand-in holds no media player, so releasing is a no-op.
package com.shuyu.gsyvideoplayer;

public class GSYPreViewManager {

    private static GSYPreViewManager instance;

    public static synchronized GSYPreViewManager instance() {
        if (instance == null) {
            instance = new GSYPreViewManager();
        }
        return instance;
    }

    public void releaseMediaPlayer() {
    }
}
