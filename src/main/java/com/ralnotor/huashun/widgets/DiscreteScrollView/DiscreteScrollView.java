package com.ralnotor.huashun.widgets.DiscreteScrollView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ralnotor.huashun.widgets.DiscreteScrollView.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView showing one row (horizontal by default) of items that always comes to rest with
 * an item in the centre. While it scrolls, an optional transformer restyles each item from its
 * distance to the centre; when it comes to rest on a new centred item, the listeners are told.
 */
public class DiscreteScrollView extends RecyclerView {
    private static final int DEFAULT_TRANSITION_TIME = 150;

    private final LinearLayoutManager mLayoutManager;
    private final CenterSnapHelper mSnapHelper = new CenterSnapHelper();
    private final List<OnItemChangedListener> mOnItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mItemTransformer;
    private int mTransitionTime = DEFAULT_TRANSITION_TIME;
    private int mCurrentPosition = NO_POSITION;
    /** true until the first layout after an adapter change has centred the starting item */
    private boolean mNeedsCentring;

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * @param viewHolder      holder of the item now in the centre
         * @param adapterPosition its adapter position
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyIfCurrentItemChanged();
                }
            }
        });
    }

    public void setOrientation(Orientation orientation) {
        mLayoutManager.setOrientation(orientation.layoutOrientation);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        mOnItemChangedListeners.add(listener);
    }

    /**
     * @param millis duration of the snap that brings an item to the centre
     */
    public void setItemTransitionTimeMillis(int millis) {
        mTransitionTime = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransformation();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mCurrentPosition = NO_POSITION;
        mNeedsCentring = true;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        if (mNeedsCentring && getChildCount() > 0) {
            mNeedsCentring = false;
            // scrolling is not allowed inside a layout pass
            post(new Runnable() {
                @Override
                public void run() {
                    centreFirstItem();
                }
            });
        }
    }

    /**
     * Brings the first item shown (the adapter's starting item) to the centre, without animation,
     * as far as the items before it allow.
     */
    private void centreFirstItem() {
        View first = mLayoutManager.findViewByPosition(mLayoutManager.findFirstVisibleItemPosition());
        if (first == null) {
            return;
        }
        int[] distance = mSnapHelper.calculateDistanceToFinalSnap(mLayoutManager, first);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            scrollBy(distance[0], distance[1]);
        }
        applyItemTransformation();
        notifyIfCurrentItemChanged();
    }

    private void applyItemTransformation() {
        if (mItemTransformer == null) {
            return;
        }
        boolean horizontal = mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        float parentCentre = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float childCentre = horizontal
                    ? mLayoutManager.getDecoratedLeft(child) + mLayoutManager.getDecoratedMeasuredWidth(child) / 2f
                    : mLayoutManager.getDecoratedTop(child) + mLayoutManager.getDecoratedMeasuredHeight(child) / 2f;
            float position = (childCentre - parentCentre) / size;
            mItemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyIfCurrentItemChanged() {
        View centre = mSnapHelper.findSnapView(mLayoutManager);
        if (centre == null) {
            return;
        }
        int position = getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == mCurrentPosition) {
            return;
        }
        mCurrentPosition = position;
        ViewHolder holder = getChildViewHolder(centre);
        for (OnItemChangedListener listener : mOnItemChangedListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Centre snapping whose snap animation lasts the item transition time. */
    private class CenterSnapHelper extends LinearSnapHelper {
        @Override
        protected LinearSmoothScroller createSnapScroller(final LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                    if (distance != null) {
                        action.update(distance[0], distance[1], mTransitionTime, new DecelerateInterpolator());
                    }
                }
            };
        }
    }
}
