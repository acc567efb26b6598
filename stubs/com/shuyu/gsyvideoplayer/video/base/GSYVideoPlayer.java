// Stand-in for GSYVideoPlayer (not served by any registry): the player base, a plain FrameLayout
// that shows the title of the video set with setUp and plays nothing (there is no video renderer).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class GSYVideoPlayer extends FrameLayout {

    protected String url;
    protected boolean cacheWithPlay;
    protected boolean needShowWifiTip = true;
    protected boolean isTouchWiget = true;

    private final TextView titleView;
    private final ImageView backButton;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setVisibility(GONE);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
    }

    /**
     * Stores the video and shows its title (or the URL's last part when the title is empty).
     * Returns false for an empty URL, true otherwise; nothing is played.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        String shown = title;
        if (shown == null || shown.isEmpty()) {
            int slash = url.lastIndexOf('/');
            shown = slash >= 0 ? url.substring(slash + 1) : url;
        }
        titleView.setText(shown);
        return true;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    /** An ImageView in the top-left corner, hidden until the caller shows it. */
    public ImageView getBackButton() {
        return backButton;
    }

    public void release() {
        url = null;
    }

    public static void releaseAllVideos() {
    }
}
