// Stand-in for XRecyclerView (not served by any registry): progress style ids for
// setRefreshProgressStyle/setLoadingMoreProgressStyle; the stand-in accepts any int and draws no spinner.
package com.jcodecraeer.xrecyclerview;

public final class ProgressStyle {

    /** The platform's own indeterminate progress. */
    public static final int SysProgress = -1;

    private ProgressStyle() {
    }
}
