// Stand-in for XRecyclerView (not served by any registry): the pull-to-refresh header, a plain
// LinearLayout with a status line; XRecyclerView drives it through setState and refreshComplete.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Subclass it (with a (Context) constructor) and override {@link #setState(int)} to draw the
 * states differently. XRecyclerView does not put the header into the list rows, so adapter
 * positions stay those of the data; the header only receives the state changes.
 */
public class ArrowRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView statusView;
    private int state = STATE_NORMAL;
    private int progressStyle = ProgressStyle.SysProgress;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        addView(statusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
    }

    public void setProgressStyle(int style) {
        progressStyle = style;
    }

    public int getProgressStyle() {
        return progressStyle;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                statusView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                statusView.setText("正在刷新...");
                break;
            case STATE_DONE:
                statusView.setText("刷新完成");
                break;
            default:
                statusView.setText("下拉刷新");
                break;
        }
    }

    /** Ends a refresh: shows "done", then goes back to the normal state. */
    public void refreshComplete() {
        setState(STATE_DONE);
        setState(STATE_NORMAL);
    }
}
