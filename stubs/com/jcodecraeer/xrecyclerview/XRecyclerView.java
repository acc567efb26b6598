// Stand-in for XRecyclerView (not served by any registry): a RecyclerView with a simple pull-down
// refresh at the top, load-more at the last row, and an empty view; the adapter is not wrapped.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Adapter positions are the data positions: no header or footer rows are added. While a refresh
 * runs, the header is drawn in the view's overlay above the (shifted) rows.
 * <ul>
 * <li>Refresh: a downward drag of at least {@link #PULL_DISTANCE_DP} dp that starts with the list
 * at its top, when pull-refresh is enabled and no refresh is running, calls onRefresh on release.
 * It runs until refreshComplete().</li>
 * <li>Load more: when scrolling stops with the last row visible after an upward drag or scroll,
 * and load-more is enabled and no refresh or load-more is running, calls onLoadMore. It runs until
 * loadMoreComplete().</li>
 * </ul>
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A fixed drag of this many dp arms the refresh, and the header never stretches, whereas the
     * library's own header grows with the finger and a release refreshes once it is fully shown.
     */
    public static final int PULL_DISTANCE_DP = 60;

    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private ArrowRefreshHeader refreshHeader;
    private int refreshProgressStyle = ProgressStyle.SysProgress;
    private int loadingMoreProgressStyle = ProgressStyle.SysProgress;

    private View emptyView;
    private Adapter observedAdapter;

    private final int touchSlop;
    private final float pullDistance;
    private float downY;
    private boolean downAtTop;
    private boolean pullArmed;
    private boolean movedUp;
    private int savedPaddingTop;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
        refreshHeader = new ArrowRefreshHeader(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public void setRefreshHeader(ArrowRefreshHeader header) {
        if (header == null) {
            return;
        }
        hideHeader();
        refreshHeader = header;
        refreshHeader.setProgressStyle(refreshProgressStyle);
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
        refreshHeader.setProgressStyle(style);
    }

    /** Kept for the caller; the stand-in shows no load-more footer. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /**
     * The header leaves at once and its done state is never seen, while the library shows "done"
     * briefly and then slides the header back.
     */
    public void refreshComplete() {
        refreshing = false;
        refreshHeader.refreshComplete();
        hideHeader();
    }

    /**
     * Only clears the flag; the library also hides its load-more footer here.
     */
    public void loadMoreComplete() {
        loadingMore = false;
    }

    /** Shown instead of this list while the adapter has no items. */
    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        boolean empty = observedAdapter == null || observedAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downAtTop = !canScrollVertically(-1);
                pullArmed = false;
                movedUp = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (dy < -touchSlop) {
                    movedUp = true;
                }
                if (canStartRefresh() && downAtTop && !canScrollVertically(-1)) {
                    boolean armed = dy >= pullDistance;
                    if (armed != pullArmed) {
                        pullArmed = armed;
                        refreshHeader.setState(armed ? ArrowRefreshHeader.STATE_RELEASE_TO_REFRESH
                                : ArrowRefreshHeader.STATE_NORMAL);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (pullArmed && canStartRefresh()) {
                    startRefresh();
                }
                pullArmed = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pullArmed) {
                    refreshHeader.setState(ArrowRefreshHeader.STATE_NORMAL);
                }
                pullArmed = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canStartRefresh() {
        return pullRefreshEnabled && loadingListener != null && !refreshing;
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        refreshHeader.setState(ArrowRefreshHeader.STATE_REFRESHING);
        showHeader();
        loadingListener.onRefresh();
    }

    /** Draws the header in the overlay at the top and shifts the rows below it. */
    private void showHeader() {
        if (refreshHeader.getParent() != null || getWidth() == 0) {
            return;
        }
        refreshHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = refreshHeader.getMeasuredHeight();
        refreshHeader.layout(0, getPaddingTop(), getWidth(), getPaddingTop() + height);
        getOverlay().add(refreshHeader);
        savedPaddingTop = getPaddingTop();
        setPadding(getPaddingLeft(), savedPaddingTop + height, getPaddingRight(), getPaddingBottom());
    }

    private void hideHeader() {
        if (refreshHeader.getParent() == null) {
            return;
        }
        getOverlay().remove(refreshHeader);
        setPadding(getPaddingLeft(), savedPaddingTop, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            movedUp = true;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !movedUp) {
            return;
        }
        movedUp = false;
        if (loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition(layoutManager) >= layoutManager.getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            // GridLayoutManager is a LinearLayoutManager too.
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = RecyclerView.NO_POSITION;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        int childCount = layoutManager.getChildCount();
        return childCount == 0 ? RecyclerView.NO_POSITION
                : layoutManager.getPosition(layoutManager.getChildAt(childCount - 1));
    }
}
