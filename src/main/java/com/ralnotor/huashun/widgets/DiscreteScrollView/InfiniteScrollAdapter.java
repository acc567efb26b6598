package com.ralnotor.huashun.widgets.DiscreteScrollView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an adapter so that its items repeat without end in both directions. Adapter positions of
 * the wrapper are mapped back with getRealPosition. When attached, the list starts in the middle
 * of the range, on the first real item.
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private final RecyclerView.Adapter<T> mWrapped;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        mWrapped = wrapped;
    }

    /**
     * @return the position in the wrapped adapter shown at the given position of this one, -1 when
     * the wrapped adapter is empty
     */
    public int getRealPosition(int position) {
        int count = mWrapped.getItemCount();
        if (count == 0) {
            return -1;
        }
        return position % count;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mWrapped.registerAdapterDataObserver(mObserver);
        mWrapped.onAttachedToRecyclerView(recyclerView);
        int count = mWrapped.getItemCount();
        if (count > 0) {
            int middle = Integer.MAX_VALUE / 2;
            recyclerView.scrollToPosition(middle - middle % count);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mWrapped.unregisterAdapterDataObserver(mObserver);
        mWrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        mWrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return mWrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return mWrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
